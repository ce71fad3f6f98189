/*
 * Fragment base that creates its presenter when attached to a context and registers itself as the
 * presenter's view, then detaches it in onDestroy. If createPresenter returns null, both steps are
 * skipped.
 */
package com.talretix.ankao.base;

import android.content.Context;

import com.brivotra.common.base.ComBaseFragment;

/**
 * 旧版Fragment基类：依附Activity时创建Presenter
 */
public abstract class BaseFragment<P extends BasePresenter<V>, V> extends ComBaseFragment {

    protected Context mContext;
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract P createPresenter();
}
