// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.event;

import java.util.List;

/** A group join request was decided; posted to the group's members. */
public class GroupApprovedNotificationEvent {
    protected final boolean approved;
    protected final long approvalEventId;
    protected final long gid;
    protected final long fromUid;
    protected final List<Long> toUidList;

    public GroupApprovedNotificationEvent(boolean approved, long approvalEventId, long gid, long fromUid,
                                          List<Long> toUidList) {
        this.approved = approved;
        this.approvalEventId = approvalEventId;
        this.gid = gid;
        this.fromUid = fromUid;
        this.toUidList = toUidList;
    }
}
