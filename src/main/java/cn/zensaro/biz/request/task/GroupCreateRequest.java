/*
 * Keeps a target id, a second id and a collection of member ids; the constructor takes uid before
 * requestId and swaps them for BaseRequest.
 */
package cn.zensaro.biz.request.task;

import java.util.Collection;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class GroupCreateRequest extends BaseRequest {
    private final long targetId;
    private final long secondId;
    private final Collection<Long> members;

    public GroupCreateRequest(long targetId, long secondId, Collection<Long> members, long uid, long requestId) {
        super(requestId, uid);
        this.targetId = targetId;
        this.secondId = secondId;
        this.members = members;
    }
}
