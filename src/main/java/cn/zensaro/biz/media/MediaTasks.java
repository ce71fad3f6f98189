/*
 * Runs transfers on a two-thread pool and tracks their futures, so cancelAll can interrupt all of
 * them and forget them.
 */
package cn.zensaro.biz.media;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The media transfers in progress; all of them are cancelled at sign-in and sign-out. */
public class MediaTasks {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Set<Future<?>> running = new CopyOnWriteArraySet<Future<?>>();

    /** Starts a transfer. */
    public static void submit(final Runnable transfer) {
        final Future<?>[] self = new Future<?>[1];
        // The lock is held until the future is stored and added. The task's finally takes the same
        // lock and so waits, which means a fast transfer removes its own future instead of null.
        synchronized (running) {
            self[0] = executor.submit(() -> {
                try {
                    transfer.run();
                } finally {
                    synchronized (running) {
                        running.remove(self[0]);
                    }
                }
            });
            running.add(self[0]);
        }
    }

    public static void cancelAll() {
        synchronized (running) {
            for (Future<?> transfer : running) {
                transfer.cancel(true);
            }
            // Clearing also drops the futures of transfers cancelled before they started, whose
            // finally never runs.
            running.clear();
        }
    }
}
