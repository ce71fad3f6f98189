/*
 * Holds one queued request's target id and second id, with the request id and uid kept by
 * BaseRequest.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class TripleRequest extends BaseRequest {
    private final long targetId;
    private final long secondId;

    public TripleRequest(long targetId, long secondId, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.secondId = secondId;
    }
}
