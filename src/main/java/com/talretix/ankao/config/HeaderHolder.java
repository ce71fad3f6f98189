/*
 * Caches the title, count and expand-arrow views of one group header row for the grouped list's
 * adapter.
 */
package com.talretix.ankao.config;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.ankao.R;

/**
 * 分组列表的组头(item_operat)：标题、题数、展开/收起
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView tv_subject_title;
    public TextView tv_total_sub;
    public ImageView openView;

    /**
     * The views are looked up once here; openView takes the view with id iv_open.
     */
    public HeaderHolder(View itemView) {
        super(itemView);
        tv_subject_title = itemView.findViewById(R.id.tv_subject_title);
        tv_total_sub = itemView.findViewById(R.id.tv_total_sub);
        openView = itemView.findViewById(R.id.iv_open);
    }
}
