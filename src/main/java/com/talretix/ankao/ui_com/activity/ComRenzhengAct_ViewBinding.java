/*
 * Binds the ComRenzhengAct screen's views to its fields and sends clicks from five views to the
 * activity's single onViewClicked method. The constructor looks up each required view under the
 * given root view and casts it to the field's type. For each clickable view it also keeps a
 * reference in a private field, so unbind can later detach that view's listener. The one-argument
 * constructor uses the activity window's decor view as the root. unbind may run only once, and
 * afterwards the activity's view fields are null.
 */
package com.talretix.ankao.ui_com.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class ComRenzhengAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private ComRenzhengAct target;

  /**
   * Each clicked view is kept only so unbind can clear its listener.
   */
  private View view2131296532;

  private View view2131296542;

  private View view2131296535;

  private View view2131296539;

  /**
   * submmit_bt has no activity field, so this private reference is the only one kept for it.
   */
  private View view2131297455;

  public ComRenzhengAct_ViewBinding(ComRenzhengAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComRenzhengAct_ViewBinding(final ComRenzhengAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent under source or the
    // view has another type. A layout that drops one of these ids therefore fails here instead of
    // leaving a null field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.comNameEt = Utils.findRequiredViewAsType(source, R.id.com_name_et, "field 'comNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.com_logo_iv, "field 'comLogoIv' and method 'onViewClicked'");
    target.comLogoIv = Utils.castView(view, R.id.com_logo_iv, "field 'comLogoIv'", ImageView.class);
    view2131296532 = view;
    // All clickable views share one handler, and onViewClicked tells them apart by view id. The
    // debouncing listener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.comAddressEt = Utils.findRequiredViewAsType(source, R.id.com_address_et, "field 'comAddressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.com_zhizhao_iv, "field 'comZhizhaoIv' and method 'onViewClicked'");
    target.comZhizhaoIv = Utils.castView(view, R.id.com_zhizhao_iv, "field 'comZhizhaoIv'", ImageView.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.comJobEt = Utils.findRequiredViewAsType(source, R.id.com_job_et, "field 'comJobEt'", EditText.class);
    target.comUserNameEt = Utils.findRequiredViewAsType(source, R.id.com_user_name_et, "field 'comUserNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.com_stage_tv, "field 'comStageTv' and method 'onViewClicked'");
    target.comStageTv = Utils.castView(view, R.id.com_stage_tv, "field 'comStageTv'", TextView.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.com_user_shenfen_iv, "field 'comUserShenfenIv' and method 'onViewClicked'");
    target.comUserShenfenIv = Utils.castView(view, R.id.com_user_shenfen_iv, "field 'comUserShenfenIv'", ImageView.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is bound for its click only, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.submmit_bt, "method 'onViewClicked'");
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComRenzhengAct target = this.target;
    // target is checked before it is cleared, so a repeated unbind throws instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.comNameEt = null;
    target.comLogoIv = null;
    target.comAddressEt = null;
    target.comZhizhaoIv = null;
    target.comJobEt = null;
    target.comUserNameEt = null;
    target.comStageTv = null;
    target.comUserShenfenIv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
  }
}
