/*
 * Builds the option rows for one question in a ListView, showing each option's getOption and
 * getContent text. Each row is styled by the list's choice mode and the option's isChecked,
 * isSelected and isAnswer values. getView inflates a new item_special_option row on every call
 * instead of reusing convertView, so all view state comes from the data alone.
 * MyApplication.fontSize is applied to both texts.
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

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.bean.ExamErrorResponseBean;

import java.util.List;

public class ExamErrorListAdapter extends BaseAdapter {

	private Context mContext;
	public List<ExamErrorResponseBean.ExamErrorQuestionBean> options;
	int index;
	/**
	 * The choice mode of this list picks the rendering branch in getView.
	 */
	ListView lv;

	public ExamErrorListAdapter(Context context, List<ExamErrorResponseBean.ExamErrorQuestionBean> options, ListView lv, int index) {
		mContext = context;
		this.options = options;
		this.lv = lv;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View root = LayoutInflater.from(mContext).inflate(
				R.layout.item_special_option, null);
		CheckedTextView tv_check = root
				.findViewById(R.id.tv_check);
		TextView tv_option_title = root
				.findViewById(R.id.tv_option_title);
		ImageView iv_choice = root.findViewById(R.id.iv_choice);

		tv_check.setText(options.get(position).getOption());
		tv_option_title.setText(options.get(position).getContent());

		// isAnswer is compared with "1", so it must not be null for a checked option.
		String isAnswer = options.get(position).getIsAnswer();
		boolean isChecked = options.get(position).isChecked;
		boolean isSelected = options.get(position).isSelected();

		//单选模式：已选中的选项按是否为正确答案显示对/错图标
		if (lv.getChoiceMode() == ListView.CHOICE_MODE_SINGLE){
			// In single-choice mode only checked options change. If isAnswer is "1", the row gets
			// black text on bg_choice_cornor_unselected with the dui icon; any other value gives
			// white text on bg_choice_cornor_selected with the cuo icon. Unchecked rows keep the
			// layout's defaults.
			if(isChecked){
				if (isAnswer.equals("1")){
					tv_check.setTextColor(mContext.getResources().getColor(R.color.text_black));
					tv_check.setBackgroundResource(R.drawable.bg_choice_cornor_unselected);
					iv_choice.setVisibility(View.VISIBLE);
					iv_choice.setImageResource(R.mipmap.dui);
				} else {
					tv_check.setTextColor(mContext.getResources().getColor(R.color.white));
					tv_check.setBackgroundResource(R.drawable.bg_choice_cornor_selected);
					iv_choice.setVisibility(View.VISIBLE);
					iv_choice.setImageResource(R.mipmap.cuo);

				}
			}
		}else {
			// In other modes, a checked and selected option is drawn as in single mode. A checked
			// but unselected option gets white text on bg_choice_cornor_allselected with no icon,
			// and an unchecked option gets black text on the unselected background with no icon.
			if(isChecked){
				if(isSelected){
					if (isAnswer.equals("1")){
						tv_check.setTextColor(mContext.getResources().getColor(R.color.text_black));
						tv_check.setBackgroundResource(R.drawable.bg_choice_cornor_unselected);
						iv_choice.setVisibility(View.VISIBLE);
						iv_choice.setImageResource(R.mipmap.dui);
					} else {
						tv_check.setTextColor(mContext.getResources().getColor(R.color.white));
						tv_check.setBackgroundResource(R.drawable.bg_choice_cornor_selected);
						iv_choice.setImageResource(R.mipmap.cuo);
						iv_choice.setVisibility(View.VISIBLE);
					}
				} else{
					tv_check.setTextColor(mContext.getResources().getColor(R.color.white));
					tv_check.setBackgroundResource(R.drawable.bg_choice_cornor_allselected);
					iv_choice.setVisibility(View.GONE);
				}
			}else {
				tv_check.setTextColor(mContext.getResources().getColor(R.color.text_black));
				tv_check.setBackgroundResource(R.drawable.bg_choice_cornor_unselected);
				iv_choice.setVisibility(View.GONE);
			}
		}

		// setTextSize with one argument takes sp units.
		tv_check.setTextSize(MyApplication.fontSize);
		tv_option_title.setTextSize(MyApplication.fontSize);

		return root;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
