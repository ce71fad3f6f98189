package cn.zensaro.biz.request.task;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.request.command.PendingRequest;

/**
 * A request queued for the IM server by RequestDispatcher: who sends it, its request id and
 * the callback of its caller. Each subclass carries the values of one kind of request; how
 * they are encoded belongs to the IM protocol, which is not part of this tree.
 */
public abstract class BaseRequest extends PendingRequest {
    protected final long uid;
    protected BasicCallback callback;

    protected BaseRequest(long requestId, long uid) {
        super(requestId);
        this.uid = uid;
    }

    public void setCallback(BasicCallback callback) {
        this.callback = callback;
    }
}
