/*
 * Connects JobYixiangAct's view fields and click handler to its layout. The constructor looks up
 * eight views by id and assigns them into the activity's fields. It then attaches a click listener
 * to seven constraint layouts, each forwarding the clicked view to onViewClicked, and keeps every
 * layout so unbind can detach it later. unbind reverses all of this and may run only once.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class JobYixiangAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private JobYixiangAct target;

  /**
   * This and the six fields below each hold one clickable layout, so that unbind can remove that
   * layout's listener.
   */
  private View view2131296548;

  private View view2131296550;

  private View view2131296551;

  private View view2131296552;

  private View view2131296553;

  private View view2131296554;

  private View view2131296555;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set with
   * setContentView or the lookups fail.
   */
  @UiThread
  public JobYixiangAct_ViewBinding(JobYixiangAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobYixiangAct_ViewBinding(final JobYixiangAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.yxPositionTv = Utils.findRequiredViewAsType(source, R.id.yx_position_tv, "field 'yxPositionTv'", TextView.class);
    target.yxXingzhiTv = Utils.findRequiredViewAsType(source, R.id.yx_xingzhi_tv, "field 'yxXingzhiTv'", TextView.class);
    target.yxCityTv = Utils.findRequiredViewAsType(source, R.id.yx_city_tv, "field 'yxCityTv'", TextView.class);
    target.yxSalaryL = Utils.findRequiredViewAsType(source, R.id.yx_salary_l, "field 'yxSalaryL'", EditText.class);
    target.yxSalaryH = Utils.findRequiredViewAsType(source, R.id.yx_salary_h, "field 'yxSalaryH'", EditText.class);
    target.yxStatusTv = Utils.findRequiredViewAsType(source, R.id.yx_status_tv, "field 'yxStatusTv'", TextView.class);
    target.yxDaogangTv = Utils.findRequiredViewAsType(source, R.id.yx_daogang_tv, "field 'yxDaogangTv'", TextView.class);
    // DebouncingOnClickListener filters rapid repeat clicks. The clicked view is passed on so
    // onViewClicked can branch on its id.
    view = Utils.findRequiredView(source, R.id.constraintLayout1, "method 'onViewClicked'");
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout2, "method 'onViewClicked'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout3, "method 'onViewClicked'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout4, "method 'onViewClicked'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout5, "method 'onViewClicked'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout6, "method 'onViewClicked'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout7, "method 'onViewClicked'");
    view2131296555 = view;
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
    JobYixiangAct target = this.target;
    // A second unbind throws here instead of failing later on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that may be detached after
    // unbinding.
    target.titlebar = null;
    target.yxPositionTv = null;
    target.yxXingzhiTv = null;
    target.yxCityTv = null;
    target.yxSalaryL = null;
    target.yxSalaryH = null;
    target.yxStatusTv = null;
    target.yxDaogangTv = null;

    // Removing each listener drops the anonymous listener's hold on target. Nulling the field
    // drops the binding's hold on the view.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
  }
}
