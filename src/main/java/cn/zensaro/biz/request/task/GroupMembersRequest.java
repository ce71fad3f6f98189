/*
 * Keeps a target id and a collection of member ids; its constructor takes uid then requestId, the
 * reverse of BaseRequest's order.
 */
package cn.zensaro.biz.request.task;

import java.util.Collection;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class GroupMembersRequest extends BaseRequest {
    private final long targetId;
    private final Collection<Long> members;

    public GroupMembersRequest(long targetId, Collection<Long> members, long uid, long requestId) {
        super(requestId, uid);
        this.targetId = targetId;
        this.members = members;
    }
}
