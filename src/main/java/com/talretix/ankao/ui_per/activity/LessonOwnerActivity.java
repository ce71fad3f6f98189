/*
 * Screen listing lesson owners for the current subject, built on HomePresenter with this activity
 * as its HomeView. initComponent sets the layout and binds views. createHandler asks the presenter
 * for the owners of MyApplication.subjectId, and the back button finishes the screen.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

public class LessonOwnerActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {
    TextView tvTitle;
    RecyclerView rvRecycler;

    @Override
    protected void loadData() {
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_lesson_owner);
        // Binding must follow setContentView, because the binder searches the window's decor view
        // for the ids.
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        mPresenter.getLessonOwner(MyApplication.subjectId);
    }

    @Override
    public void refresh(Object data) {
    }

    @Override
    public void setRefresh(Object data) {
    }

    @Override
    public void error(Object error) {

    }

    public void onViewClicked() {
        finish();
    }
}
