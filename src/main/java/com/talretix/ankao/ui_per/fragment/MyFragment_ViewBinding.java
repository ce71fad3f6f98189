/*
 * Connects MyFragment's inflated layout to its fields and its click handler. The constructor looks
 * up the four annotated views and fifteen clickable views in the source view, routes every click
 * to onViewClicked, and keeps each clickable view in a field. It must run after the layout exists.
 * unbind reverses all of this and may be called only once.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.view.TitleBar;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private MyFragment target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener. Each is
   * named after the resource id it was looked up with.
   */
  private View view2131297068;

  private View view2131297120;

  private View view2131297118;

  private View view2131297119;

  private View view2131297123;

  private View view2131297121;

  private View view2131297124;

  private View view2131297063;

  private View view2131297057;

  private View view2131297067;

  private View view2131297055;

  private View view2131297051;

  private View view2131297069;

  private View view2131297058;

  private View view2131297050;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing from the layout or has
    // another type. The quoted text names the field in that error message.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", RoundedImageView.class);
    target.mNickTv = Utils.findRequiredViewAsType(source, R.id.m_nick_tv, "field 'mNickTv'", TextView.class);
    target.mDespTv = Utils.findRequiredViewAsType(source, R.id.m_desp_tv, "field 'mDespTv'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    // The local view is reused for each lookup and then copied into its own field, because the
    // field is needed later in unbind.
    view = Utils.findRequiredView(source, R.id.m_user_cl, "method 'onViewClicked'");
    view2131297068 = view;
    // DebouncingOnClickListener suppresses a click that arrives right after another, before it
    // re-enables clicks on the main thread. This keeps a fast double tap from opening a screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call the same handler, which tells the entries apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_jilu_tv, "method 'onViewClicked'");
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_favourite_tv, "method 'onViewClicked'");
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_jianli_tv, "method 'onViewClicked'");
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_qiuzhi_tv, "method 'onViewClicked'");
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_mibao_tv, "method 'onViewClicked'");
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_renzheng_tv, "method 'onViewClicked'");
    view2131297124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_order_cl, "method 'onViewClicked'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The course entry is bound right after the order entry, which differs from its place in the
    // @OnClick list. The order does not matter, since every entry is bound the same way.
    view = Utils.findRequiredView(source, R.id.m_kecheng_cl, "method 'onViewClicked'");
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_shenfen_cl, "method 'onViewClicked'");
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_guanzhu_cl, "method 'onViewClicked'");
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_anquan_cl, "method 'onViewClicked'");
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_yijian_cl, "method 'onViewClicked'");
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_kefu_cl, "method 'onViewClicked'");
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_about_cl, "method 'onViewClicked'");
    view2131297050 = view;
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
    MyFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the injected fields stops the fragment from holding views from a destroyed layout.
    // Code that touches them after unbind sees null.
    target.mHeadIv = null;
    target.mNickTv = null;
    target.mDespTv = null;
    target.titlebar = null;

    // Each listener is removed before the reference is dropped, so a view that is still alive can
    // no longer call back into the fragment.
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297124.setOnClickListener(null);
    view2131297124 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
  }
}
