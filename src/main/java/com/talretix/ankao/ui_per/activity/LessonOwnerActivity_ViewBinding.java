/*
 * Binds LessonOwnerActivity's title text and recycler list from its layout. It routes iv_back
 * clicks to onViewClicked, which finishes the activity. unbind clears both fields and the
 * listener, and throws if called a second time.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class LessonOwnerActivity_ViewBinding implements Unbinder {
    private LessonOwnerActivity target;
    /**
     * Keeps the back button so unbind can remove its click listener.
     */
    private View view2131296825;

    @UiThread
    public LessonOwnerActivity_ViewBinding(LessonOwnerActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LessonOwnerActivity_ViewBinding(final LessonOwnerActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because onViewClicked takes no argument and
                // only finishes the activity.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonOwnerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvRecycler = null;

        view2131296825.setOnClickListener(null);
        view2131296825 = null;
    }
}
