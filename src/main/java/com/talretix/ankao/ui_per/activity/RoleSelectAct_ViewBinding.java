/*
 * Wires RoleSelectAct's two role buttons, btn_per and btn_com, to onViewClicked through debouncing
 * listeners. Nothing is stored in the activity's fields. Each button is kept here so unbind can
 * remove its listener and drop the reference.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class RoleSelectAct_ViewBinding implements Unbinder {
  private RoleSelectAct target;

  private View view2131296435;

  private View view2131296419;

  public RoleSelectAct_ViewBinding(RoleSelectAct target) {
    // Uses the activity window's decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RoleSelectAct_ViewBinding(final RoleSelectAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_per, "method 'onViewClicked'");
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_com, "method 'onViewClicked'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoleSelectAct target = this.target;
    // A repeated unbind finds target already null and throws instead of touching views it has
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
