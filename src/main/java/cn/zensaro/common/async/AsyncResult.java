package cn.zensaro.common.async;

import cn.zensaro.common.task.Task;

/** The core's task under its other name; implemented by {@link Task}. */
public interface AsyncResult<T> {

    static <T> AsyncResult<T> of(T value) {
        return Task.forResult(value);
    }

    T getResult();

    <R> AsyncResult<R> continueWith(ResultCallback callback);

    <R> AsyncResult<R> continueWithTask(ResultCallback callback);
}
