/*
 * Binds work-history entries from a resume into rows showing the company, the branch and job
 * joined by a space, a date range built from separate year and month fields, and the description.
 * setShowEnter(false) strips the date view's compound drawables.
 */
package com.talretix.ankao.ui_com.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.ResumeDetail;

import java.util.List;

public class ComJianliWorkAdapter extends BaseQuickAdapter<ResumeDetail.JobWorkHistoryBean, BaseViewHolder> {
    /**
     * Defaults to true, which keeps the layout's drawables. It is read each time a row binds.
     */
    private boolean showEnter = true;
    public ComJianliWorkAdapter(int layoutResId, List<ResumeDetail.JobWorkHistoryBean> data) {
        super(layoutResId, data);
    }

    public void setShowEnter(boolean showEnter) {
        this.showEnter = showEnter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeDetail.JobWorkHistoryBean item) {
        helper.setText(R.id.title_tv, item.getCompany());
        helper.setText(R.id.zw_tv, item.getBranch() + " " + item.getJob());
        // When the end month is empty, the range ends at the year alone, as in "2018.3 - 2020".
        // Otherwise both ends carry year.month, as in "2018.3 - 2020.7". Values are joined exactly
        // as stored, with no padding.
        if (TextUtils.isEmpty(item.getEndMonthtime())) {
            helper.setText(R.id.date_tv, item.getBeginYeartime() + "." + item.getBeginMonthtime() + " - " + item.getEndYeartime());
        } else {
            helper.setText(R.id.date_tv, item.getBeginYeartime() + "." + item.getBeginMonthtime() + " - " + item.getEndYeartime() + "." + item.getEndMonthtime());
        }
        helper.setText(R.id.desp_tv, item.getDescription());
        // Only the false case touches the drawables; they are not restored when the flag is true.
        if (!showEnter) {
            ((TextView) helper.getView(R.id.date_tv)).setCompoundDrawables(null, null, null, null);
        }
    }
}
