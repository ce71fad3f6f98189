/*
 * Finds the title bar, the CommonTabLayout and the ViewPagerSlide in a root view and assigns them
 * to JobFavoriteAct's fields, which init then configures; there are no click bindings. The
 * one-argument constructor searches the window's decor view. unbind nulls the fields and throws if
 * it has already run once.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.flyco.tablayout.CommonTabLayout;
import com.brivotra.common.view.TitleBar;
import com.brivotra.common.view.ViewPagerSlide;

public class JobFavoriteAct_ViewBinding implements Unbinder {
  private JobFavoriteAct target;

  public JobFavoriteAct_ViewBinding(JobFavoriteAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public JobFavoriteAct_ViewBinding(JobFavoriteAct target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
  }

  @Override
  public void unbind() {
    JobFavoriteAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above catch a second call.
    this.target = null;

    target.titlebar = null;
    target.tablayout = null;
    target.viewPager = null;
  }
}
