/*
 * Reuses LessonOwnerActivity's screen and its purchased-course request, changing only the title,
 * the list setup and how results are shown: each refresh replaces lessonList's contents with the
 * response data and redraws CourseBuyAdapter.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.talretix.ankao.bean.OrderPayResponseBean;
import com.talretix.ankao.ui_per.adapter.CourseBuyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程：LessonOwnerActivity 取已购课程(getLessonOwner)，这里以 CourseBuyAdapter 列出
 */
public class CourseBuyActivity extends LessonOwnerActivity {
    /**
     * The adapter holds this same list instance, so refresh changes it in place rather than
     * assigning a new list.
     */
    private List<OrderPayResponseBean.OrderPayBean> lessonList = new ArrayList<>();
    private CourseBuyAdapter adapter;

    @Override
    protected void loadData() {
        tvTitle.setText("我的课程");
        rvRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CourseBuyAdapter(mContext, lessonList);
        rvRecycler.setAdapter(adapter);
    }

    @Override
    public void refresh(Object data) {
        lessonList.clear();
        lessonList.addAll(((OrderPayResponseBean) data).getData());
        adapter.notifyDataSetChanged();
    }
}
