/*
 * Connects RoleChangePerAct to its layout the same way: it stores the tip text, change button and
 * icon in the activity. It routes btn_per and btn_back clicks to onViewClicked through debouncing
 * listeners, and keeps both clickable views so unbind can remove their listeners and null every
 * reference. A second unbind throws.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class RoleChangePerAct_ViewBinding implements Unbinder {
  private RoleChangePerAct target;

  private View view2131296435;

  private View view2131296417;

  public RoleChangePerAct_ViewBinding(RoleChangePerAct target) {
    // Searches the decor view, so this constructor only works once the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public RoleChangePerAct_ViewBinding(final RoleChangePerAct target, View source) {
    this.target = target;

    View view;
    target.roleTipTv = Utils.findRequiredViewAsType(source, R.id.textView34, "field 'roleTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_per, "field 'changeTv' and method 'onViewClicked'");
    target.changeTv = Utils.castView(view, R.id.btn_per, "field 'changeTv'", TextView.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changeIv = Utils.findRequiredViewAsType(source, R.id.change_iv, "field 'changeIv'", ImageView.class);
    // btn_back has no matching field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoleChangePerAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleTipTv = null;
    target.changeTv = null;
    target.changeIv = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
