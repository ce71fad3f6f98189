/*
 * Binds PayCourseActivity's title and its two RecyclerViews from the given root, and sends clicks
 * on the back image and on tv_sure to the activity's onViewClicked through debouncing listeners.
 * unbind clears those fields and listeners and may run only once.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class PayCourseActivity_ViewBinding implements Unbinder {
  private PayCourseActivity target;

  /**
   * The back and confirm views are click sources only, not activity fields, so they are held here
   * just so unbind can detach them.
   */
  private View view2131296825;

  private View view2131297743;

  public PayCourseActivity_ViewBinding(PayCourseActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayCourseActivity_ViewBinding(final PayCourseActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
    target.rvRecycler1 = Utils.findRequiredViewAsType(source, R.id.rv_recycler1, "field 'rvRecycler1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131297743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayCourseActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvRecycler = null;
    target.rvRecycler1 = null;

    // Detaching the listeners drops the views' references to the activity held inside the
    // anonymous listeners.
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131297743.setOnClickListener(null);
    view2131297743 = null;
  }
}
