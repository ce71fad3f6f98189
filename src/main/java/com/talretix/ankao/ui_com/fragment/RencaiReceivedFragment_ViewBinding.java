/*
 * Attaches a RencaiReceivedFragment to its layout. The constructor finds the list, the three
 * read-state buttons, the filter bar and the refresh layout by id, stores them in the fragment,
 * and routes each button's clicks to the shared onViewClicked handler. unbind clears those fields
 * and listeners and can run only once.
 */
package com.talretix.ankao.ui_com.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class RencaiReceivedFragment_ViewBinding implements Unbinder {
  private RencaiReceivedFragment target;

  /**
   * The three clicked views are kept so unbind can remove their listeners, which hold the
   * fragment.
   */
  private View rcReadAllClickedView;

  private View rcUnreadClickedView;

  private View rcReadedClickedView;

  public RencaiReceivedFragment_ViewBinding(final RencaiReceivedFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    // Each button is looked up once as a plain View, then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.rc_read_all, "field 'rcReadAll' and method 'onViewClicked'");
    target.rcReadAll = Utils.castView(view, R.id.rc_read_all, "field 'rcReadAll'", CheckedTextView.class);
    rcReadAllClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell the buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rc_unread, "field 'rcUnread' and method 'onViewClicked'");
    target.rcUnread = Utils.castView(view, R.id.rc_unread, "field 'rcUnread'", CheckedTextView.class);
    rcUnreadClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rc_readed, "field 'rcReaded' and method 'onViewClicked'");
    target.rcReaded = Utils.castView(view, R.id.rc_readed, "field 'rcReaded'", CheckedTextView.class);
    rcReadedClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // filterLl is bound from R.id.linearLayout8; renaming that id in the layout must be matched
    // here, or the required lookup throws.
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.linearLayout8, "field 'filterLl'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RencaiReceivedFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.rcReadAll = null;
    target.rcUnread = null;
    target.rcReaded = null;
    target.filterLl = null;
    target.refreshLayout = null;

    // Clearing the listeners drops the views' references to the fragment.
    rcReadAllClickedView.setOnClickListener(null);
    rcReadAllClickedView = null;
    rcUnreadClickedView.setOnClickListener(null);
    rcUnreadClickedView = null;
    rcReadedClickedView.setOnClickListener(null);
    rcReadedClickedView = null;
  }
}
