/*
 * Binds the fragment's listview field to the R.id.listview view in a given root view, and unbind
 * clears that field again.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class JobCategoryChildFragment_ViewBinding implements Unbinder {
  private JobCategoryChildFragment target;

  /**
   * Butter Knife's findRequiredViewAsType throws if the view is missing or not a ListView, so the
   * layout must contain R.id.listview.
   */
  @UiThread
  public JobCategoryChildFragment_ViewBinding(JobCategoryChildFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobCategoryChildFragment target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
