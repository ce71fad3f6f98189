/*
 * Looks up the title bar, the tag flow layout (id taglayout) and the count text in a root view and
 * assigns them to JobCategorySelectAct's fields. Nothing here handles clicks, because the activity
 * sets its own listeners in init. unbind nulls the fields and throws if called twice.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.brivotra.common.view.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class JobCategorySelectAct_ViewBinding implements Unbinder {
  private JobCategorySelectAct target;

  public JobCategorySelectAct_ViewBinding(JobCategorySelectAct target) {
    // The window's decor view is the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public JobCategorySelectAct_ViewBinding(JobCategorySelectAct target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.taglayout, "field 'flowLayout'", TagFlowLayout.class);
    target.jobSelTv = Utils.findRequiredViewAsType(source, R.id.job_select_tv, "field 'jobSelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    JobCategorySelectAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail with the exception above.
    this.target = null;

    target.titlebar = null;
    target.flowLayout = null;
    target.jobSelTv = null;
  }
}
