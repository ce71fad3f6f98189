/*
 * Holds a collection of group approval events with a uid; the constructor takes uid before
 * requestId and swaps them when calling BaseRequest.
 */
package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.event.GroupApprovalEvent;

import java.util.Collection;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class ApprovalRequest extends BaseRequest {
    private final Collection<GroupApprovalEvent> events;

    public ApprovalRequest(Collection<GroupApprovalEvent> events, long uid, long requestId) {
        super(requestId, uid);
        this.events = events;
    }
}
