/*
 * Binds MessageAct's title bar and red-dot image and routes clicks on the two message rows to
 * onViewClicked; unbind clears both fields and removes both listeners.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class MessageAct_ViewBinding implements Unbinder {
  private MessageAct target;

  private View view2131297556;

  private View view2131297564;

  /**
   * Uses the window's decor view as the root for id lookups.
   */
  @UiThread
  public MessageAct_ViewBinding(MessageAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAct_ViewBinding(final MessageAct target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point_iv, "field 'redPoint'", ImageView.class);
    // The rows have no fields in the activity, so their views are kept here only so unbind can
    // clear the listeners.
    view = Utils.findRequiredView(source, R.id.tongzhi_cl, "method 'onViewClicked'");
    view2131297556 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toudi_cl, "method 'onViewClicked'");
    view2131297564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, since target is nulled on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.redPoint = null;

    view2131297556.setOnClickListener(null);
    view2131297556 = null;
    view2131297564.setOnClickListener(null);
    view2131297564 = null;
  }
}
