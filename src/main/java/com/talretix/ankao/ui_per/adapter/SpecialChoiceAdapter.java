/*
 * Feeds a ViewPager of special-practice questions, one SpecialQuestionFragment per position. The
 * page count is read from SpecialChoiceAnswerActivity's static questionsList each time it is
 * requested, so that list must be filled before the pager uses this adapter.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.talretix.ankao.ui_per.activity.SpecialChoiceAnswerActivity;
import com.talretix.ankao.ui_per.fragment.SpecialQuestionFragment;

/**
 * 专项答题适配器
 */
public class SpecialChoiceAdapter extends FragmentStatePagerAdapter {

    Context context;

    public SpecialChoiceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each request, given only its page index.
        return new SpecialQuestionFragment(position);
    }

    @Override
    public int getCount() {
        return SpecialChoiceAnswerActivity.questionsList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
