/*
 * Holds one queued request's target id, text and boolean flag, passing the request id and uid up
 * to BaseRequest, which the constructor calls first.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class StringFlagRequest extends BaseRequest {
    private final long targetId;
    private final String text;
    private final boolean flag;

    public StringFlagRequest(long targetId, String text, boolean flag, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.text = text;
        this.flag = flag;
    }
}
