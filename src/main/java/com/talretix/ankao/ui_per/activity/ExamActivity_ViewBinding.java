/*
 * Binds ExamActivity's views by resource id and routes their clicks. The constructor looks each
 * required view up in the source view, casts it into the matching target field, and gives the four
 * clickable views a DebouncingOnClickListener that forwards to target.onViewClicked. The clickable
 * views are kept in fields so unbind can detach their listeners. unbind clears every bound field
 * and listener and may run only once.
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

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View viewIvZiti;
  private View viewIvBack;
  private View viewTvSure;
  private View viewTvTimu;

  /**
   * Searches from the activity's window decor view, so the content view must already be set, as
   * initComponent does before ButterKnife.bind.
   */
  public ExamActivity_ViewBinding(ExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_cout_time, "field 'tvTime'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.elEmpty = Utils.findRequiredViewAsType(source, R.id.el_empty, "field 'elEmpty'", EmptyLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvDui = Utils.findRequiredViewAsType(source, R.id.tv_dui, "field 'tvDui'", TextView.class);
    target.tvCuo = Utils.findRequiredViewAsType(source, R.id.tv_cuo, "field 'tvCuo'", TextView.class);
    // iv_ziti is both a field and a click source, so it is looked up once, cast into ivZiti and
    // then wired; the other three are click-only and get no field.
    view = Utils.findRequiredView(source, R.id.iv_ziti, "field 'ivZiti' and method 'onViewClicked'");
    target.ivZiti = Utils.castView(view, R.id.iv_ziti, "field 'ivZiti'", ImageView.class);
    viewIvZiti = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after another, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timu, "method 'onViewClicked'");
    viewTvTimu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.vp = null;
    target.elEmpty = null;
    target.tvCount = null;
    target.tvDui = null;
    target.tvCuo = null;
    target.ivZiti = null;

    viewIvZiti.setOnClickListener(null);
    viewIvZiti = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvTimu.setOnClickListener(null);
    viewTvTimu = null;
  }
}
