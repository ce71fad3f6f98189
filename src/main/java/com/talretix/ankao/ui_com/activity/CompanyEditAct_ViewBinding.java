/*
 * Binds CompanyEditAct's views by id into its fields and attaches debounced click listeners that
 * forward to onViewClicked. Those listeners cover the logo, type, scale, the three image slots and
 * the submit button. unbind clears the fields, detaches the listeners, and can succeed only once.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;

public class CompanyEditAct_ViewBinding implements Unbinder {
  private CompanyEditAct target;

  /**
   * These clickable views are held only so that unbind can detach their listeners later.
   */
  private View viewComLogo;

  private View viewComStage;

  private View viewComCount;

  private View viewComImg1;

  private View viewComImg2;

  private View viewComImg3;

  private View viewSubmit;

  /**
   * Binds against the window's decor view, so the whole activity layout is searched.
   */
  @UiThread
  public CompanyEditAct_ViewBinding(CompanyEditAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyEditAct_ViewBinding(final CompanyEditAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the description
    // string goes into that error message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.comNameEt = Utils.findRequiredViewAsType(source, R.id.com_name_et, "field 'comNameEt'", EditText.class);
    // Clickable views are looked up first and then cast, so that the same View reference can also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.com_logo_iv, "field 'comLogoIv' and method 'onViewClicked'");
    target.comLogoIv = Utils.castView(view, R.id.com_logo_iv, "field 'comLogoIv'", ImageView.class);
    viewComLogo = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding the
    // click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.com_stage_tv, "field 'comStageTv' and method 'onViewClicked'");
    target.comStageTv = Utils.castView(view, R.id.com_stage_tv, "field 'comStageTv'", TextView.class);
    viewComStage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The com_count_et view is bound as a TextView into comCountTv, and its click opens the scale
    // picker.
    view = Utils.findRequiredView(source, R.id.com_count_et, "field 'comCountTv' and method 'onViewClicked'");
    target.comCountTv = Utils.castView(view, R.id.com_count_et, "field 'comCountTv'", TextView.class);
    viewComCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.comWebsiteEt = Utils.findRequiredViewAsType(source, R.id.com_website_et, "field 'comWebsiteEt'", EditText.class);
    target.comAddressEt = Utils.findRequiredViewAsType(source, R.id.com_address_et, "field 'comAddressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.com_img1_iv, "field 'comImg1Iv' and method 'onViewClicked'");
    target.comImg1Iv = Utils.castView(view, R.id.com_img1_iv, "field 'comImg1Iv'", ImageView.class);
    viewComImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.com_img2_iv, "field 'comImg2Iv' and method 'onViewClicked'");
    target.comImg2Iv = Utils.castView(view, R.id.com_img2_iv, "field 'comImg2Iv'", ImageView.class);
    viewComImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.com_img3_iv, "field 'comImg3Iv' and method 'onViewClicked'");
    target.comImg3Iv = Utils.castView(view, R.id.com_img3_iv, "field 'comImg3Iv'", ImageView.class);
    viewComImg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.comDespEt = Utils.findRequiredViewAsType(source, R.id.com_desp_et, "field 'comDespEt'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Submit gets only a listener and no field in the activity; its click reaches setData.
    view = Utils.findRequiredView(source, R.id.submmit_bt, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyEditAct target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.comNameEt = null;
    target.comLogoIv = null;
    target.comStageTv = null;
    target.comCountTv = null;
    target.comWebsiteEt = null;
    target.comAddressEt = null;
    target.comImg1Iv = null;
    target.comImg2Iv = null;
    target.comImg3Iv = null;
    target.comDespEt = null;
    target.scrollView = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    viewComLogo.setOnClickListener(null);
    viewComLogo = null;
    viewComStage.setOnClickListener(null);
    viewComStage = null;
    viewComCount.setOnClickListener(null);
    viewComCount = null;
    viewComImg1.setOnClickListener(null);
    viewComImg1 = null;
    viewComImg2.setOnClickListener(null);
    viewComImg2 = null;
    viewComImg3.setOnClickListener(null);
    viewComImg3 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
