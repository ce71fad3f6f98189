/*
 * Binds GuideActivity's pager, dot container and start button from a root view, and sends
 * start-button clicks to onViewClicked(). That method takes no argument because only this one view
 * is wired to it. unbind nulls the three fields, detaches the listener and throws if called twice.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View view2131296727;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'guideVp'", ViewPager.class);
    target.guideLlPoint = Utils.findRequiredViewAsType(source, R.id.guide_ll_point, "field 'guideLlPoint'", LinearLayout.class);
    // The start button is found once and used both as the guideIbStart field and as the click
    // target; castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.guide_ib_start, "field 'guideIbStart' and method 'onViewClicked'");
    target.guideIbStart = Utils.castView(view, R.id.guide_ib_start, "field 'guideIbStart'", TextView.class);
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.guideVp = null;
    target.guideLlPoint = null;
    target.guideIbStart = null;

    view2131296727.setOnClickListener(null);
    view2131296727 = null;
  }
}
