/*
 * Binds ExamErrorActivity's views for ButterKnife. It fills vp, ivZiti and tvTitle from the layout
 * and sends clicks on iv_ziti and iv_back to target.onViewClicked through debounced listeners.
 * unbind undoes this once by clearing the fields and detaching the listeners, and a second call
 * throws.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class ExamErrorActivity_ViewBinding implements Unbinder {
  private ExamErrorActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners.
   */
  private View ivZitiView;

  private View ivBackView;

  public ExamErrorActivity_ViewBinding(ExamErrorActivity target) {
    // Searches the window's decor view, so it can only run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public ExamErrorActivity_ViewBinding(final ExamErrorActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field in that error.
    view = Utils.findRequiredView(source, R.id.iv_ziti, "field 'ivZiti' and method 'onViewClicked'");
    target.ivZiti = Utils.castView(view, R.id.iv_ziti, "field 'ivZiti'", ImageView.class);
    ivZitiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back button is not stored on the target; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExamErrorActivity target = this.target;
    // A null target marks the bindings as already cleared, so calling unbind twice throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.ivZiti = null;
    target.tvTitle = null;

    ivZitiView.setOnClickListener(null);
    ivZitiView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
