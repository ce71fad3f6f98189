/*
 * Provides a reusable transformer for compose that subscribes upstream work on the IO scheduler
 * and delivers emissions on the Android main thread.
 */
package com.brivotra.common.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /** 在IO线程执行，在主线程回调 */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
