/*
 * Presenter base holding its activity strongly and its view through a WeakReference. attachView
 * must run before getView yields a view; onDestroyPresenter clears both references.
 */
package com.brivotra.common.mvp;

import android.os.Bundle;
import android.support.v4.app.SupportActivity;

import java.lang.ref.WeakReference;

/**
 * @param <V> 提供View的抽象
 */
public class BasePresenter<V> {

    protected SupportActivity mActivity;

    private WeakReference<V> mView;

    public void attachView(SupportActivity activity, V view) {
        mActivity = activity;
        mView = new WeakReference<V>(view);
    }

    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    protected void onCleared() {
    }

    public void onCreatePresenter(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyPresenter() {
        mActivity = null;
        detachView();
    }

    public V getView() {
        // Returns null instead of throwing after detachView or once the view has been collected.
        return isViewAttached() ? mView.get() : null;
    }


    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

}
