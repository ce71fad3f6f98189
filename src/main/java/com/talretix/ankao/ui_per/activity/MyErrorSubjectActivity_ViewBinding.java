/*
 * Connects a MyErrorSubjectActivity to the views in its layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It attaches click listeners that all
 * forward to the one onViewClicked(View) method. The four clickable views are also kept in this
 * object's own fields, so unbind can later detach their listeners. unbind works only once: after
 * it runs, the activity's view fields and the kept views are all null.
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

public class MyErrorSubjectActivity_ViewBinding implements Unbinder {
  private MyErrorSubjectActivity target;

  private View view2131296825;

  private View view2131297672;

  private View view2131296869;

  private View view2131297755;

  /**
   * The window's decor view is the search root, so this works only after the activity has set its
   * content view; before that, the required-view lookups fail.
   */
  public MyErrorSubjectActivity_ViewBinding(MyErrorSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyErrorSubjectActivity_ViewBinding(final MyErrorSubjectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not under source. The description string only names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296825 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap reaches
    // onViewClicked once. One method handles every clickable view, so it has to switch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.elEmpty = Utils.findRequiredViewAsType(source, R.id.el_empty, "field 'elEmpty'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jiexi, "field 'tvJiexi' and method 'onViewClicked'");
    target.tvJiexi = Utils.castView(view, R.id.tv_jiexi, "field 'tvJiexi'", TextView.class);
    view2131297672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDui = Utils.findRequiredViewAsType(source, R.id.tv_dui, "field 'tvDui'", TextView.class);
    target.tvCuo = Utils.findRequiredViewAsType(source, R.id.tv_cuo, "field 'tvCuo'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ziti, "field 'ivZiti' and method 'onViewClicked'");
    target.ivZiti = Utils.castView(view, R.id.iv_ziti, "field 'ivZiti'", ImageView.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_timu has a click handler but no field in the activity, so only this binding holds a
    // reference to it.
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
    MyErrorSubjectActivity target = this.target;
    // target also serves as the bound flag. Clearing it first makes a second unbind throw instead
    // of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.vp = null;
    target.elEmpty = null;
    target.tvJiexi = null;
    target.tvDui = null;
    target.tvCuo = null;
    target.tvCount = null;
    target.ivZiti = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, and those
    // listeners capture the activity.
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131297672.setOnClickListener(null);
    view2131297672 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131297755.setOnClickListener(null);
    view2131297755 = null;
  }
}
