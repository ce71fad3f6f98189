/*
 * Holds one queued request's two ids and a text; the constructor hands the request id and uid to
 * BaseRequest before setting them.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class StringParamRequest extends BaseRequest {
    private final long targetId;
    private final long secondId;
    private final String text;

    public StringParamRequest(long targetId, long secondId, String text, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.secondId = secondId;
        this.text = text;
    }
}
