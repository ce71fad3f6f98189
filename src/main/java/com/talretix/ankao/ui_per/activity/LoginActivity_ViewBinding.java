/*
 * Binds LoginActivity's views and click handling: the constructor looks up each view by id,
 * assigns the activity's fields and routes every listed click to onViewClicked, while unbind
 * reverses all of it. The four views are kept in fields only so unbind can remove their listeners.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.talretix.ankao.custom.edittext.ClearsEditText;
import com.talretix.ankao.custom.edittext.PasswordEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private LoginActivity target;

  private View view2131297654;

  private View view2131297744;

  private View view2131297720;

  private View view2131297014;

  /**
   * Uses the window's decor view as the lookup root, so any id in the activity's layout can be
   * found.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.tv_sure_login, "field 'tvSureLogin' and method 'onViewClicked'");
    target.tvSureLogin = Utils.castView(view, R.id.tv_sure_login, "field 'tvSureLogin'", TextView.class);
    view2131297744 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on login
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131297720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131297654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearsEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", PasswordEditText.class);
    // ll_wechat has no field in the activity, only a click route, so just its listener is
    // recorded.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
    view2131297014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is set to null first; the fields are
   * then nulled and the listeners removed so the views stop referring to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSureLogin = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
    target.etPhone = null;
    target.etPwd = null;

    view2131297744.setOnClickListener(null);
    view2131297744 = null;
    view2131297720.setOnClickListener(null);
    view2131297720 = null;
    view2131297654.setOnClickListener(null);
    view2131297654 = null;
    view2131297014.setOnClickListener(null);
    view2131297014 = null;
  }
}
