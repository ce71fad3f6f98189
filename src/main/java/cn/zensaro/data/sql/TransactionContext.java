package cn.zensaro.data.sql;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Handed to a block that runs inside a database transaction. The core's asynchronous database
 * work (transactions included) runs one at a time on {@link #executor}; {@link #clear()} drops
 * the work still waiting there.
 */
public class TransactionContext {
    public static final ExecutorService executor;

    static {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public TransactionContext() {
    }

    public static void clear() {
        ((ThreadPoolExecutor) executor).getQueue().clear();
    }
}
