/*
 * Wraps one static pool of four threads over an unbounded queue; submit hands callables to it and
 * returns their futures.
 */
package cn.zensaro.common.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs the IM core's background work on a small thread pool. */
public class BackgroundExecutor {
    public static final ExecutorService executor;

    static {
        // Core and maximum size are both 4 and the queue is unbounded, so extra tasks wait in line
        // instead of adding threads; allowCoreThreadTimeOut lets idle threads end after 60
        // seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    private BackgroundExecutor() {
    }

    public static Future<Object> submit(Callable<Object> task) {
        return executor.submit(task);
    }
}
