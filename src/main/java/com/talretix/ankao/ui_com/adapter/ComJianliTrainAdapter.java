/*
 * Binds training entries from a resume into rows showing the course, the school, a dotted date
 * range and the description. A flag set through setShowEnter decides whether the date view's
 * compound drawables are cleared.
 */
package com.talretix.ankao.ui_com.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.ResumeDetail;

import java.util.List;

public class ComJianliTrainAdapter extends BaseQuickAdapter<ResumeDetail.TrainBean, BaseViewHolder> {
    /**
     * Defaults to true, which leaves the date view's drawables untouched. convert reads it on
     * every bind, so change it before the rows are bound.
     */
    private boolean showEnter = true;
    public ComJianliTrainAdapter(int layoutResId, List<ResumeDetail.TrainBean> data) {
        super(layoutResId, data);
    }

    public void setShowEnter(boolean showEnter) {
        this.showEnter = showEnter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeDetail.TrainBean item) {
        helper.setText(R.id.title_tv, item.getTrainingCourse());
        helper.setText(R.id.zw_tv, item.getTrainingSchool());
        // Each dash in the two dates becomes a dot; for example, "2018-07" and "2018-09" give
        // "2018.07 - 2018.09".
        helper.setText(R.id.date_tv, item.getBeginTime().replace("-", ".") + " - " + item.getEndTime().replace("-", "."));
        helper.setText(R.id.desp_tv, item.getTrainingDescription());
        // Clearing happens only when the flag is false, and a later true value does not restore
        // drawables that were removed.
        if (!showEnter) {
            ((TextView) helper.getView(R.id.date_tv)).setCompoundDrawables(null, null, null, null);
        }
    }
}
