/*
 * Keeps a target id, an int value and a string, each stored as given; requestId and uid go
 * unchanged to BaseRequest.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class IntStringRequest extends BaseRequest {
    private final long targetId;
    private final int value;
    private final String text;

    public IntStringRequest(long targetId, int value, String text, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.value = value;
        this.text = text;
    }
}
