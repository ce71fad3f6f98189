/*
 * Stand-in for ProgressSubscriber of the maker's helper library (com.xfqz.xjd.mylibrary). Not the
 * original: a small replacement written for this app. An RxJava 1 Subscriber that shows a loading
 * dialog (when given an Activity) from subscription until the request ends, and hands the result
 * or the error to a SubscriberOnNextListener. Unsubscribing when the dialog is cancelled stops the
 * request.
 */
package com.xfqz.xjd.mylibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {

    private final SubscriberOnNextListener<T> listener;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onStart() {
        mainHandler.post(this::showDialog);
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        mainHandler.post(this::dismissDialog);
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onCompleted() {
        mainHandler.post(this::dismissDialog);
    }

    private void showDialog() {
        if (isUnsubscribed() || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.setOnCancelListener(d -> unsubscribe());
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
