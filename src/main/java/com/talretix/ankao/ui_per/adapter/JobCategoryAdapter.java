/*
 * Fills a ListView with job category names and colours the selected row red. setSelectItem and
 * setData each store new state and then call notifyDataSetChanged, so every visible row is bound
 * again with the current selection.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.model.JobCategory;

import java.util.ArrayList;
import java.util.List;

public class JobCategoryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<JobCategory> mList;


	public JobCategoryAdapter(Context context, ArrayList<JobCategory> mList) {
		this.context = context;
		this.mList = mList;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * -1 matches no position, so until setSelectItem is called every row uses the normal text
	 * colour.
	 */
	private int selectItem = -1;


	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}



	public void setData(List<JobCategory> list) {
		// The cast requires the caller to pass an ArrayList; any other List implementation throws
		// ClassCastException here.
		this.mList = (ArrayList<JobCategory>)list;
		notifyDataSetChanged();
	}


	public int getCount() {
		return this.mList.size();
	}

	public JobCategory getItem(int position) {
		return this.mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}	

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Rows are built once and reused through the ViewHolder in the tag, so the colour
			// below has to be set on every bind, not only when inflating.
			convertView = this.mInflater.inflate(R.layout.job_category_item, null);
			holder.storeName = convertView.findViewById(R.id.store_name);
			holder.view = convertView.findViewById(R.id.store_class_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.storeName.setText(getItem(position).getName());
		if (position == selectItem){
			holder.storeName.setTextColor(context.getResources().getColor(R.color.main_red));
		}else{
			holder.storeName.setTextColor(context.getResources().getColor(R.color.text_main));
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView storeName;
		private RelativeLayout view;
	}
}
