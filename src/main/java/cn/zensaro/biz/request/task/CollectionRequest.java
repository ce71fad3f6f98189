/*
 * Keeps a target id and a collection of long ids; the constructor receives uid before requestId
 * and passes them to BaseRequest in the opposite order.
 */
package cn.zensaro.biz.request.task;

import java.util.Collection;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class CollectionRequest extends BaseRequest {
    private final long targetId;
    private final Collection<Long> ids;

    public CollectionRequest(long targetId, Collection<Long> ids, long uid, long requestId) {
        super(requestId, uid);
        this.targetId = targetId;
        this.ids = ids;
    }
}
