// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.event;

/** A request to join a group that waits for the group owner's approval. */
public class GroupApprovalEvent extends BaseNotificationEvent {

    public static class Builder extends BaseNotificationEvent.Builder {
        public GroupApprovalEvent build() {
            return fill(new GroupApprovalEvent());
        }
    }
}
