package cn.zensaro.base.task;

import java.util.concurrent.Callable;

/** The core's task under its other name; implemented by {@link cn.zensaro.common.task.Task}. */
public interface Task<T> {

    static <T> Task<T> forResult(T value) {
        return cn.zensaro.common.task.Task.forResult(value);
    }

    static Task<Object> call(Callable<Object> callable) {
        return cn.zensaro.common.task.Task.call(callable);
    }

    T getResult();

    <R> Task<R> continueWith(Continuation continuation);
}
