/*
 * Keeps a target id, an int index and a string, stored as given with no null or range check;
 * requestId and uid pass to BaseRequest.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class IndexedStringRequest extends BaseRequest {
    private final long targetId;
    private final int index;
    private final String text;

    public IndexedStringRequest(long targetId, int index, String text, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.index = index;
        this.text = text;
    }
}
