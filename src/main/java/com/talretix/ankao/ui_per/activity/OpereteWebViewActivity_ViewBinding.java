/*
 * Binds OpereteWebViewActivity's title text, the ziti image and the web view from the given root
 * with ButterKnife, and sends clicks on the ziti and back images to the activity's onViewClicked
 * through debouncing listeners. unbind undoes all of it and may run only once.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class OpereteWebViewActivity_ViewBinding implements Unbinder {
  private OpereteWebViewActivity target;

  private View view2131296869;

  private View view2131296825;

  public OpereteWebViewActivity_ViewBinding(OpereteWebViewActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OpereteWebViewActivity_ViewBinding(final OpereteWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast for ivZiti, and kept
    // in view2131296869 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_ziti, "field 'ivZiti' and method 'onViewClicked'");
    target.ivZiti = Utils.castView(view, R.id.iv_ziti, "field 'ivZiti'", ImageView.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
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
    OpereteWebViewActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivZiti = null;
    target.webview = null;

    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
  }
}
