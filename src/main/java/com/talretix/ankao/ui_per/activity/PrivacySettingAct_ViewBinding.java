/*
 * Connects the views of a PrivacySettingAct layout to the activity's fields and sends their clicks
 * to its handlers, then undoes both in unbind. The two-argument constructor looks up each required
 * view under source and fills five fields. It also puts a debouncing click listener on four
 * clickable views. Three of those pass the clicked view to onViewClicked(View), and the submit
 * button calls the no-argument onViewClicked(). Each clickable view is kept in a field so unbind
 * can remove its listener; unbind works once, and a second call throws.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class PrivacySettingAct_ViewBinding implements Unbinder {
  private PrivacySettingAct target;

  /**
   * Keeps the first clickable status view so unbind can clear its listener later; the next three
   * fields do the same for the other clickable views.
   */
  private View view2131297289;

  private View view2131297291;

  private View view2131297293;

  private View view2131297454;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public PrivacySettingAct_ViewBinding(PrivacySettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySettingAct_ViewBinding(final PrivacySettingAct target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.resumeStatus1Img = Utils.findRequiredViewAsType(source, R.id.resume_status1_img, "field 'resumeStatus1Img'", ImageView.class);
    target.resumeStatus2Img = Utils.findRequiredViewAsType(source, R.id.resume_status2_img, "field 'resumeStatus2Img'", ImageView.class);
    target.resumeStatus3Img = Utils.findRequiredViewAsType(source, R.id.resume_status3_img, "field 'resumeStatus3Img'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One local is reused for each clickable view, and the field assignment right after it keeps a
    // handle for unbind.
    view = Utils.findRequiredView(source, R.id.resume_status1_cl, "method 'onViewClicked'");
    view2131297289 = view;
    // A DebouncingOnClickListener ignores repeat taps that come in quick succession, so a fast
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_status2_cl, "method 'onViewClicked'");
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_status3_cl, "method 'onViewClicked'");
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view2131297454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The submit button calls the overload without arguments, unlike the three status views,
        // which pass the view so the handler can switch on its id.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacySettingAct target = this.target;
    // Because target is cleared before the fields, any later call finds null here and fails at
    // once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.resumeStatus1Img = null;
    target.resumeStatus2Img = null;
    target.resumeStatus3Img = null;
    target.recyclerView = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131297454.setOnClickListener(null);
    view2131297454 = null;
  }
}
