/*
 * Binds ResumeFavAct's title bar and RecyclerView fields by id from a root view, throwing if
 * either is missing or of the wrong type. unbind() sets both fields to null and may be called only
 * once.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class ResumeFavAct_ViewBinding implements Unbinder {
  private ResumeFavAct target;

  @UiThread
  public ResumeFavAct_ViewBinding(ResumeFavAct target) {
    // The decor view is the lookup root, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeFavAct_ViewBinding(ResumeFavAct target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeFavAct target = this.target;
    // Clearing target first makes a repeated unbind() throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerview = null;
  }
}
