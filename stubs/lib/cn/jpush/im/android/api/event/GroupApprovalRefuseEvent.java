// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.event;

/** A request to join a group was refused. */
public class GroupApprovalRefuseEvent extends BaseNotificationEvent {

    public static class Builder extends BaseNotificationEvent.Builder {
        public GroupApprovalRefuseEvent build() {
            return fill(new GroupApprovalRefuseEvent());
        }
    }
}
