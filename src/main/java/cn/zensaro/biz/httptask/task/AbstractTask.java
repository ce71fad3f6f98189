package cn.zensaro.biz.httptask.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.zensaro.common.log.Logger;

/**
 * A call to the IM server's REST service, run on {@link #httpTaskExecutor}. That service is
 * not part of this tree: a task that has no local answer logs that it was not sent.
 */
public abstract class AbstractTask {
    public static final ExecutorService httpTaskExecutor;

    static {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        httpTaskExecutor = pool;
    }

    public void execute() {
        httpTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doExecute();
            }
        });
    }

    protected void doExecute() {
        Logger.warn(getClass().getSimpleName(), "IM REST service not available; request not sent");
    }
}
