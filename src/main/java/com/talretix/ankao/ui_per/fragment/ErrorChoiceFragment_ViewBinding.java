/*
 * Binds ErrorChoiceFragment's grid field to the view with id grid at construction. unbind nulls
 * that field and drops the fragment reference.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.talretix.ankao.custom.NoScrollGridView;

public class ErrorChoiceFragment_ViewBinding implements Unbinder {
  private ErrorChoiceFragment target;

  @UiThread
  public ErrorChoiceFragment_ViewBinding(ErrorChoiceFragment target, View source) {
    this.target = target;

    // This throws if the view with id grid is missing or is not a NoScrollGridView.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    ErrorChoiceFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
