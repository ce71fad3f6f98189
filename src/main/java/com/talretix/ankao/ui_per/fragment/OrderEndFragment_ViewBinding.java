/*
 * Binds OrderEndFragment's single RecyclerView from the inflated layout and clears it on unbind.
 * The constructor throws if rv_recycler is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class OrderEndFragment_ViewBinding implements Unbinder {
  private OrderEndFragment target;

  public OrderEndFragment_ViewBinding(OrderEndFragment target, View source) {
    this.target = target;

    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderEndFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycler = null;
  }
}
