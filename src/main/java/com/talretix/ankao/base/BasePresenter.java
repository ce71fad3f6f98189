/*
 * Presenter base that holds its view through a weak reference and runs RxJava 1 requests off the
 * main thread. getView returns null before attach, after detach or once the view is collected, so
 * callers must check it. invoke subscribes on the IO scheduler and delivers results on the main
 * looper.
 */
package com.talretix.ankao.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 旧版Presenter：持有界面，执行 {@link BaseModel} 的请求
 */
public class BasePresenter<V> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Turns posting to the main-looper Handler into a scheduler, so observeOn hands each emission
     * to the UI thread.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    protected Context mContext;
    private WeakReference<V> mView;

    public BasePresenter(Context context) {
        mContext = context;
    }

    public void attachView(V view) {
        mView = new WeakReference<>(view);
    }

    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    public V getView() {
        return mView == null ? null : mView.get();
    }

    /** 在IO线程请求，在主线程回调 */
    public <T> Subscription invoke(Observable<T> observable, Subscriber<? super T> subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(subscriber);
    }
}
