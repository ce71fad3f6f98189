/*
 * Connects RandomQuestionFragment's view fields to views in its inflated layout and routes clicks
 * on tv_sure, tv_timu and tv_jiexi to the fragment's onViewClicked. The constructor does all of
 * the wiring; unbind clears the fields and listeners once, and a second call throws.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.talretix.ankao.view.ListViewForScrollView;

public class RandomQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null here means the bindings are already cleared.
     */
    private RandomQuestionFragment target;

    /**
     * These keep the clickable views so that unbind can detach their listeners.
     */
    private View view2131297743;
    private View view2131297755;
    private View view2131297672;

    @UiThread
    public RandomQuestionFragment_ViewBinding(final RandomQuestionFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // text names the field in the message.
        target.lvOptions = Utils.findRequiredViewAsType(source, R.id.lv_options, "field 'lvOptions'", ListViewForScrollView.class);
        target.tvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'tvAnalysisTitle'", TextView.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        target.tvFalseCount = Utils.findRequiredViewAsType(source, R.id.tv_falseCount, "field 'tvFalseCount'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_analysis, "field 'webView'", WebView.class);
        target.tvChoiceType = Utils.findRequiredViewAsType(source, R.id.tv_choice_type, "field 'tvChoiceType'", TextView.class);
        target.tvQuesTitle = Utils.findRequiredViewAsType(source, R.id.tv_ques_title, "field 'tvQuesTitle'", TextView.class);
        target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
        target.tvDui = Utils.findRequiredViewAsType(source, R.id.tv_dui, "field 'tvDui'", TextView.class);
        target.tvCuo = Utils.findRequiredViewAsType(source, R.id.tv_cuo, "field 'tvCuo'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // tv_sure is both a field and a click target, so it is found once and then cast for the
        // field.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        view2131297743 = view;
        // DebouncingOnClickListener drops a repeat click arriving before the previous one has been
        // handled, so a quick double tap does not grade twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_timu and tv_jiexi have click listeners but no fields in the fragment.
        view = Utils.findRequiredView(source, R.id.tv_timu, "method 'onViewClicked'");
        view2131297755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jiexi, "method 'onViewClicked'");
        view2131297672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Called from the fragment's onDestroyView.
     */
    @Override
    @CallSuper
    public void unbind() {
        RandomQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvOptions = null;
        target.tvAnalysisTitle = null;
        target.tvAnswer = null;
        target.tvFalseCount = null;
        target.webView = null;
        target.tvChoiceType = null;
        target.tvQuesTitle = null;
        target.llAnalysis = null;
        target.tvDui = null;
        target.tvCuo = null;
        target.tvCount = null;
        target.tvSure = null;

        // Removing the listeners stops the views from holding references to the fragment after
        // unbind.
        view2131297743.setOnClickListener(null);
        view2131297743 = null;
        view2131297755.setOnClickListener(null);
        view2131297755 = null;
        view2131297672.setOnClickListener(null);
        view2131297672 = null;
    }
}
