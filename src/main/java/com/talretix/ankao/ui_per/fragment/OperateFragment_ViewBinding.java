/*
 * Connects OperateFragment's view fields and two click handlers to the inflated layout, and undoes
 * that wiring on unbind. The constructor finds each required id in the source view and assigns it
 * to the fragment. tv_coruse and title_msg_iv also get debouncing click listeners, which forward
 * to onViewClicked and onClick. unbind may run only once: it drops the target, nulls every bound
 * field and removes both listeners, and a second call throws IllegalStateException.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.talretix.ankao.custom.EmptyLayout;

public class OperateFragment_ViewBinding implements Unbinder {
  private OperateFragment target;

  /**
   * Kept so unbind can remove the click listener from tv_coruse.
   */
  private View tvCoruseView;

  private View titleMsgIvView;

  public OperateFragment_ViewBinding(final OperateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every one of these ids.
    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.elEmpty = Utils.findRequiredViewAsType(source, R.id.el_empty, "field 'elEmpty'", EmptyLayout.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coruse, "field 'tvCoruse' and method 'onViewClicked'");
    target.tvCoruse = Utils.castView(view, R.id.tv_coruse, "field 'tvCoruse'", TextView.class);
    tvCoruseView = view;
    // The debouncing listener ignores rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.msg_num_tv, "field 'tvUnread'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // This view has no matching field; only its listener reference is kept, through
    // titleMsgIvView.
    view = Utils.findRequiredView(source, R.id.title_msg_iv, "method 'onClick'");
    titleMsgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OperateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the nulling makes a second unbind fail at the check above.
    this.target = null;

    target.rvRecycler = null;
    target.tvExamName = null;
    target.tvExamTime = null;
    target.elEmpty = null;
    target.swRefresh = null;
    target.tvTitle = null;
    target.tvCoruse = null;
    target.tvUnread = null;
    target.llTime = null;

    tvCoruseView.setOnClickListener(null);
    tvCoruseView = null;
    titleMsgIvView.setOnClickListener(null);
    titleMsgIvView = null;
  }
}
