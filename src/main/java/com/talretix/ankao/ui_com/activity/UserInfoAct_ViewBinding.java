/*
 * Connects UserInfoAct's annotated fields to the views in its layout and routes avatar taps to
 * onViewClicked; unbind undoes both. The one-argument constructor searches the activity's decor
 * view, so the content view must be set before binding.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.view.TitleBar;

public class UserInfoAct_ViewBinding implements Unbinder {
  private UserInfoAct target;

  /**
   * Keeps the avatar view so that unbind can remove its click listener.
   */
  private View view2131296845;

  @UiThread
  public UserInfoAct_ViewBinding(UserInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoAct_ViewBinding(final UserInfoAct target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    // The avatar is looked up once and serves both as the ivHeader field and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", RoundedImageView.class);
    view2131296845 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one is handled,
    // so a quick double tap does not open two sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvZhiwei = Utils.findRequiredViewAsType(source, R.id.tv_zhiwei, "field 'tvZhiwei'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoAct target = this.target;
    // target is nulled just below, so a second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvZhiwei = null;
    target.tvEmail = null;

    view2131296845.setOnClickListener(null);
    view2131296845 = null;
  }
}
