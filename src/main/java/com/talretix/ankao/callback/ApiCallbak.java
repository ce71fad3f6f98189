/*
 * Callback for a request's life: start, success with any number of results, failure, and end.
 */
package com.talretix.ankao.callback;

/**
 * 接口请求回调
 */
public interface ApiCallbak {
    void onSuccess(Object... args);

    void onFail();

    void onStart();

    void onEnd();
}
