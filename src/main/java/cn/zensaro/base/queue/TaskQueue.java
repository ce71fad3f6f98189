package cn.zensaro.base.queue;

import java.util.LinkedList;

/** A first-in first-out queue of items waiting for a worker; size is the number waiting. */
public class TaskQueue {
    private final LinkedList<Object> items = new LinkedList<Object>();
    public volatile int size;

    public synchronized void put(Object item) {
        items.addLast(item);
        size = items.size();
    }

    /** The oldest item, null when empty. */
    public synchronized Object take() {
        Object item = items.pollFirst();
        size = items.size();
        return item;
    }

    public synchronized boolean hasNext() {
        return !items.isEmpty();
    }

    public synchronized void clear() {
        items.clear();
        size = 0;
    }
}
