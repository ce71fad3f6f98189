/*
 * Caches the child views of one item in the grouped list so an adapter can bind data without
 * repeated lookups. The fields are public, and the adapter sets their text and visibility
 * directly.
 */
package com.talretix.ankao.config;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.ankao.R;

/**
 * 分组列表的子项(item_operat_second)：名称、题数、免费标签，实操的口述/识图/实操入口
 */
public class DescHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rl_operate;
    public TextView tv_subject_name;
    public TextView tv_count_sub;
    public TextView tv_isfree;
    public ImageView iv_right;
    /**
     * Container for the three practice entries named in the class comment; its visibility is set
     * by the adapter.
     */
    public LinearLayout ll_operate;
    public TextView tv_koushu;
    public TextView tv_shitu;
    public TextView tv_shicao;

    /**
     * Each lookup runs once per inflated item view. An id missing from the inflated layout leaves
     * its field null.
     */
    public DescHolder(View itemView) {
        super(itemView);
        rl_operate = itemView.findViewById(R.id.rl_operate);
        tv_subject_name = itemView.findViewById(R.id.tv_subject_name);
        tv_count_sub = itemView.findViewById(R.id.tv_count_sub);
        tv_isfree = itemView.findViewById(R.id.tv_isfree);
        iv_right = itemView.findViewById(R.id.iv_right);
        ll_operate = itemView.findViewById(R.id.ll_operate);
        tv_koushu = itemView.findViewById(R.id.tv_koushu);
        tv_shitu = itemView.findViewById(R.id.tv_shitu);
        tv_shicao = itemView.findViewById(R.id.tv_shicao);
    }
}
