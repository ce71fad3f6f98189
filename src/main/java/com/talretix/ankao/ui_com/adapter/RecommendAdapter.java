/*
 * Binds resume summaries into recommendation cards and opens the resume screen when a card is
 * tapped. Each optional field hides its view when it is absent and shows it otherwise; these
 * fields are the first certificate, work years, education, current state and creation time. The
 * first work-history entry fills in the company, job and description lines, and both lines are
 * blanked when there is no history. The item is stored as a row tag so that one shared click
 * listener can pass it to ComResumeAct.startAct.
 */
package com.talretix.ankao.ui_com.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.ResumeListItem;
import com.talretix.ankao.ui_com.activity.ComResumeAct;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<ResumeListItem, BaseViewHolder> {
    public RecommendAdapter(int layoutResId, List<ResumeListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeListItem item) {
        // A null item returns before anything is bound, so the row keeps whatever it last showed.
        if (item == null) {
            return;
        }
        helper.setText(R.id.rec_title_tv, item.getName());
        // Only the first certificate is shown, and both a null list and an empty list hide the
        // view.
        if (item.getCertificates() != null && item.getCertificates().size() > 0) {
            helper.getView(R.id.rec_class_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rec_class_tv, item.getCertificates().get(0));
        } else {
            helper.getView(R.id.rec_class_tv).setVisibility(View.GONE);
        }
        // Each optional field sets visibility in both branches. Rows are recycled, so a view
        // hidden for one item would otherwise stay hidden for the next.
        if (TextUtils.isEmpty(item.getWorkYear())) {
            helper.getView(R.id.rec_workyear_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rec_workyear_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rec_workyear_tv, item.getWorkYear());
        }
        if (TextUtils.isEmpty(item.getEducation())) {
            helper.getView(R.id.rec_edu_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rec_edu_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rec_edu_tv, item.getEducation());
        }
        if (TextUtils.isEmpty(item.getNowState())) {
            helper.getView(R.id.rec_jobstatus_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rec_jobstatus_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rec_jobstatus_tv, item.getNowState());
        }
        Glide.with(mContext).load(item.getImage()).centerCrop().into((ImageView) helper.getView(R.id.rec_head_iv));
        if (item.getJobWorkHistory() != null && item.getJobWorkHistory().size() > 0) {
            // Company and job are joined by a bullet; for example, company "X" and job "Y" give "X
            // • Y".
            helper.setText(R.id.rec_company_tv, item.getJobWorkHistory().get(0).getCompany() + " • " + item.getJobWorkHistory().get(0).getJob());
            helper.setText(R.id.rec_info_tv, item.getJobWorkHistory().get(0).getDescription());
        } else {
            // Setting empty text keeps a recycled card from showing another resume's employer.
            helper.setText(R.id.rec_company_tv, "");
            helper.setText(R.id.rec_info_tv, "");
        }
        if (TextUtils.isEmpty(item.getCreateTime())) {
            helper.getView(R.id.rc_time_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rc_time_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rc_time_tv, "投递时间：" + item.getCreateTime());
        }
        // The tag must be set before any tap, because the shared listener reads the item from it.
        helper.itemView.setTag(R.id.view_tag1, item);
        helper.itemView.setOnClickListener(clickListener);
    }

    /**
     * One listener instance serves every row and finds its item only through the view_tag1 tag.
     */
    private View.OnClickListener clickListener = v -> {
        ResumeListItem item = (ResumeListItem) v.getTag(R.id.view_tag1);
        ComResumeAct.startAct(mContext, item);
    };
}
