/*
 * Looks up the title bar and the XRecyclerView by id and stores them in ApplyJobActivity's fields.
 * No click listeners are set, so unbind() only has to null those two fields.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brivotra.common.view.TitleBar;

public class ApplyJobActivity_ViewBinding implements Unbinder {
  private ApplyJobActivity target;

  public ApplyJobActivity_ViewBinding(ApplyJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyJobActivity_ViewBinding(ApplyJobActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplyJobActivity target = this.target;
    // unbind() may run once; target is cleared before the fields, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xrecyclerview = null;
  }
}
