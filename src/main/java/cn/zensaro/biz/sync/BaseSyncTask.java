package cn.zensaro.biz.sync;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.protocol.proto.event.EventNotification;

/**
 * A sync of one kind of events: first the events are taken in (handleSyncResult), then the
 * data they name is fetched and stored (startSync), and the callback is called.
 */
public abstract class BaseSyncTask {
    /** Set when the sync was asked for by the app rather than started by received events. */
    protected boolean startsFromAppClient;

    protected abstract void handleSyncResult(String syncKey, List<EventNotification> events, int syncType);

    protected abstract void startSync(List<EventNotification> events, BasicCallback callback);

    /** Runs this sync over received events. */
    public void sync(List<EventNotification> events, BasicCallback callback) {
        handleSyncResult(null, events, 0);
        startSync(events, callback);
    }

    /** Runs the sync of each kind over its received events: contact lists, group approvals. */
    public static void dispatch(List<EventNotification> events) {
        List<EventNotification> contactEvents = new ArrayList<EventNotification>();
        List<EventNotification> approvalEvents = new ArrayList<EventNotification>();
        for (EventNotification event : events) {
            if (ContactSync.isListSyncType(event.getEventType())) {
                contactEvents.add(event);
            } else if (GroupApprovalSync.isApprovalEventType(event.getEventType())) {
                approvalEvents.add(event);
            }
        }
        if (!contactEvents.isEmpty()) {
            new ContactSync().sync(contactEvents, null);
        }
        if (!approvalEvents.isEmpty()) {
            new GroupApprovalSync().sync(approvalEvents, null);
        }
    }
}
