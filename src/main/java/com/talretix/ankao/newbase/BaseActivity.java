/*
 * Generic MVP base activity: onCreate inflates the subclass layout, binds views with ButterKnife,
 * injects presenters through PresenterProviders and attaches this view via PresenterDispatch, then
 * calls init and loadData. The dispatch also receives saved state and is detached in onDestroy.
 */
package com.talretix.ankao.newbase;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivotra.common.base.ComBaseActivity;
import com.brivotra.common.mvp.BaseMvpView;
import com.brivotra.common.mvp.BasePresenter;
import com.brivotra.common.mvp.PresenterDispatch;
import com.brivotra.common.mvp.PresenterProviders;

public abstract class BaseActivity<P extends BasePresenter> extends ComBaseActivity implements BaseMvpView {

    private PresenterProviders mPresenterProviders;
    private PresenterDispatch mPresenterDispatch;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it. init and loadData run last, so subclasses see bound views and created presenters.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mPresenterProviders = PresenterProviders.inject(this);
        mPresenterDispatch = new PresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView(this, this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);
        init();
        loadData();
    }

    /**
     * 界面layout资源Id
     */
    public abstract int getLayoutId();

    public abstract void init();

    /**
     * 加载数据
     */
    public void loadData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenterDispatch != null) {
            mPresenterDispatch.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife returns Unbinder.EMPTY when it had no bindings for this class, so there is
        // nothing to unbind in that case.
        if (unbinder != Unbinder.EMPTY) unbinder.unbind();
        mPresenterDispatch.detachView();
    }
}
