/*
 * Connects BindActivity's phone and code inputs, the send-code label and two buttons to its
 * fields. Three clicks (send code, back, confirm) go to onViewClicked(View), which switches on the
 * view id. unbind() clears the fields and listeners and may be called only once.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.talretix.ankao.custom.edittext.ClearsEditText;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  /**
   * Only views with listeners are kept; the two input fields need nothing beyond being nulled.
   */
  private View tvCodeView;
  private View ivBackView;
  private View tvSureLoginView;

  public BindActivity_ViewBinding(BindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearsEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearsEditText.class);
    // tv_code is a field, so the countdown can relabel and disable it, and also the click target
    // that requests the SMS code.
    View view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and confirm have no field; the local variable is reused and each reference is kept only
    // for unbind().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_login, "method 'onViewClicked'");
    tvSureLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;

    // Removing the listeners matters because each anonymous listener holds the activity as target.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSureLoginView.setOnClickListener(null);
    tvSureLoginView = null;
  }
}
