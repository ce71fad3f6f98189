/*
 * Binds saved-resume entries into the same card layout that the recommendation list uses. Each
 * entry wraps a resume, and every card field comes from getResume() except the saved time, which
 * the entry holds itself. Optional fields hide their views when absent, and the first work-history
 * entry supplies the company, job and description lines. Tapping a card opens ComResumeAct with
 * the wrapped resume.
 */
package com.talretix.ankao.ui_com.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.ResumeFav;
import com.talretix.ankao.ui_com.activity.ComResumeAct;

import java.util.List;

public class ResumeFavAdapter extends BaseQuickAdapter<ResumeFav, BaseViewHolder> {
    public ResumeFavAdapter(int layoutResId, List<ResumeFav> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeFav item) {
        // Every resume field below is read through the wrapped resume returned by getResume().
        helper.setText(R.id.rec_title_tv, item.getResume().getName());
        // Only the first certificate is shown, and both a null list and an empty list hide the
        // view.
        if (item.getResume().getCertificates() != null && item.getResume().getCertificates().size() > 0) {
            helper.getView(R.id.rec_class_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rec_class_tv, item.getResume().getCertificates().get(0));
        } else {
            helper.getView(R.id.rec_class_tv).setVisibility(View.GONE);
        }
        // Visibility is set in both branches so that a recycled card never keeps the state of a
        // previous entry.
        if (TextUtils.isEmpty(item.getResume().getWorkYear())) {
            helper.getView(R.id.rec_workyear_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rec_workyear_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rec_workyear_tv, item.getResume().getWorkYear());
        }
        if (TextUtils.isEmpty(item.getResume().getEducation())) {
            helper.getView(R.id.rec_edu_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rec_edu_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rec_edu_tv, item.getResume().getEducation());
        }
        if (TextUtils.isEmpty(item.getResume().getNowState())) {
            helper.getView(R.id.rec_jobstatus_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rec_jobstatus_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rec_jobstatus_tv, item.getResume().getNowState());
        }
        Glide.with(mContext).load(item.getResume().getImage()).centerCrop().into((ImageView) helper.getView(R.id.rec_head_iv));
        // Company and job are joined with a bullet, as in "X • Y". The description comes from the
        // same first entry.
        if (item.getResume().getJobWorkHistory() != null && item.getResume().getJobWorkHistory().size() > 0) {
            helper.setText(R.id.rec_company_tv, item.getResume().getJobWorkHistory().get(0).getCompany() + " • " + item.getResume().getJobWorkHistory().get(0).getJob());
            helper.setText(R.id.rec_info_tv, item.getResume().getJobWorkHistory().get(0).getDescription());
        } else {
            // Empty text clears lines that were left over from a recycled card.
            helper.setText(R.id.rec_company_tv, "");
            helper.setText(R.id.rec_info_tv, "");
        }
        // This time is read from the entry itself, not from the wrapped resume.
        if (TextUtils.isEmpty(item.getCreateTime())) {
            helper.getView(R.id.rc_time_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rc_time_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rc_time_tv, "收藏时间：" + item.getCreateTime());
        }
        // The whole entry is tagged rather than the resume, so the listener has to unwrap it.
        helper.itemView.setTag(R.id.view_tag1, item);
        helper.itemView.setOnClickListener(clickListener);
    }

    /**
     * One shared listener reads the entry from view_tag1 and passes only its resume to the
     * activity.
     */
    private View.OnClickListener clickListener = v -> {
        ResumeFav fav = (ResumeFav) v.getTag(R.id.view_tag1);
        ComResumeAct.startAct(mContext, fav.getResume());
    };
}
