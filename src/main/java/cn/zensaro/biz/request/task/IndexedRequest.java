/*
 * Stores a target id and an int index without range checks; requestId and uid go straight to
 * BaseRequest.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class IndexedRequest extends BaseRequest {
    private final long targetId;
    private final int index;

    public IndexedRequest(long targetId, int index, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.index = index;
    }
}
