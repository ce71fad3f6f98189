/*
 * Looks up OperateVideoActivity's title, list and refresh views by id and wires the back image to
 * onViewClicked. onViewClicked takes no arguments, so the clicked view is dropped. Only this
 * object keeps the back view, so unbind can detach its listener. Calling unbind twice throws.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class OperateVideoActivity_ViewBinding implements Unbinder {
  private OperateVideoActivity target;

  private View view2131296825;

  /**
   * The decor view is the search root, so setContentView must already have run.
   */
  public OperateVideoActivity_ViewBinding(OperateVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperateVideoActivity_ViewBinding(final OperateVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296825 = view;
    // Debouncing drops a rapid second tap before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OperateVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvRecycler = null;
    target.swRefresh = null;

    view2131296825.setOnClickListener(null);
    view2131296825 = null;
  }
}
