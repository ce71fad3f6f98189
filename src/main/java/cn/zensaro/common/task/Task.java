package cn.zensaro.common.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import cn.zensaro.common.async.AsyncResult;
import cn.zensaro.common.async.ResultCallback;
import cn.zensaro.common.concurrent.BackgroundExecutor;
import cn.zensaro.common.log.Logger;

/**
 * A result that becomes available later, with continuations run once it is there.
 * This is the one task class of the IM core: common.async.AsyncResult is an interface it
 * implements, so each of the core's continuation kinds can be chained on it.
 * A continuation that throws completes the next task with null (the error is logged).
 */
public class Task<T> implements AsyncResult<T> {
    private static final String TAG = "Task";

    private final Object lock = new Object();
    private boolean completed;
    private T result;
    private List<Runnable> continuations = new ArrayList<Runnable>();

    public static <T> Task<T> forResult(T value) {
        Task<T> task = new Task<T>();
        task.complete(value);
        return task;
    }

    /** Runs the callable on the background executor. */
    public static <T> Task<T> call(Callable<T> callable) {
        return call(callable, BackgroundExecutor.executor);
    }

    /** Runs the callable on the given executor. */
    public static <T> Task<T> call(final Callable<T> callable, Executor executor) {
        final Task<T> task = new Task<T>();
        executor.execute(() -> {
            T value = null;
            try {
                value = callable.call();
            } catch (Exception e) {
                Logger.error(TAG, "task failed: " + e);
            }
            task.complete(value);
        });
        return task;
    }

    @Override
    public T getResult() {
        synchronized (lock) {
            return result;
        }
    }

    private void complete(T value) {
        List<Runnable> waiting;
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            result = value;
            waiting = continuations;
            continuations = null;
        }
        for (Runnable runnable : waiting) {
            runnable.run();
        }
    }

    private void whenDone(Runnable runnable) {
        synchronized (lock) {
            if (!completed) {
                continuations.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    private interface Step {
        Object run() throws Exception;
    }

    /** Runs the step after this task; with unwrap, a task returned by the step is waited for. */
    @SuppressWarnings("unchecked")
    private <R> Task<R> chain(final Step step, final boolean unwrap) {
        final Task<R> next = new Task<R>();
        whenDone(() -> {
            Object value;
            try {
                value = step.run();
            } catch (Exception e) {
                Logger.error(TAG, "continuation failed: " + e);
                next.complete(null);
                return;
            }
            if (unwrap && value instanceof Task) {
                final Task<?> inner = (Task<?>) value;
                inner.whenDone(() -> next.complete((R) inner.getResult()));
            } else {
                next.complete((R) value);
            }
        });
        return next;
    }

    public <R> Task<R> continueWith(final Continuation continuation) {
        return chain(() -> continuation.then(this), false);
    }

    public <R> Task<R> continueWithTask(final Continuation continuation) {
        return chain(() -> continuation.then(this), true);
    }

    @Override
    public <R> Task<R> continueWith(final ResultCallback callback) {
        return chain(() -> callback.then(this), false);
    }

    @Override
    public <R> Task<R> continueWithTask(final ResultCallback callback) {
        return chain(() -> callback.then(this), true);
    }
}
