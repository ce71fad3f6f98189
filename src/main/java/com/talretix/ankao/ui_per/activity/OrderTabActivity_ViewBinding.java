/*
 * Fills OrderTabActivity's view fields from the given root with ButterKnife and wires the two tab
 * layouts and the back image to the activity's onViewClicked through debouncing listeners. Each
 * clickable view is also kept in its own field so that unbind can remove its listener and drop the
 * reference, and unbind nulls every activity field it set. The required lookups throw when an id
 * is missing or has the wrong view type, so the layout must contain all of these ids.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class OrderTabActivity_ViewBinding implements Unbinder {
  private OrderTabActivity target;

  /**
   * Click sources held only for unbind: rl_tab1 here, rl_tab2 in view2131297333 and iv_back in
   * view2131296825.
   */
  private View view2131297332;

  private View view2131297333;

  private View view2131296825;

  public OrderTabActivity_ViewBinding(OrderTabActivity target) {
    // Looks views up from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public OrderTabActivity_ViewBinding(final OrderTabActivity target, View source) {
    this.target = target;

    View view;
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.texTab1 = Utils.findRequiredViewAsType(source, R.id.tex_tab1, "field 'texTab1'", TextView.class);
    // Found untyped once because this view serves both as the rlTab1 field and as a click source.
    view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1' and method 'onViewClicked'");
    target.rlTab1 = Utils.castView(view, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
    view2131297332 = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the first has
    // been handled, so a quick double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.texTab2 = Utils.findRequiredViewAsType(source, R.id.tex_tab2, "field 'texTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab2, "field 'rlTab2' and method 'onViewClicked'");
    target.rlTab2 = Utils.castView(view, R.id.rl_tab2, "field 'rlTab2'", RelativeLayout.class);
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineAllBackground = Utils.findRequiredViewAsType(source, R.id.line_all_background, "field 'lineAllBackground'", RelativeLayout.class);
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flFragment'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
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
    OrderTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.rlView = null;
    target.texTab1 = null;
    target.rlTab1 = null;
    target.texTab2 = null;
    target.rlTab2 = null;
    target.lineAllBackground = null;
    target.flFragment = null;
    target.tvTitle = null;
    target.ivBack = null;

    // Removing the listeners means these views no longer hold the anonymous listeners, which in
    // turn hold the activity.
    view2131297332.setOnClickListener(null);
    view2131297332 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
  }
}
