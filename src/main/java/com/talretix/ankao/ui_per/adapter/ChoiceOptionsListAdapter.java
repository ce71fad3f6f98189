/*
 * Builds option rows for a question and marks them by correctness, with separate rules for single
 * and multiple choice chosen from the ListView's choice mode. Each getView inflates a fresh row,
 * shows image content through Glide for type 2 options or text otherwise, and reads the option
 * bean's isAnswer, isChecked, isSelected and isClicked flags together with a stored list of chosen
 * answers parsed from SharePUtils. In single choice only a checked option changes look. In
 * multiple choice a checked option is first drawn as pending with the allselected background, and
 * once its isSelected is set it is judged: wrong options get a cross, and correct ones get a
 * check, with CommonUtils.compareList against the stored list deciding their colours.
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
import com.talretix.ankao.utils.CommonUtils;
import com.talretix.ankao.utils.SharePUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 此种类型的题目选项展示适配器
 */
public class ChoiceOptionsListAdapter extends BaseAdapter {
    private Context mContext;
    int index;

    /**
     * Parsed from SharePUtils.getSelectList on each getView and compared with the option's answer
     * list in the multiple-choice branch; it keeps its last value when parsing gives null.
     */
    public List<String> selectedList;
    public List<SpecialChoiceReseponseBean.SpecialChoiceQuestionBean> options;
    ListView lv;

    public ChoiceOptionsListAdapter(Context context, List<SpecialChoiceReseponseBean.SpecialChoiceQuestionBean> options, ListView lv, int index) {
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
        // Returns the position, not the bean; read options to get the option itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 此处为需要在选项中配置图片做了适配
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated per call with convertView ignored, so every state branch below
        // starts from the layout defaults rather than from an earlier row's colours.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_special_option, null);
        CheckedTextView tvCheck = itemView.findViewById(R.id.tv_check);
        TextView tvOptionTitle = itemView.findViewById(R.id.tv_option_title);
        ImageView ivChoice = itemView.findViewById(R.id.iv_choice);
        ImageView optionIv = itemView.findViewById(R.id.option_iv);
        tvCheck.setText(options.get(position).getOption());

        // Type 2 options show their content as an image loaded by Glide; any other type shows it
        // as text.
        if (options.get(position).getType() == 2) {
            tvOptionTitle.setVisibility(View.GONE);
            optionIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(options.get(position).getContent()).fitCenter().into(optionIv);
        } else {
            tvOptionTitle.setVisibility(View.VISIBLE);
            optionIv.setVisibility(View.GONE);
            tvOptionTitle.setText(options.get(position).getContent());
        }

        tvOptionTitle.setText(options.get(position).getContent());
        String isAnswer = options.get(position).getIsAnswer();
        boolean isChecked = options.get(position).isChecked();
        boolean isSelected = options.get(position).isSelected();
        boolean isClicked = options.get(position).isClicked();
        // answserlist is compared with selectedList below, while isAnswer must be non-null because
        // equals is called on it.
        List<String> answserlist = options.get(position).getAnswerList();
        String result = SharePUtils.getSelectList();
        SelectListBean selectListBean = new Gson().fromJson(result, SelectListBean.class);
        if (selectListBean != null) {
            selectedList = selectListBean.getData();
        }
        // Single choice: an unchecked option is left at the layout's default look, and only the
        // checked one is marked, black with a check if correct or white on the selected background
        // with a cross if wrong.
        if (lv.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {   //单选题
            if (isChecked) {     //单选题点击事件设置的选中
                if (isAnswer.equals("1")) {     //如果是正确答案
                    tvCheck.setTextColor(mContext.getResources().getColor(R.color.text_black));          //如果答案是正确答案，那么字体为黑色和背景为白色
                    tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_unselected);
                    ivChoice.setVisibility(View.VISIBLE);
                    ivChoice.setImageResource(R.mipmap.dui);

                } else {      //如果是错误答案
                    tvCheck.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_selected);
                    ivChoice.setVisibility(View.VISIBLE);
                    ivChoice.setImageResource(R.mipmap.cuo);
                }
            }
        } else {
            //多选题
            if (isChecked) {   //如果选中了
                // isSelected separates a pending choice from a judged one: checked but not yet
                // selected draws the allselected background with no icon (the else branch further
                // down).
                if (isSelected) {
                    if (isAnswer.equals("1")) {     //如果是正确答案
                        if (selectedList == null || selectedList.size() == 0) {                               //如果是正确答案，并且已选择集合为空，在被选中的时候，要显示为 红色
                            tvCheck.setTextColor(mContext.getResources().getColor(R.color.white));
                            tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_selected);
                            ivChoice.setImageResource(R.mipmap.cuo);
                            ivChoice.setVisibility(View.VISIBLE);
                        } else {   //如果已选择集合不为空，必须全部判断是否答案都为正确答案
                            // Matching lists show this correct option plainly with a check; e.g.
                            // answers A and C with stored selection A and C mark both A and C this
                            // way.
                            if (CommonUtils.compareList(answserlist, selectedList)) {     //已选择的答案与正确答案一致
                                tvCheck.setTextColor(mContext.getResources().getColor(R.color.text_black));          //如果答案是正确答案，那么字体为黑色和背景为白色
                                tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_unselected);
                                ivChoice.setVisibility(View.VISIBLE);
                                ivChoice.setImageResource(R.mipmap.dui);
                            } else {
                                // On a mismatch every correct option still gets the check icon,
                                // but one with isClicked set is drawn white on the selected
                                // background and one without it on the plain background, so the
                                // user sees which correct options they picked and which they
                                // missed.
                                if (isClicked) {
                                    tvCheck.setTextColor(mContext.getResources().getColor(R.color.white));
                                    tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_selected);
                                    ivChoice.setVisibility(View.VISIBLE);
                                    ivChoice.setImageResource(R.mipmap.dui);
                                } else {
                                    tvCheck.setTextColor(mContext.getResources().getColor(R.color.text_black));
                                    tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_unselected);
                                    ivChoice.setVisibility(View.VISIBLE);
                                    ivChoice.setImageResource(R.mipmap.dui);
                                }
                            }
                        }

                    } else {                                           //如果是错误答案，后是红色的选中
                        // A wrong option that is checked and selected is always shown with white
                        // text on the selected background and a cross, whatever the stored list
                        // holds.
                        tvCheck.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_selected);
                        ivChoice.setImageResource(R.mipmap.cuo);
                        ivChoice.setVisibility(View.VISIBLE);
                    }


                } else {
                    tvCheck.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_allselected);
                    ivChoice.setVisibility(View.GONE);
                }

            } else {
                // Unchecked options in multiple choice get an explicit plain look and no icon,
                // unlike the single-choice branch, which leaves them untouched.
                tvCheck.setTextColor(mContext.getResources().getColor(R.color.text_black));          //未选中时字体为黑色、背景为白色
                tvCheck.setBackgroundResource(R.drawable.bg_choice_cornor_unselected);
                ivChoice.setVisibility(View.GONE);
            }
        }

        //字体大小取自 MyApplication.fontSize
        tvCheck.setTextSize(MyApplication.fontSize);
        tvOptionTitle.setTextSize(MyApplication.fontSize);

        return itemView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled returning true, every row stays clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
