package cn.zensaro.biz.request;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import cn.zensaro.biz.request.task.BaseRequest;
import cn.zensaro.common.callback.ResponseHandler;

/**
 * The requests waiting to be written to the IM server, in order. The connection that takes
 * them from here is not part of this tree.
 */
public class TaskQueue {
    private static final BlockingQueue<Entry> queue = new LinkedBlockingQueue<Entry>();

    /** A queued request with the handler of its response. */
    public static final class Entry {
        public final BaseRequest request;
        public final ResponseHandler handler;

        Entry(BaseRequest request, ResponseHandler handler) {
            this.request = request;
            this.handler = handler;
        }
    }

    public static void enqueue(BaseRequest request, ResponseHandler handler) {
        queue.add(new Entry(request, handler));
    }
}
