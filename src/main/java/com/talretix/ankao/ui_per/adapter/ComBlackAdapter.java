/*
 * Lists ComBlack entries through BaseQuickAdapter, showing each entry's company name in title_tv.
 * When a delete listener has been set, each row's delete view is tagged with its item under
 * R.id.view_tag1 and given that shared listener, so the handler can read the tag to learn which
 * entry was tapped. Rows bound before the listener is set get no delete handler until they are
 * bound again.
 */
package com.talretix.ankao.ui_per.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.ComBlack;

import java.util.List;

public class ComBlackAdapter extends BaseQuickAdapter<ComBlack,BaseViewHolder> {
    private View.OnClickListener deleteListener;

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public ComBlackAdapter(int layoutResId, List<ComBlack> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComBlack item) {
        helper.setText(R.id.title_tv,item.getCompany());
        if (deleteListener != null){
            helper.getView(R.id.delete_tv).setTag(R.id.view_tag1,item);
            helper.getView(R.id.delete_tv).setOnClickListener(deleteListener);
        }

    }
}
