/*
 * Remembers which sync events were already handled, so that a repeated event can be recognized. It
 * stores each event id with its creation time, grouped under its sync key, in a concurrent map of
 * per-key maps held by one lazily created instance.
 */
package cn.zensaro.biz.cache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.protocol.proto.event.EventNotification;

/** The sync events already handled, with their creation time, per sync key. */
public class SyncEventCache {
    private static SyncEventCache instance;
    private final ConcurrentHashMap<Long, Map<Long, Long>> handled = new ConcurrentHashMap<Long, Map<Long, Long>>();

    public static synchronized SyncEventCache getInstance() {
        if (instance == null) {
            instance = new SyncEventCache();
        }
        return instance;
    }

    /**
     * Creates the per-key map on first use. putIfAbsent makes two racing threads end up with the
     * same map, instead of one thread's records going into a map that is then lost.
     */
    private Map<Long, Long> eventsOf(long key) {
        Map<Long, Long> events = handled.get(key);
        if (events == null) {
            events = new ConcurrentHashMap<Long, Long>();
            Map<Long, Long> previous = handled.putIfAbsent(key, events);
            if (previous != null) {
                events = previous;
            }
        }
        return events;
    }

    public void recordEvent(long key, long eventId, long createTime) {
        eventsOf(key).put(eventId, createTime);
    }

    public void recordEvents(long key, List<EventNotification> events) {
        for (EventNotification event : events) {
            recordEvent(key, event.getEventId(), event.getCtime());
        }
    }

    /**
     * Asking about a key never seen before also creates an empty map for that key.
     */
    public boolean isEventHandled(long key, long eventId) {
        return eventsOf(key).containsKey(eventId);
    }
}
