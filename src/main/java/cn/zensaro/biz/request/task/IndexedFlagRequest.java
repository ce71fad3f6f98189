/*
 * Stores a target id, an int index and a boolean flag, the index without any range check;
 * requestId and uid go unchanged to BaseRequest.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class IndexedFlagRequest extends BaseRequest {
    private final long targetId;
    private final int index;
    private final boolean flag;

    public IndexedFlagRequest(long targetId, int index, boolean flag, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.index = index;
        this.flag = flag;
    }
}
