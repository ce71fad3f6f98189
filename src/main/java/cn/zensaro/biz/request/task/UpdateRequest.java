/*
 * Holds one queued request's target id, three long values, an int type and a text, each final and
 * set once by the constructor after BaseRequest takes the request id and uid.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class UpdateRequest extends BaseRequest {
    private final long targetId;
    private final long firstValue;
    private final long secondValue;
    private final long thirdValue;
    private final int type;
    private final String text;

    public UpdateRequest(long targetId, long firstValue, long secondValue, long thirdValue, int type, String text, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.type = type;
        this.text = text;
    }
}
