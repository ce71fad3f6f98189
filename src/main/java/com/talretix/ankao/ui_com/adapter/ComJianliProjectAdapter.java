/*
 * Binds project entries from a resume into rows showing the project name, the company, a date
 * range with dashes turned into dots, and the description. Calling setShowEnter(false) strips the
 * date view's compound drawables on each bind.
 */
package com.talretix.ankao.ui_com.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.ResumeDetail;

import java.util.List;

public class ComJianliProjectAdapter extends BaseQuickAdapter<ResumeDetail.ProjectBean, BaseViewHolder> {
    /**
     * Defaults to true, which keeps the layout's drawables on the date view. It is read during
     * convert, so it only affects rows bound after it changes.
     */
    private boolean showEnter = true;
    public ComJianliProjectAdapter(int layoutResId, List<ResumeDetail.ProjectBean> data) {
        super(layoutResId, data);
    }

    public void setShowEnter(boolean showEnter) {
        this.showEnter = showEnter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeDetail.ProjectBean item) {
        helper.setText(R.id.title_tv, item.getProjectName());
        helper.setText(R.id.zw_tv, item.getCompany());
        // For example, "2020-01" to "2021-03" is shown as "2020.01 - 2021.03".
        helper.setText(R.id.date_tv, item.getBeginTime().replace("-", ".") + " - " + item.getEndTime().replace("-", "."));
        helper.setText(R.id.desp_tv, item.getProjectDescription());
        // Only the false case changes the drawables, so a true value never puts back drawables
        // that were already cleared.
        if (!showEnter) {
            ((TextView) helper.getView(R.id.date_tv)).setCompoundDrawables(null, null, null, null);
        }
    }
}
