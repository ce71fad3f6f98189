/*
 * Fans a view's lifecycle calls out to every presenter that PresenterProviders created for it.
 * Each method loops over the same provider list, so presenters receive every call in the order
 * their classes were listed in BindPresenter.
 */
package com.brivotra.common.mvp;

import android.os.Bundle;
import android.support.v4.app.SupportActivity;

/**
 * 把界面生命周期分发给它的全部Presenter
 */
public class PresenterDispatch {

    private final PresenterProviders providers;

    public PresenterDispatch(PresenterProviders providers) {
        this.providers = providers;
    }

    @SuppressWarnings("unchecked")
    public <V> void attachView(SupportActivity activity, V view) {
        for (BasePresenter presenter : providers.getPresenters()) {
            presenter.attachView(activity, view);
        }
    }

    public void onCreatePresenter(Bundle savedInstanceState) {
        for (BasePresenter presenter : providers.getPresenters()) {
            presenter.onCreatePresenter(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (BasePresenter presenter : providers.getPresenters()) {
            presenter.onSaveInstanceState(outState);
        }
    }

    public void detachView() {
        for (BasePresenter presenter : providers.getPresenters()) {
            presenter.detachView();
        }
    }
}
