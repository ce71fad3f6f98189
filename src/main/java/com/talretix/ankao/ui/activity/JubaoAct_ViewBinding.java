/*
 * Connects JubaoAct's view fields to the layout and routes submit button clicks to onViewClicked;
 * unbind undoes all of it. The one-argument constructor searches the activity's decor view. Each
 * lookup throws if the id is missing or the view has a different type.
 */
package com.talretix.ankao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class JubaoAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private JubaoAct target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View submmitBt;

  public JubaoAct_ViewBinding(JubaoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public JubaoAct_ViewBinding(final JubaoAct target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submmit_bt, "method 'onViewClicked'");
    submmitBt = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JubaoAct target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerview = null;
    target.contentEt = null;

    submmitBt.setOnClickListener(null);
    submmitBt = null;
  }
}
