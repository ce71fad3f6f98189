/*
 * Holds a target id, a MessageOperation and an InternalMessage; uid and requestId come second and
 * third in the constructor and are reordered for BaseRequest.
 */
package cn.zensaro.biz.request.task;

import cn.zensaro.biz.model.InternalMessage;
import cn.zensaro.biz.model.MessageOperation;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class MessageOperationRequest extends BaseRequest {
    private final long targetId;
    private final MessageOperation operation;
    private final InternalMessage message;

    public MessageOperationRequest(long targetId, long uid, long requestId, MessageOperation operation, InternalMessage message) {
        super(requestId, uid);
        this.targetId = targetId;
        this.operation = operation;
        this.message = message;
    }
}
