/*
 * Keeps a target id and a list of long ids; its constructor order is uid then requestId, swapped
 * when passed to BaseRequest.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class ListDelRequest extends BaseRequest {
    private final long targetId;
    private final List<Long> ids;

    public ListDelRequest(long targetId, List<Long> ids, long uid, long requestId) {
        super(requestId, uid);
        this.targetId = targetId;
        this.ids = ids;
    }
}
