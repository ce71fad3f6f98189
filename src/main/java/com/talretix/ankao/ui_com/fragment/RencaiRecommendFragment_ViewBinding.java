/*
 * Attaches a RencaiRecommendFragment to its layout by finding the swipe refresh layout and
 * recycler view by id and storing them in the fragment; unbind nulls both fields. No click
 * listeners are bound, so unbind has nothing else to release, and a second call throws.
 */
package com.talretix.ankao.ui_com.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class RencaiRecommendFragment_ViewBinding implements Unbinder {
  private RencaiRecommendFragment target;

  public RencaiRecommendFragment_ViewBinding(RencaiRecommendFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RencaiRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
  }
}
