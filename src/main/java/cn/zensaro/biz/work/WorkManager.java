/*
 * Keeps the futures of started work by name in a single lazily created instance, so reset can stop
 * them all at once.
 */
package cn.zensaro.biz.work;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/** The work started on {@link WorkExecutor}, by name; reset cancels it. */
public class WorkManager {
    private static WorkManager instance;
    private final Map<String, Future<?>> works = new ConcurrentHashMap<String, Future<?>>();

    public static synchronized WorkManager getInstance() {
        if (instance == null) {
            instance = new WorkManager();
        }
        return instance;
    }

    public void reset() {
        for (Future<?> work : works.values()) {
            // Passing true interrupts work that is already running; finished work ignores the
            // cancel, and the map is emptied afterwards.
            work.cancel(true);
        }
        works.clear();
    }
}
