/*
 * Binds education entries from a resume into rows showing the school, a date range and the
 * education and professional values joined by a slash. A flag set through setShowEnter can clear
 * the compound drawables on the date view.
 */
package com.talretix.ankao.ui_com.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.ResumeDetail;

import java.util.List;

public class ComJianliEduAdapter extends BaseQuickAdapter<ResumeDetail.EducationBean, BaseViewHolder> {
    /**
     * Defaults to true, which leaves the date view's drawables as the layout declares them.
     * convert reads the flag each time a row binds, so set it before binding.
     */
    private boolean showEnter = true;
    public ComJianliEduAdapter(int layoutResId, List<ResumeDetail.EducationBean> data) {
        super(layoutResId, data);
    }

    public void setShowEnter(boolean showEnter) {
        this.showEnter = showEnter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeDetail.EducationBean item) {
        helper.setText(R.id.title_tv, item.getSchool());
        // Dashes in both dates become dots; for example, "2015-09" and "2019-06" show as "2015.09
        // - 2019.06".
        helper.setText(R.id.date_tv, item.getBeginTime().replace("-", ".") + " - " + item.getEndTime().replace("-", "."));
        helper.setText(R.id.subtitle_tv, item.getEducation() + "/" + item.getProfessional());
        // The true case leaves the drawables alone and does not restore any that an earlier bind
        // cleared.
        if (!showEnter) {
            ((TextView) helper.getView(R.id.date_tv)).setCompoundDrawables(null, null, null, null);
        }
    }
}
