/*
 * Stores a target id, a boolean flag and a list of long ids as given; the list is kept by
 * reference, not copied.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class FlagListRequest extends BaseRequest {
    private final long targetId;
    private final boolean flag;
    private final List<Long> ids;

    public FlagListRequest(long targetId, boolean flag, List<Long> ids, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.flag = flag;
        this.ids = ids;
    }
}
