/*
 * Wires the account settings screen's views into the activity's fields. It also routes clicks on
 * three rows (password, phone and email) to the activity's onViewClicked, with debounced
 * listeners. The constructor assigns every view, and unbind later clears each one. The stored row
 * views exist only so unbind can detach their listeners.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class AccountSettingAct_ViewBinding implements Unbinder {
  private AccountSettingAct target;

  private View accPsdClView;
  private View accPhoneClView;
  private View accEmailClView;

  @UiThread
  public AccountSettingAct_ViewBinding(AccountSettingAct target) {
    // Uses the activity's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingAct_ViewBinding(final AccountSettingAct target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here, with the quoted field name in the
    // message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.accPhoneTv = Utils.findRequiredViewAsType(source, R.id.acc_phone_tv, "field 'accPhoneTv'", TextView.class);
    target.accEmailTv = Utils.findRequiredViewAsType(source, R.id.acc_email_tv, "field 'accEmailTv'", TextView.class);
    // All three rows forward to the same onViewClicked. That method's switch acts only on
    // acc_psd_cl, so taps on the phone and email rows reach it but do nothing.
    view = Utils.findRequiredView(source, R.id.acc_psd_cl, "method 'onViewClicked'");
    accPsdClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acc_phone_cl, "method 'onViewClicked'");
    accPhoneClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acc_email_cl, "method 'onViewClicked'");
    accEmailClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingAct target = this.target;
    // A second unbind throws instead of silently passing, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.accPhoneTv = null;
    target.accEmailTv = null;

    // The anonymous listeners capture target. Detaching them stops the views from keeping the
    // activity reachable after unbind.
    accPsdClView.setOnClickListener(null);
    accPsdClView = null;
    accPhoneClView.setOnClickListener(null);
    accPhoneClView = null;
    accEmailClView.setOnClickListener(null);
    accEmailClView = null;
  }
}
