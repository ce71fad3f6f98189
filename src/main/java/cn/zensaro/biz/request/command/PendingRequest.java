package cn.zensaro.biz.request.command;

import java.util.concurrent.Callable;

import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.common.concurrent.BackgroundExecutor;

/**
 * A request sent to the IM server that waits for its response, kept in
 * RequestDispatcher.pendingRequests under its request id until answered or released.
 */
public abstract class PendingRequest {
    protected final long requestId;
    protected Response response;

    protected PendingRequest(long requestId) {
        this.requestId = requestId;
    }

    /** The server answered: the response is kept and the request no longer waits. */
    public void onResponse(Response response) {
        this.response = response;
        release();
    }

    /** Stops waiting for the response. */
    public void release() {
        RequestDispatcher.pendingRequests.remove(requestId);
    }

    public void releaseAsync() {
        BackgroundExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                release();
                return null;
            }
        });
    }
}
