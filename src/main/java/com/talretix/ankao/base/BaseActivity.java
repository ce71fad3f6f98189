/*
 * Activity base that pairs each screen with a presenter and runs setup hooks in a fixed order.
 * onCreate adds the activity to the application's shared list, creates and attaches the presenter,
 * then calls initComponent, createHandler and loadData. onDestroy removes it from that list and
 * detaches the presenter.
 */
package com.talretix.ankao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivotra.common.base.ComBaseActivity;
import com.talretix.ankao.MyApplication;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.talretix.ankao.utils.SharePUtils;

/**
 * 旧版Activity基类：createPresenter → initComponent → createHandler → loadData
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V> extends ComBaseActivity {

    protected Context mContext;
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before createPresenter, because a subclass such as HomeTabActivity passes mContext
        // to its presenter there.
        mContext = this;
        MyApplication.getList().add(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Subclasses must implement V. The cast is unchecked, so a mismatch is not caught at
            // this point.
            mPresenter.attachView((V) this);
        }
        initComponent();
        createHandler();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getList().remove(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract P createPresenter();

    protected abstract void initComponent();

    protected abstract void createHandler();

    protected abstract void loadData();

    /** 已登录返回true，否则打开登录页 */
    protected boolean isLogined() {
        if (SharePUtils.getUserInfo() != null) {
            return true;
        }
        // Only opens the login screen; the caller has to stop on the false result itself.
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }
}
