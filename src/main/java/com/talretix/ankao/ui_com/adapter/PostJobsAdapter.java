/*
 * Shows job positions as a list from which at most three can be selected. The adapter owns the
 * selection in selectedList. convert shows the check icon for selected items and stores the item
 * and its holder as row tags. onClick toggles membership, updates the icon directly, attaches the
 * selection list to the view and then forwards the tap to the item click listener.
 */
package com.talretix.ankao.ui_com.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.JobPosition;

import java.util.ArrayList;
import java.util.List;

public class PostJobsAdapter extends BaseQuickAdapter<JobPosition, BaseViewHolder> implements  View.OnClickListener {

    /**
     * Membership is tested with contains and remove, so selection depends on how JobPosition
     * defines equality.
     */
    private List<JobPosition> selectedList;

    public PostJobsAdapter(int layoutResId, List<JobPosition> data) {
        super(layoutResId, data);
        selectedList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, JobPosition item) {
        helper.setText(R.id.title_tv, item.getName());
        helper.getView(R.id.select_iv).setVisibility(selectedList.contains(item) ? View.VISIBLE : View.GONE);
        helper.itemView.setTag(R.id.view_tag1, item);
        helper.itemView.setTag(R.id.view_tag2, helper);
        helper.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JobPosition job = (JobPosition) v.getTag(R.id.view_tag1);
        BaseViewHolder helper = (BaseViewHolder) v.getTag(R.id.view_tag2);
        // A tap on a selected item always deselects it. A tap on an unselected item is ignored
        // once three are held, but the click is still forwarded below.
        if (selectedList.contains(job)) {
            selectedList.remove(job);
            helper.getView(R.id.select_iv).setVisibility(View.GONE);
        } else {
            // At most three positions can be selected
            if (selectedList.size() < 3) {
                selectedList.add(job);
                helper.getView(R.id.select_iv).setVisibility(View.VISIBLE);
            }
        }
        // The same list instance is attached, not a copy, so the receiver sees any later changes
        // to the selection.
        v.setTag(R.id.view_tag3, selectedList);
        // The item click listener must be set beforehand, because it is called without a null
        // check.
        getOnItemClickListener().onItemClick(this, v, helper.getAdapterPosition());
    }
}
