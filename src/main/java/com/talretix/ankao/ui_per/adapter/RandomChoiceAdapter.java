/*
 * Supplies one RandomQuestionFragment per entry in RandomChoiceAnswerActivity's static questions
 * list, creating a new fragment with its page index whenever the pager asks.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.talretix.ankao.ui_per.activity.RandomChoiceAnswerActivity;
import com.talretix.ankao.ui_per.fragment.RandomQuestionFragment;

public class RandomChoiceAdapter extends FragmentStatePagerAdapter {
	Context context;
	public RandomChoiceAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		return new RandomQuestionFragment(position);
	}

	@Override
	public int getCount() {
		// The page count follows the static list, so it must be filled before the pager first
		// counts its pages.
		return RandomChoiceAnswerActivity.questionsList.size();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

}
