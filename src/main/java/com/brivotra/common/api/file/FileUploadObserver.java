/*
 * Routes an upload's RxJava 2 events to onUpLoadResponse and onUpLoadFail, and turns the raw byte
 * counts reported by UploadFileRequestBody into percentages for onProgress.
 */
package com.brivotra.common.api.file;

import io.reactivex.observers.DefaultObserver;

/**
 * 文件上传回调：结果、失败和上传进度(百分比)
 */
public abstract class FileUploadObserver<T> extends DefaultObserver<T> {

    @Override
    public void onNext(T t) {
        onUpLoadResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    /** 已写出 bytesWritten / 共 contentLength 字节 */
    public void onProgressChange(long bytesWritten, long contentLength) {
        // Skips zero or unknown lengths so there is no division by zero; for example, 512 of 2048
        // bytes reports 25.
        if (contentLength > 0) {
            onProgress((int) (bytesWritten * 100 / contentLength));
        }
    }

    public abstract void onUpLoadResponse(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);
}
