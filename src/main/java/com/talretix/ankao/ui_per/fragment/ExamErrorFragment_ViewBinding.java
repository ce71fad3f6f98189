/*
 * Binds the ten view fields of ExamErrorFragment from the inflated layout at construction. unbind
 * nulls them all and releases the fragment, so they are unusable once onDestroyView has run.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.talretix.ankao.view.ListViewForScrollView;

public class ExamErrorFragment_ViewBinding implements Unbinder {
  private ExamErrorFragment target;

  @UiThread
  public ExamErrorFragment_ViewBinding(ExamErrorFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    // The fragment then never sees half-bound fields.
    target.lvOptions = Utils.findRequiredViewAsType(source, R.id.lv_options, "field 'lvOptions'", ListViewForScrollView.class);
    target.tvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'tvAnalysisTitle'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvFalseCount = Utils.findRequiredViewAsType(source, R.id.tv_falseCount, "field 'tvFalseCount'", TextView.class);
    // The analysis WebView comes from id webview_analysis. The fragment loads HTML into it through
    // WebUtils.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_analysis, "field 'webView'", WebView.class);
    target.tvChoiceType = Utils.findRequiredViewAsType(source, R.id.tv_choice_type, "field 'tvChoiceType'", TextView.class);
    target.tvQuesTitle = Utils.findRequiredViewAsType(source, R.id.tv_ques_title, "field 'tvQuesTitle'", TextView.class);
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // tvSure is bound for every question but only shown for multi-choice types.
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamErrorFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the views. Any fragment code that touches them after unbind
    // will find them null.
    target.lvOptions = null;
    target.tvAnalysisTitle = null;
    target.tvAnswer = null;
    target.tvFalseCount = null;
    target.webView = null;
    target.tvChoiceType = null;
    target.tvQuesTitle = null;
    target.llAnalysis = null;
    target.tvCount = null;
    target.tvSure = null;
  }
}
