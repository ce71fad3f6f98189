/*
 * Binds ComResumeAct's package-access view fields to the views in its layout and sends clicks on
 * four views to ComResumeAct.onViewClicked, which switches on the view id. The constructor
 * resolves each view under a root view, which is the activity's decor view when only the activity
 * is given. It casts each view to its field's type and keeps the four clicked views privately so
 * unbind can detach their listeners. unbind nulls every field the constructor set and may be
 * called only once.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.view.TitleBar;

public class ComResumeAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private ComResumeAct target;

  private View view2131296873;

  private View view2131296875;

  private View view2131297185;

  private View view2131297455;

  public ComResumeAct_ViewBinding(ComResumeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComResumeAct_ViewBinding(final ComResumeAct target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    // A view that is both a field and a click target is found once, then cast, stored and given a
    // listener in that order. The field and the listener therefore refer to the same view object.
    view = Utils.findRequiredView(source, R.id.jl_download_iv, "field 'jlDownloadIv' and method 'onViewClicked'");
    target.jlDownloadIv = Utils.castView(view, R.id.jl_download_iv, "field 'jlDownloadIv'", ImageView.class);
    view2131296873 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jl_fav_iv, "field 'jlFavIv' and method 'onViewClicked'");
    target.jlFavIv = Utils.castView(view, R.id.jl_fav_iv, "field 'jlFavIv'", ImageView.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which throws if the id is missing or the view has
    // another type, for example if iv_header were not a RoundedImageView.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.jlJobStatusTv = Utils.findRequiredViewAsType(source, R.id.jl_job_status_tv, "field 'jlJobStatusTv'", TextView.class);
    target.jlWorkyearTv = Utils.findRequiredViewAsType(source, R.id.jl_workyear_tv, "field 'jlWorkyearTv'", TextView.class);
    target.jlEduTv = Utils.findRequiredViewAsType(source, R.id.jl_edu_tv, "field 'jlEduTv'", TextView.class);
    target.jlJobstatusTv = Utils.findRequiredViewAsType(source, R.id.jl_jobstatus_tv, "field 'jlJobstatusTv'", TextView.class);
    target.jlClassTv = Utils.findRequiredViewAsType(source, R.id.jl_class_tv, "field 'jlClassTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onViewClicked'");
    target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jlPersonDespTv = Utils.findRequiredViewAsType(source, R.id.jl_person_desp_tv, "field 'jlPersonDespTv'", TextView.class);
    target.workListRv = Utils.findRequiredViewAsType(source, R.id.work_list_rv, "field 'workListRv'", RecyclerView.class);
    target.eduListRv = Utils.findRequiredViewAsType(source, R.id.edu_list_rv, "field 'eduListRv'", RecyclerView.class);
    target.cerListRv = Utils.findRequiredViewAsType(source, R.id.cer_list_rv, "field 'cerListRv'", RecyclerView.class);
    target.projectListRv = Utils.findRequiredViewAsType(source, R.id.project_list_rv, "field 'projectListRv'", RecyclerView.class);
    // trainListRv is bound to the id spelled trian_list_rv. The field name and the id differ, so a
    // rename on either side must keep this pairing.
    target.trainListRv = Utils.findRequiredViewAsType(source, R.id.trian_list_rv, "field 'trainListRv'", RecyclerView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    // submmit_bt is bound for its click only. ComResumeAct has no field for it and uses its click
    // to open the chat.
    view = Utils.findRequiredView(source, R.id.submmit_bt, "method 'onViewClicked'");
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComResumeAct target = this.target;
    // A second call throws IllegalStateException, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.jlDownloadIv = null;
    target.jlFavIv = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.jlJobStatusTv = null;
    target.jlWorkyearTv = null;
    target.jlEduTv = null;
    target.jlJobstatusTv = null;
    target.jlClassTv = null;
    target.photoIv = null;
    target.jlPersonDespTv = null;
    target.workListRv = null;
    target.eduListRv = null;
    target.cerListRv = null;
    target.projectListRv = null;
    target.trainListRv = null;
    target.ivSex = null;

    // Removing the listeners releases the anonymous listeners, which capture the activity.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
  }
}
