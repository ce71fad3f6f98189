/*
 * Holds one queued request's target id, id list and text; the request id and uid go to
 * BaseRequest.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class SortedListRequest extends BaseRequest {
    private final long targetId;
    private final List<Long> ids;
    private final String text;

    public SortedListRequest(long targetId, List<Long> ids, String text, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        // Stores the caller's list itself, not a copy.
        this.ids = ids;
        this.text = text;
    }
}
