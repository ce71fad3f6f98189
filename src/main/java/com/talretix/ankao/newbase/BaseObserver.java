/*
 * Turns an RxJava Observer of BaseEntity<T> into simpler hooks: onStart on subscription, onSuccees
 * with the unwrapped data, onFail on stream errors and onEnd after results. Failures reach the
 * user as toasts, and a 401 code opens LoginActivity from the activity passed in.
 */
package com.talretix.ankao.newbase;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.brivotra.common.api.ExceptionHandle;
import com.brivotra.common.utils.LogUtil;
import com.brivotra.common.utils.NetworkUtils;
import com.brivotra.common.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    private Activity activity;

    public BaseObserver(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初次onSubscribe订阅后回调
     */
    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable is not stored, so this observer cannot cancel its own subscription.
        onStart();
    }

    /**
     * 正常流程最后的返回回调onNext逻辑执行完成后回调
     */
    @Override
    public void onComplete() {
        onEnd();
    }

    /**
     * 异常流程中返回回调
     */
    @Override
    public void onError(Throwable e) {
        LogUtil.d(e.toString());
        // With no connection a fixed no-network message is shown; otherwise ExceptionHandle turns
        // the throwable into the message to show.
        if(NetworkUtils.isNetworkConnected(MyApplication.getInstance())) {
            ExceptionHandle.ResponeThrowable responseThrowable = ExceptionHandle.handleException(e);
            ToastUtils.showToast(MyApplication.getInstance(), responseThrowable.message, Toast.LENGTH_SHORT);
        }else{
            ToastUtils.showToast(MyApplication.getInstance(), R.string.str_no_network, Toast.LENGTH_SHORT);
        }
        // onFail runs only for stream errors; a response whose success flag is false only gets a
        // toast.
        onFail();
        onEnd();
    }

    @Override
    public void onNext(BaseEntity<T> t) {
        if(t != null && t.isSuccess()){
            onSuccees(t.getData());
        }else{
            ToastUtils.showToast(MyApplication.getInstance(), t.getMsg(), Toast.LENGTH_SHORT);
        }
        // 401: session taken over by another device, go to login (isJump: its dialog, the user cleared)
        if(t.getCode() == 401){
            activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("isJump", true));
        }
        // onEnd runs after every onNext and again from onComplete, so a successful single-response
        // stream calls it twice.
        onEnd();
    }


    protected void onStart() {
    }

    protected abstract void onSuccees(T data);

    protected abstract void onFail();

    protected void onEnd() {
    }

}
