/*
 * Binds FormerYearsActivity's title, save button, list and empty-state views from a root view, and
 * sends clicks on the save and back views to the activity's onViewClicked(View), where the clicked
 * view tells the two apart. The one-argument constructor uses the window's decor view as the root.
 * unbind clears the fields and both listeners and may run only once.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.talretix.ankao.custom.EmptyLayout;

public class FormerYearsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that unbinding has already happened.
   */
  private FormerYearsActivity target;

  private View view2131297723;

  private View view2131296825;

  public FormerYearsActivity_ViewBinding(FormerYearsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FormerYearsActivity_ViewBinding(final FormerYearsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_save is looked up once and used both as the tvSave field and as a click target, so it is
    // fetched untyped and then checked with castView.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297723 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap on save reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
    target.elEmpty = Utils.findRequiredViewAsType(source, R.id.el_empty, "field 'elEmpty'", EmptyLayout.class);
    // iv_back has no field on the activity; its view is kept only in view2131296825 so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FormerYearsActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.rvRecycler = null;
    target.elEmpty = null;

    view2131297723.setOnClickListener(null);
    view2131297723 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
  }
}
