/*
 * Draws option rows with only a chosen or unchosen look and no correctness marks: a checked option
 * gets white text on the allselected background, any other option black text on the unselected
 * background, and the result icon is hidden in both cases. Like the sibling option adapters, each
 * getView inflates a fresh row and shows image content via Glide for type 2 options or text
 * otherwise. The options list is held by reference, so toggling a bean's checked flag shows on the
 * next redraw.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.bean.SelectListBean;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.utils.SharePUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 此种类型的题目选项展示适配器
 */
public class ChoiceSelectOptionsListAdapter extends BaseAdapter {
    private Context mContext;
    int index;

    public List<String> selectedList;
    public List<SpecialChoiceReseponseBean.SpecialChoiceQuestionBean> options;

    ListView lv;

    public ChoiceSelectOptionsListAdapter(Context context, List<SpecialChoiceReseponseBean.SpecialChoiceQuestionBean> options, ListView lv, int index) {
        this.mContext = context;
        this.options = options;
        this.lv = lv;
    }


    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the option bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids equal positions, so they stay stable only while the options list keeps its order.
        return true;
    }

    /**
     * 此处为需要在选项中配置图片做了适配
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row inflated each time, so the checked look below
        // always starts from the layout defaults.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_special_option, null);
        CheckedTextView tvCheck = itemView.findViewById(R.id.tv_check);
        TextView tvOptionTitle = itemView.findViewById(R.id.tv_option_title);
        ImageView ivChoice = itemView.findViewById(R.id.iv_choice);
        ImageView optionIv = itemView.findViewById(R.id.option_iv);
        tvCheck.setText(options.get(position).getOption());

        // Type 2 means the content is an image source for Glide; any other type is shown as text.
        if (options.get(position).getType() == 2){
            tvOptionTitle.setVisibility(View.GONE);
            optionIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(options.get(position).getContent()).fitCenter().into(optionIv);
        }else {
            tvOptionTitle.setVisibility(View.VISIBLE);
            optionIv.setVisibility(View.GONE);
            tvOptionTitle.setText(options.get(position).getContent());
        }

        tvOptionTitle.setText(options.get(position).getContent());
        String isAnswer = options.get(position).getIsAnswer();
        boolean isChecked = options.get(position).isChecked();
        boolean isSelected = options.get(position).isSelected();
        boolean isClicked = options.get(position).isClicked();
        List<String> answserlist = options.get(position).getAnswerList();
        // Refreshes the public selectedList from the stored JSON on every row drawn; a null parse
        // result leaves the earlier list in place.
        String result = SharePUtils.getSelectList();
        SelectListBean selectListBean = new Gson().fromJson(result, SelectListBean.class);
        if (selectListBean != null){
            selectedList = selectListBean.getData();
        }

            // Only isChecked decides the look here; isAnswer and the other flags read above leave
            // the row unchanged.
            if (isChecked) {
                tvCheck.setTextColor(mContext.getResources().getColor(R.color.white));
                tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_allselected);
                ivChoice.setVisibility(View.GONE);
            } else {
                tvCheck.setTextColor(mContext.getResources().getColor(R.color.text_black));
                tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_unselected);
                ivChoice.setVisibility(View.GONE);
            }


        //字体大小取自 MyApplication.fontSize
        tvCheck.setTextSize(MyApplication.fontSize);
        tvOptionTitle.setTextSize(MyApplication.fontSize);

        return itemView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Paired with isEnabled returning true, so every option row can still be tapped.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
