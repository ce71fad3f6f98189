/*
 * Connects HomeFragment to the views of its inflated layout and undoes that connection in unbind.
 * The constructor looks up each view by id in source. Ten views are stored in the fragment's
 * fields, and nine views get a click listener that forwards to the fragment's single onViewClicked
 * method. One of them, tv_coruse, is both a stored field and a click target. The nine clickable
 * views are also kept in this object's own fields, so unbind can remove their listeners. Each
 * binding object is meant to be unbound exactly once.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each View field below holds a clickable view only so unbind can detach its listener; the
   * fragment itself never sees these references.
   */
  private View tvCoruseView;

  private View tvSpecialView;

  private View tvPracticeView;

  private View tvErrorSubView;

  private View tvYearProView;

  private View llExamView;

  private View tvArticleView;

  private View titleMsgIvView;

  private View tvSpecialCourseView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails immediately, naming the quoted field or method, if the layout lacks
    // this id. Here one lookup serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_coruse, "field 'tvCoruse' and method 'onViewClicked'");
    target.tvCoruse = Utils.castView(view, R.id.tv_coruse, "field 'tvCoruse'", TextView.class);
    tvCoruseView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap triggers onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so onViewClicked must tell the nine click targets
        // apart by their ids.
        target.onViewClicked(p0);
      }
    });
    // These views only need a typed field and get no listener; a view of a different class than
    // the one named fails the cast at bind time.
    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.neScroll = Utils.findRequiredViewAsType(source, R.id.ne_scroll, "field 'neScroll'", NestedScrollView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.msg_num_tv, "field 'tvUnread'", TextView.class);
    // From here on, views are looked up only to receive clicks and are not exposed as fragment
    // fields.
    view = Utils.findRequiredView(source, R.id.tv_special, "method 'onViewClicked'");
    tvSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_practice, "method 'onViewClicked'");
    tvPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_error_sub, "method 'onViewClicked'");
    tvErrorSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_pro, "method 'onViewClicked'");
    tvYearProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exam, "method 'onViewClicked'");
    llExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article, "method 'onViewClicked'");
    tvArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_msg_iv, "method 'onViewClicked'");
    titleMsgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_special_course, "method 'onViewClicked'");
    tvSpecialCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call hits the cleared target and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a repeated call fails even if later steps
    // throw.
    this.target = null;

    // The fields are nulled so the fragment keeps no references to views after its view hierarchy
    // is gone.
    target.tvCoruse = null;
    target.rvRecycler = null;
    target.tvExamName = null;
    target.tvExamTime = null;
    target.homeViewpager = null;
    target.llDot = null;
    target.tvTitle = null;
    target.neScroll = null;
    target.llTime = null;
    target.tvUnread = null;

    // The listeners are removed because each one captures the fragment and would otherwise keep it
    // reachable from the views.
    tvCoruseView.setOnClickListener(null);
    tvCoruseView = null;
    tvSpecialView.setOnClickListener(null);
    tvSpecialView = null;
    tvPracticeView.setOnClickListener(null);
    tvPracticeView = null;
    tvErrorSubView.setOnClickListener(null);
    tvErrorSubView = null;
    tvYearProView.setOnClickListener(null);
    tvYearProView = null;
    llExamView.setOnClickListener(null);
    llExamView = null;
    tvArticleView.setOnClickListener(null);
    tvArticleView = null;
    titleMsgIvView.setOnClickListener(null);
    titleMsgIvView = null;
    tvSpecialCourseView.setOnClickListener(null);
    tvSpecialCourseView = null;
  }
}
