/*
 * Binds SpecialCourseActivity's ivBack, tvTitle and rvRecycler to views in its layout and sends
 * debounced clicks on iv_back to onViewClicked. unbind clears those fields and the listener, and
 * Utils throws with the field name when a view is missing or mistyped.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class SpecialCourseActivity_ViewBinding implements Unbinder {
  private SpecialCourseActivity target;

  /**
   * Keeps the iv_back view so unbind can detach its listener.
   */
  private View view2131296825;

  @UiThread
  public SpecialCourseActivity_ViewBinding(SpecialCourseActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialCourseActivity_ViewBinding(final SpecialCourseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCourseActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvRecycler = null;

    view2131296825.setOnClickListener(null);
    view2131296825 = null;
  }
}
