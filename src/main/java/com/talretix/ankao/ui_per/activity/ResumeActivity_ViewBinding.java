/*
 * Binds the views of a resume layout onto ResumeActivity's fields and sends clicks from eight
 * views to its onViewClicked(View) handler. Twenty-two views, among them five RecyclerViews and a
 * GridView, are looked up by id and typed into activity fields; the eight clickable views get
 * listeners only and are kept in this binding's own fields. unbind reverses both steps once and
 * throws on a repeat call.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.view.TitleBar;

/**
 * Holds the activity and the eight click sources from construction until unbind; none of the
 * clicked views here also fills an activity field.
 */
public class ResumeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null here to detect a second call.
   */
  private ResumeActivity target;

  /**
   * Each view field keeps one clickable view solely so unbind can remove its listener; they are
   * set and cleared in the same order as declared.
   */
  private View view2131297078;

  private View view2131297688;

  private View view2131297842;

  private View view2131297327;

  private View view2131297325;

  private View view2131297324;

  private View view2131297263;

  private View view2131297610;

  @UiThread
  public ResumeActivity_ViewBinding(ResumeActivity target) {
    // The window's decor view is the search root, so this must run after setContentView or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeActivity_ViewBinding(final ResumeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is absent, and
    // the typed form throws when the view has another class, so a layout change fails here rather
    // than leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Field names and ids differ in places: ivSex is iv_tag_nan, tvLevel is tv_position and
    // tvEmail is tv_eamil, so renaming an id in the layout must be matched here, not in the field
    // name.
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_tag_nan, "field 'ivSex'", ImageView.class);
    // The layout view must be a RoundedImageView; a plain ImageView under iv_header fails the
    // typed lookup.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundedImageView.class);
    target.llWorkYear = Utils.findRequiredViewAsType(source, R.id.ll_work_year, "field 'llWorkYear'", LinearLayout.class);
    target.llOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", LinearLayout.class);
    target.llEducation = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'llEducation'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.tvWorkYear = Utils.findRequiredViewAsType(source, R.id.tv_work_year, "field 'tvWorkYear'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvLevel'", TextView.class);
    target.tvNowState = Utils.findRequiredViewAsType(source, R.id.tv_now_state, "field 'tvNowState'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_eamil, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // The five RecyclerViews and the GridView are only found here; this binding sets no adapter or
    // layout manager on them.
    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
    target.rvRecycler1 = Utils.findRequiredViewAsType(source, R.id.rv_recycler1, "field 'rvRecycler1'", RecyclerView.class);
    target.rvRecycler2 = Utils.findRequiredViewAsType(source, R.id.rv_recycler2, "field 'rvRecycler2'", RecyclerView.class);
    target.trainRecyclerView = Utils.findRequiredViewAsType(source, R.id.train_recyclerView, "field 'trainRecyclerView'", RecyclerView.class);
    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.project_recyclerView, "field 'projectRecyclerView'", RecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.ngv_gridview, "field 'gridView'", GridView.class);
    // From here on the clickable views get no activity field; the binding's own field is the only
    // reference unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.my_desp_ll, "method 'onViewClicked'");
    view2131297078 = view;
    // DebouncingOnClickListener ignores a click that follows an already handled one too quickly,
    // so a double tap calls onViewClicked once; the view is passed on so the activity can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    view2131297688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_status_ll, "method 'onViewClicked'");
    view2131297842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rs_add_job, rs_add_edu, rs_add_cer, project_add_edu and train_add_edu all reach the same
    // onViewClicked, so the handler must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.rs_add_job, "method 'onViewClicked'");
    view2131297327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rs_add_edu, "method 'onViewClicked'");
    view2131297325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rs_add_cer, "method 'onViewClicked'");
    view2131297324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_add_edu, "method 'onViewClicked'");
    view2131297263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_add_edu, "method 'onViewClicked'");
    view2131297610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // clearing again.
    ResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from holding the views; any access to them after
    // unbind sees null.
    target.titleBar = null;
    target.ivSex = null;
    target.ivHeader = null;
    target.llWorkYear = null;
    target.llOld = null;
    target.llEducation = null;
    target.tvName = null;
    target.tvOld = null;
    target.tvEducation = null;
    target.tvWorkYear = null;
    target.tvLevel = null;
    target.tvNowState = null;
    target.tvIntroduction = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.rvRecycler = null;
    target.rvRecycler1 = null;
    target.rvRecycler2 = null;
    target.trainRecyclerView = null;
    target.projectRecyclerView = null;
    target.gridView = null;

    // Each listener captures the activity, so removing it drops the view's path back to the
    // activity; nulling the field then leaves this binding holding no view.
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297688.setOnClickListener(null);
    view2131297688 = null;
    view2131297842.setOnClickListener(null);
    view2131297842 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131297324.setOnClickListener(null);
    view2131297324 = null;
    view2131297263.setOnClickListener(null);
    view2131297263 = null;
    view2131297610.setOnClickListener(null);
    view2131297610 = null;
  }
}
