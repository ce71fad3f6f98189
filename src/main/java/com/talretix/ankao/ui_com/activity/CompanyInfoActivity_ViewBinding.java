/*
 * Binds each @BindView field of CompanyInfoActivity by looking up its id in a root view and
 * casting it to the field's type, and unbind() sets those fields back to null. A missing or
 * mistyped view stops binding with an exception that names the field.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.lany.banner.BannerView;
import com.brivotra.common.view.TitleBar;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  private CompanyInfoActivity target;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an exception when the id is absent or the view
    // cannot be cast, quoting the field description given here.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.comIv = Utils.findRequiredViewAsType(source, R.id.com_iv, "field 'comIv'", ImageView.class);
    target.comTitleTv = Utils.findRequiredViewAsType(source, R.id.com_title_tv, "field 'comTitleTv'", TextView.class);
    target.comSubTv = Utils.findRequiredViewAsType(source, R.id.com_sub_tv, "field 'comSubTv'", TextView.class);
    target.comWebTv = Utils.findRequiredViewAsType(source, R.id.com_web_tv, "field 'comWebTv'", TextView.class);
    target.comDespTv = Utils.findRequiredViewAsType(source, R.id.com_desp_tv, "field 'comDespTv'", TextView.class);
    target.comAddressTv = Utils.findRequiredViewAsType(source, R.id.company_address_tv, "field 'comAddressTv'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerview, "field 'bannerView'", BannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind() is detected and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.comIv = null;
    target.comTitleTv = null;
    target.comSubTv = null;
    target.comWebTv = null;
    target.comDespTv = null;
    target.comAddressTv = null;
    target.bannerView = null;
    target.recyclerView = null;
  }
}
