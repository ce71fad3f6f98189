/*
 * Finds the settings screen's title bar, version text and cache text in a view tree and assigns
 * them to the activity. It also sends taps on four views, a logout text and three layouts, to the
 * activity's one onViewClicked(View) method. Those four views are kept in fields so unbind() can
 * detach their listeners later. unbind() may run only once, and afterwards the activity's bound
 * fields are null.
 */
package com.talretix.ankao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class SettingAct_ViewBinding implements Unbinder {
  private SettingAct target;
  private View viewTvLogout;
  private View viewConstraintLayout8;
  private View viewConstraintLayout6;
  private View viewConstraintLayout7;

  @UiThread
  public SettingAct_ViewBinding(SettingAct target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAct_ViewBinding(final SettingAct target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted description if the id is missing or the view has
    // a different class, so a layout change breaks here at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    viewTvLogout = view;
    // All four listeners pass the tapped view to the same method, so onViewClicked must tell them
    // apart by the view's id; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout8, "method 'onViewClicked'");
    viewConstraintLayout8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout6, "method 'onViewClicked'");
    viewConstraintLayout6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout7, "method 'onViewClicked'");
    viewConstraintLayout7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAct target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.versionTv = null;
    target.cacheTv = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewConstraintLayout8.setOnClickListener(null);
    viewConstraintLayout8 = null;
    viewConstraintLayout6.setOnClickListener(null);
    viewConstraintLayout6 = null;
    viewConstraintLayout7.setOnClickListener(null);
    viewConstraintLayout7 = null;
  }
}
