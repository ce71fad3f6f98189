/*
 * Attaches a RencaiFragment to its inflated layout. The constructor looks up the title bar, tab
 * layout, pager, rcShouqiTv and messageIv by id, stores them in the fragment's fields, and sends
 * rcShouqiTv's clicks to onFilter. unbind reverses all of this and may run only once per binding.
 */
package com.talretix.ankao.ui_com.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.flyco.tablayout.CommonTabLayout;
import com.brivotra.common.view.TitleBar;
import com.brivotra.common.view.ViewPagerSlide;

public class RencaiFragment_ViewBinding implements Unbinder {
  private RencaiFragment target;

  /**
   * Kept so unbind can detach the click listener, which holds a reference to the fragment.
   */
  private View rcShouqiTvClickedView;

  public RencaiFragment_ViewBinding(final RencaiFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rc_shouqi_tv, "field 'rcShouqiTv' and method 'onFilter'");
    target.rcShouqiTv = Utils.castView(view, R.id.rc_shouqi_tv, "field 'rcShouqiTv'", TextView.class);
    rcShouqiTvClickedView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so onFilter runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    RencaiFragment target = this.target;
    // A second unbind call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tablayout = null;
    target.viewPager = null;
    target.rcShouqiTv = null;
    target.messageIv = null;

    // Removing the listener drops the view's last link to the fragment.
    rcShouqiTvClickedView.setOnClickListener(null);
    rcShouqiTvClickedView = null;
  }
}
