/*
 * Connects the random practice activity's views to its fields and click handling. The two-argument
 * constructor looks up nine required views under source and fills the matching fields. Two of
 * them, tv_jiexi and iv_ziti, are also click targets, and iv_back and tv_timu are bound only for
 * clicks. All four clicks pass the view to onViewClicked(View), which switches on its id. Each
 * clickable view is kept so unbind can drop its listener; unbind nulls the nine fields and throws
 * if called twice.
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
import com.talretix.ankao.custom.EmptyLayout;

public class RandomChoiceAnswerActivity_ViewBinding implements Unbinder {
  private RandomChoiceAnswerActivity target;

  private View view2131296869;

  private View view2131296825;

  private View view2131297672;

  private View view2131297755;

  /**
   * Uses the decor view as the root, which requires the content view to be set already, as
   * initComponent does before ButterKnife.bind.
   */
  public RandomChoiceAnswerActivity_ViewBinding(RandomChoiceAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RandomChoiceAnswerActivity_ViewBinding(final RandomChoiceAnswerActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvDui = Utils.findRequiredViewAsType(source, R.id.tv_dui, "field 'tvDui'", TextView.class);
    target.tvCuo = Utils.findRequiredViewAsType(source, R.id.tv_cuo, "field 'tvCuo'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // For a view that is both a field and a click target, one lookup serves both: findRequiredView
    // fetches it and castView checks its type.
    view = Utils.findRequiredView(source, R.id.tv_jiexi, "field 'tv_jiexi' and method 'onViewClicked'");
    target.tv_jiexi = Utils.castView(view, R.id.tv_jiexi, "field 'tv_jiexi'", TextView.class);
    view2131297672 = view;
    // Passing p0 on lets the activity's switch on getId choose the action for each of the four
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.elEmpty = Utils.findRequiredViewAsType(source, R.id.el_empty, "field 'elEmpty'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ziti, "field 'ivZiti' and method 'onViewClicked'");
    target.ivZiti = Utils.castView(view, R.id.iv_ziti, "field 'ivZiti'", ImageView.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timu, "method 'onViewClicked'");
    view2131297755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RandomChoiceAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields a second
    // time.
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.vp = null;
    target.tvDui = null;
    target.tvCuo = null;
    target.tvCount = null;
    target.tv_jiexi = null;
    target.elEmpty = null;
    target.ivZiti = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, so the views no
    // longer reference it.
    view2131297672.setOnClickListener(null);
    view2131297672 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131297755.setOnClickListener(null);
    view2131297755 = null;
  }
}
