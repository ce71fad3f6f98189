/*
 * Supplies one MyErrorFragment per entry in MyErrorSubjectActivity's static questions list,
 * passing each new fragment its page index.
 */
package com.talretix.ankao.ui_per.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.talretix.ankao.ui_per.activity.MyErrorSubjectActivity;
import com.talretix.ankao.ui_per.fragment.MyErrorFragment;

public class MyErrorChoiceAdapter extends FragmentStatePagerAdapter {
	public MyErrorChoiceAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		return new MyErrorFragment(position);
	}

	@Override
	public int getCount() {
		return MyErrorSubjectActivity.questionsList.size();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public int getItemPosition(Object object)   {
		// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
		// pages follow changes to the static list.
		return POSITION_NONE;
	}

}
