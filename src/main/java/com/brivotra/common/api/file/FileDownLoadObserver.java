/*
 * Adapts an RxJava 2 observer to downloads. Each emitted item goes to onDownLoadResponse and any
 * error goes to onDownLoadFail, while completion is ignored. saveFile can be handed a ResponseBody
 * to stream it into a file, reporting onProgress percentages as bytes arrive.
 */
package com.brivotra.common.api.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.observers.DefaultObserver;

import okhttp3.ResponseBody;

/**
 * 文件下载回调：saveFile 把响应写入文件并报告进度，结果、失败回调给调用方
 */
public abstract class FileDownLoadObserver<T> extends DefaultObserver<T> {

    @Override
    public void onNext(T t) {
        onDownLoadResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    /** 把下载内容写入 filePath，返回该文件 */
    public File saveFile(ResponseBody responseBody, String filePath) throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // contentLength is -1 when the response declares no length, and progress is then never
        // reported.
        long total = responseBody.contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        try (InputStream is = responseBody.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    // Multiplies before dividing to keep integer precision; for example, 3072 of
                    // 10240 bytes gives 3072*100/10240 = 30.
                    onProgress((int) (sum * 100 / total), total);
                }
            }
            fos.flush();
        } finally {
            // Runs even when a read or write throws, so the body is always closed; the IOException
            // still propagates to the caller.
            responseBody.close();
        }
        return file;
    }

    public abstract void onDownLoadResponse(T t);

    public abstract void onDownLoadFail(Throwable e);

    public abstract void onProgress(int progress, long total);
}
