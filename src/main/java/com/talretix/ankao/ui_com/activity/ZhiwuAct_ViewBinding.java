/*
 * Assigns ZhiwuAct's title bar, tab layout and pager fields from the layout and clears them on
 * unbind. No click handlers are bound, so unbind only nulls fields. The one-argument constructor
 * searches the decor view, so the content view must be set first.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.flyco.tablayout.CommonTabLayout;
import com.brivotra.common.view.TitleBar;
import com.brivotra.common.view.ViewPagerSlide;

public class ZhiwuAct_ViewBinding implements Unbinder {
  private ZhiwuAct target;

  @UiThread
  public ZhiwuAct_ViewBinding(ZhiwuAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiwuAct_ViewBinding(ZhiwuAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiwuAct target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tablayout = null;
    target.viewPager = null;
  }
}
