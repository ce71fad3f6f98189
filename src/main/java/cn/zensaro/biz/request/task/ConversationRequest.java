/*
 * Stores a target id, an int conversation type and an int action as given, with no range checks;
 * requestId and uid pass straight to BaseRequest.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class ConversationRequest extends BaseRequest {
    private final long targetId;
    private final int conversationType;
    private final int action;

    public ConversationRequest(long targetId, int conversationType, int action, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.action = action;
    }
}
