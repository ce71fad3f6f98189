/*
 * Looks up the XRecyclerView by id for FollowCompanyFragment, throwing if it is missing or of
 * another type, and clears the field again in unbind.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FollowCompanyFragment_ViewBinding implements Unbinder {

  private FollowCompanyFragment target;

  @UiThread
  public FollowCompanyFragment_ViewBinding(FollowCompanyFragment target, View source) {
    this.target = target;

    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowCompanyFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
  }
}
