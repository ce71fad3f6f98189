/*
 * Lists report reasons through BaseQuickAdapter and lets the user pick one. A tap stores the row's
 * adapter position in index and redraws every row, so only that position shows the reason_iv mark.
 * The tapped JubaoReason is also passed to the optional ReasonClick listener.
 */
package com.talretix.ankao.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.JubaoReason;

import java.util.List;

public class JubaoAdapter extends BaseQuickAdapter<JubaoReason, BaseViewHolder> {
    /**
     * -1 means nothing is picked yet, so no row shows the mark until the first tap.
     */
    private int index = -1;
    private ReasonClick reasonClick;

    public void setClickListener(ReasonClick reasonClick) {
        this.reasonClick = reasonClick;
    }

    public interface ReasonClick {
        void onClick(JubaoReason data);
    }

    public JubaoAdapter(int layoutResId, @Nullable List<JubaoReason> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JubaoReason item) {

        helper.setText(R.id.reason_tv, item.getDictLabel());
        helper.getView(R.id.item_view).setOnClickListener(view -> {
            // The position is read at tap time, not at bind, so it matches where the holder is
            // now; the pick follows the position, not the item.
            index = helper.getAdapterPosition();
            notifyDataSetChanged();
            if (reasonClick != null) {
                reasonClick.onClick(item);
            }
        });
        if (index == helper.getAdapterPosition()){
            helper.getView(R.id.reason_iv).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.reason_iv).setVisibility(View.GONE);
        }

    }
}
