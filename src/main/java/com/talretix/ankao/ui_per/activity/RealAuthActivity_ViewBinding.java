/*
 * Connects RealAuthActivity's view fields to views found under a source view, and routes taps on
 * tv_sure and iv_back to the activity's onViewClicked. It keeps those two views so that unbind can
 * remove their listeners later. Calling unbind a second time throws IllegalStateException.
 */
package com.talretix.ankao.ui_per.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretix.ankao.R;
import com.talretix.ankao.custom.edittext.ClearsEditText;

public class RealAuthActivity_ViewBinding implements Unbinder {
    private RealAuthActivity target;

    private View tvSureView;
    private View ivBackView;


    public RealAuthActivity_ViewBinding(RealAuthActivity activity) {
        // The source is the activity's decor view, so the content view must already be set, or the
        // required views will not be found.
        this(activity, activity.getWindow().getDecorView());
    }

    public RealAuthActivity_ViewBinding(final RealAuthActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted description if the id is absent or has
        // another type, so a layout change breaks binding at once instead of leaving a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", ClearsEditText.class);
        View sureView = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(sureView, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = sureView;
        // The debouncing listener merges a quick burst of taps into one onViewClicked call, which
        // avoids duplicate submissions.
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.checkBox=Utils.findRequiredViewAsType(source,R.id.checkbox,"field 'checkBox'",CheckBox.class);
        // The back icon has no field in the activity; it is kept here only so unbind can detach
        // its listener.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RealAuthActivity target = this.target;
        if (target == null) {
            // A null target means unbind has already run.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.tvIdCard = null;
            target.tvSure = null;
            target.tvName = null;
            target.checkBox=null;
            // Removing the listeners drops their references to the activity held by the anonymous
            // classes.
            this.tvSureView.setOnClickListener(null);
            this.tvSureView = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
        }
    }
}
