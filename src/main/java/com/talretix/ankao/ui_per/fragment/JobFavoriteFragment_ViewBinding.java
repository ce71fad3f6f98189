/*
 * Binds JobFavoriteFragment's single list view from its layout and clears it again on unbind.
 */
package com.talretix.ankao.ui_per.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class JobFavoriteFragment_ViewBinding implements Unbinder {
  private JobFavoriteFragment target;

  public JobFavoriteFragment_ViewBinding(JobFavoriteFragment target, View source) {
    this.target = target;

    // The lookup fails immediately if the layout has no view with this id or if that view is not
    // an XRecyclerView.
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    JobFavoriteFragment target = this.target;
    // Unbinding a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
  }
}
