/*
 * Binds company search results into rows showing the company name, the registered location and the
 * legal person. Each of the last two is prefixed with a fixed label.
 */
package com.talretix.ankao.ui_com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.ComSearch;

import java.util.List;

public class ComListAdapter extends BaseQuickAdapter<ComSearch.ItemsBean, BaseViewHolder> {
    public ComListAdapter(int layoutResId, List<ComSearch.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComSearch.ItemsBean item) {
        helper.setText(R.id.title_tv, item.getName());
        // The labels are joined by plain string concatenation, so a null value shows up as the
        // text "null".
        helper.setText(R.id.com_location_tv, "注册地："+item.getBase());
        helper.setText(R.id.com_pop_tv, "法人："+item.getLegalpersonname());
    }
}
