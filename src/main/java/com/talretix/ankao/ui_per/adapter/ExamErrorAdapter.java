/*
 * Pages through ExamErrorFragment instances, one per entry in the static
 * ExamErrorActivity.errorList, each built with its page position.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talretix.ankao.ui_per.activity.ExamErrorActivity;
import com.talretix.ankao.ui_per.fragment.ExamErrorFragment;

public class ExamErrorAdapter extends FragmentStatePagerAdapter {

	Context context;
	public ExamErrorAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return new ExamErrorFragment(position);
	}

	@Override
	public int getCount() {
		// The count is read live from that static list, so any change to the list needs
		// notifyDataSetChanged.
		return ExamErrorActivity.errorList.size();
	}

}
