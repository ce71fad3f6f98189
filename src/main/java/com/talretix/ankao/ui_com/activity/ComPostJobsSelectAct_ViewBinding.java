/*
 * Assigns the job-selection screen's title bar and list from the layout into the activity's
 * fields, and clears them on unbind. There are no click bindings, because that activity sets up
 * its own listeners in code.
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

public class ComPostJobsSelectAct_ViewBinding implements Unbinder {
  private ComPostJobsSelectAct target;

  @UiThread
  public ComPostJobsSelectAct_ViewBinding(ComPostJobsSelectAct target) {
    // Looks views up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComPostJobsSelectAct_ViewBinding(ComPostJobsSelectAct target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComPostJobsSelectAct target = this.target;
    // A second unbind throws because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView = null;
  }
}
