/*
 * Hooks the eleven TextViews of a ComPosAdapter.viewHolder to views in its row layout and releases
 * them again. ButterKnife.bind in the holder's constructor finds this class by the holder's class
 * name plus _ViewBinding and runs the constructor, which fills the holder's package-visible fields
 * from the row view. unbind later nulls the same fields and may be called only once per binding.
 */
package com.talretix.ankao.ui_per.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretix.ankao.R;

public class ComPosAdapter$viewHolder_ViewBinding implements Unbinder {

    /**
     * Holder being filled; unbind sets it to null, which marks the binding as cleared.
     */
    private ComPosAdapter.viewHolder target;

    public ComPosAdapter$viewHolder_ViewBinding(ComPosAdapter.viewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // absent from the row, so every id used here must exist in the inflated layout.
        target.zpTitleTv = Utils.findRequiredViewAsType(source, R.id.title1_tv, "field 'zpTitleTv'", TextView.class);
        target.zpSalaryTv = Utils.findRequiredViewAsType(source, R.id.job_salary_tv, "field 'zpSalaryTv'", TextView.class);
        target.zpWorkyearTv = Utils.findRequiredViewAsType(source, R.id.job_workyear_tv, "field 'zpWorkyearTv'", TextView.class);
        target.zpEduTv = Utils.findRequiredViewAsType(source, R.id.job_edu_tv, "field 'zpEduTv'", TextView.class);
        target.zpCityTv = Utils.findRequiredViewAsType(source, R.id.job_city_tv, "field 'zpCityTv'", TextView.class);
        target.zpClassTv = Utils.findRequiredViewAsType(source, R.id.job_class_tv, "field 'zpClassTv'", TextView.class);
        target.zpDateTv = Utils.findRequiredViewAsType(source, R.id.job_date_tv, "field 'zpDateTv'", TextView.class);
        target.zpTag1Tv = Utils.findRequiredViewAsType(source, R.id.zp_tag1_tv, "field 'zpTag1Tv'", TextView.class);
        target.zpTag2Tv = Utils.findRequiredViewAsType(source, R.id.zp_tag2_tv, "field 'zpTag2Tv'", TextView.class);
        target.zpTag3Tv = Utils.findRequiredViewAsType(source, R.id.zp_tag3_tv, "field 'zpTag3Tv'", TextView.class);
        target.zpCountTv = Utils.findRequiredViewAsType(source, R.id.zw_count_tv, "field 'zpCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ComPosAdapter.viewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind call hits the check above and throws.
        this.target = null;

        target.zpTitleTv = null;
        target.zpSalaryTv = null;
        target.zpWorkyearTv = null;
        target.zpEduTv = null;
        target.zpCityTv = null;
        target.zpClassTv = null;
        target.zpDateTv = null;
        target.zpTag1Tv = null;
        target.zpTag2Tv = null;
        target.zpTag3Tv = null;
        target.zpCountTv = null;
    }
}
