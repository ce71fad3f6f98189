/*
 * Fills the activity's four view fields from a root view and clears them again on unbind.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class ComSearchAct_ViewBinding implements Unbinder {
  private ComSearchAct target;

  @UiThread
  public ComSearchAct_ViewBinding(ComSearchAct target) {
    // Uses the window's decor view as the root, so all four ids must already exist in the layout
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComSearchAct_ViewBinding(ComSearchAct target, View source) {
    this.target = target;

    // Throws if an id is missing or its view has another type; the quoted field name appears in
    // that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComSearchAct target = this.target;
    // Unbinding is allowed once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.editText = null;
    target.numTv = null;
    target.recyclerview = null;
  }
}
