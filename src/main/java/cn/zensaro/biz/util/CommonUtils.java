package cn.zensaro.biz.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicLong;

import cn.jpush.im.api.BasicCallback;

/** Request ids and callback delivery of the IM core. */
public class CommonUtils {
    private static final AtomicLong requestIds = new AtomicLong(System.currentTimeMillis());
    private static Handler mainHandler;

    /** A new id for a request; ids only grow. */
    public static long nextRequestId() {
        return requestIds.incrementAndGet();
    }

    /** Calls back gotResult(code, message), on the main thread when the callback asks for it. */
    public static void invokeCallback(final BasicCallback callback, final int responseCode, final String responseMessage) {
        if (callback == null) {
            return;
        }
        deliver(callback, new Runnable() {
            @Override
            public void run() {
                callback.gotResult(responseCode, responseMessage);
            }
        });
    }

    /** Runs the delivery of a callback's result on the thread the callback asks for. */
    public static void deliver(BasicCallback callback, Runnable delivery) {
        if (callback.isRunInUIThread() && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler().post(delivery);
        } else {
            delivery.run();
        }
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Orders ids ascending. */
    public static class IdComparator implements Comparator<Long> {
        @Override
        public int compare(Long first, Long second) {
            return first.compareTo(second);
        }
    }
}
