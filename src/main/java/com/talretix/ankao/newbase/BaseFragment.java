/*
 * Base class for fragments that inflate a layout, bind its views with ButterKnife and attach MVP
 * presenters, the first of which is typed as P. onCreateView builds the view and creates the
 * presenters, init runs once the view exists, and loadData runs later when the main thread's queue
 * goes idle. onDestroyView unbinds the views and detaches the presenters.
 */
package com.talretix.ankao.newbase;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivotra.common.base.ComBaseFragment;
import com.brivotra.common.mvp.BaseMvpView;
import com.brivotra.common.mvp.BasePresenter;
import com.brivotra.common.mvp.PresenterDispatch;
import com.brivotra.common.mvp.PresenterProviders;

public abstract class BaseFragment<P extends BasePresenter> extends ComBaseFragment implements BaseMvpView {


    private PresenterProviders mPresenterProviders;
    private PresenterDispatch mPresenterDispatch;
    private View mRootView;
    private Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // Views are bound first, so view fields are already set when presenters are attached and
        // created.
        mPresenterProviders = PresenterProviders.inject(this);
        mPresenterDispatch = new PresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView(getActivity(), this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        // load data once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                loadData();
                // Returning false removes the handler after one call, so loadData runs once per
                // created view rather than on every idle moment.
                return false;
            }
        });
    }

    /**
     * 此方法只是关联 界面注解 不应与业务处理
     *
     * @return 界面layout资源Id
     */
    public abstract int getLayoutId();

    public abstract void init(View view);

    /**
     * 加载数据
     */
    public void loadData() {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mPresenterDispatch is only set in onCreateView, and state can be saved for a fragment
        // whose view was never created.
        if (mPresenterDispatch != null) {
            mPresenterDispatch.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife returns Unbinder.EMPTY when there is nothing to bind; unbinding clears the
        // bound view fields of the destroyed view.
        if (unbinder != Unbinder.EMPTY) unbinder.unbind();
        mPresenterDispatch.detachView();
    }


    /**
     * Returns the presenter at index 0, cast to P without a check. mPresenterProviders is null
     * until onCreateView runs, so an earlier call throws NullPointerException.
     */
    protected P getPresenter() {
        //noinspection unchecked
        return (P) mPresenterProviders.getPresenter(0);
    }

    public PresenterProviders getPresenterProviders() {
        return mPresenterProviders;
    }

}
