/*
 * Binds the views of a recruit detail layout onto RecruitDetailActivity's fields and sends clicks
 * from eight views to its single onViewClicked(View) handler. The constructor finds every view
 * under a source view, fails at once if one is missing or has the wrong class, and keeps each
 * clickable view in a field of its own. unbind undoes this exactly once: it nulls the activity's
 * fields, then removes every listener, so no view still reaches the activity through one.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

/**
 * Holds the activity and the eight click sources from construction until unbind; the other bound
 * views are reached only through the activity's fields.
 */
public class RecruitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null here to detect a second call.
   */
  private RecruitDetailActivity target;
  /**
   * These eight fields keep the clickable views only so unbind can detach their listeners; the
   * first three also back an activity field, the other five do not.
   */
  private View view2131296700;
  private View view2131296703;
  private View view2131296706;
  private View view2131296709;
  private View view2131296712;
  private View view2131296715;
  private View view2131296718;
  private View view2131296721;

  @UiThread
  public RecruitDetailActivity_ViewBinding(RecruitDetailActivity target) {
    // The window's decor view is the search root, so this must run after setContentView or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitDetailActivity_ViewBinding(final RecruitDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is absent, and
    // the typed form also throws when the view has another class, so a layout change shows up here
    // rather than as a null field later.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.jobCompanyImg = Utils.findRequiredViewAsType(source, R.id.job_company_img, "field 'jobCompanyImg'", ImageView.class);
    target.jobCompanyTv = Utils.findRequiredViewAsType(source, R.id.job_company_tv, "field 'jobCompanyTv'", TextView.class);
    target.jobCompanyInfoTv = Utils.findRequiredViewAsType(source, R.id.job_company_info_tv, "field 'jobCompanyInfoTv'", TextView.class);
    target.jobInfoWeb = Utils.findRequiredViewAsType(source, R.id.job_info_web, "field 'jobInfoWeb'", WebView.class);
    target.jobTitleTv = Utils.findRequiredViewAsType(source, R.id.job_title_tv, "field 'jobTitleTv'", TextView.class);
    target.jobSalaryTv = Utils.findRequiredViewAsType(source, R.id.job_salary_tv, "field 'jobSalaryTv'", TextView.class);
    target.jobDateTv = Utils.findRequiredViewAsType(source, R.id.job_date_tv, "field 'jobDateTv'", TextView.class);
    target.jobWorkyearTv = Utils.findRequiredViewAsType(source, R.id.job_workyear_tv, "field 'jobWorkyearTv'", TextView.class);
    target.jobEduTv = Utils.findRequiredViewAsType(source, R.id.job_edu_tv, "field 'jobEduTv'", TextView.class);
    target.jobWorktimeTv = Utils.findRequiredViewAsType(source, R.id.job_worktime_tv, "field 'jobWorktimeTv'", TextView.class);
    target.jobClassTv = Utils.findRequiredViewAsType(source, R.id.job_class_tv, "field 'jobClassTv'", TextView.class);
    target.jobCityTv = Utils.findRequiredViewAsType(source, R.id.job_city_tv, "field 'jobCityTv'", TextView.class);
    // The address text is both stored and clickable: it is found once untyped, cast for the
    // activity field, then kept in view2131296700 for unbind.
    view = Utils.findRequiredView(source, R.id.job_company_address_tv, "field 'jobCompanyAddressTv' and method 'onViewClicked'");
    target.jobCompanyAddressTv = Utils.castView(view, R.id.job_company_address_tv, "field 'jobCompanyAddressTv'", TextView.class);
    view2131296700 = view;
    // DebouncingOnClickListener ignores a click that follows an already handled one too quickly,
    // so a double tap calls onViewClicked once; passing the view lets the activity tell the eight
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_fav_iv, "field 'jobFavIv' and method 'onViewClicked'");
    target.jobFavIv = Utils.castView(view, R.id.job_fav_iv, "field 'jobFavIv'", ImageView.class);
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_care_tv, "field 'jobCareTv' and method 'onViewClicked'");
    target.jobCareTv = Utils.castView(view, R.id.job_care_tv, "field 'jobCareTv'", TextView.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // job_company_cl, job_get_tv, job_msg_tv, job_share_iv and job_jubao_iv only get listeners;
    // the activity has no field for them, so this binding's field is their only kept reference.
    view = Utils.findRequiredView(source, R.id.job_company_cl, "method 'onViewClicked'");
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_get_tv, "method 'onViewClicked'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_msg_tv, "method 'onViewClicked'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_share_iv, "method 'onViewClicked'");
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_jubao_iv, "method 'onViewClicked'");
    view2131296721 = view;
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
    RecruitDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from holding the views; any access to them after
    // unbind sees null.
    target.titlebar = null;
    target.titleTv = null;
    target.jobCompanyImg = null;
    target.jobCompanyTv = null;
    target.jobCompanyInfoTv = null;
    target.jobInfoWeb = null;
    target.jobTitleTv = null;
    target.jobSalaryTv = null;
    target.jobDateTv = null;
    target.jobWorkyearTv = null;
    target.jobEduTv = null;
    target.jobWorktimeTv = null;
    target.jobClassTv = null;
    target.jobCityTv = null;
    target.jobCompanyAddressTv = null;
    target.jobFavIv = null;
    target.jobCareTv = null;

    // Each listener captures the activity, so removing it drops the view's path back to the
    // activity; the field is then nulled so this binding holds no view either.
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
