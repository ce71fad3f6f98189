/*
 * Stores a target id and a list of long ids; the constructor's requestId-then-uid order matches
 * BaseRequest, so they pass through unchanged.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class SecondaryListRequest extends BaseRequest {
    private final long targetId;
    private final List<Long> ids;

    public SecondaryListRequest(long targetId, List<Long> ids, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.ids = ids;
    }
}
