/*
 * Stores a target id and one int value as given; requestId and uid go unchanged to BaseRequest.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class IntRequest extends BaseRequest {
    private final long targetId;
    private final int value;

    public IntRequest(long targetId, int value, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.value = value;
    }
}
