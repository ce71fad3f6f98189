/*
 * Routes each pushed event notification, through one lazily created shared instance, to the sync
 * task dispatcher.
 */
package cn.zensaro.biz.dispatch;

import java.util.Collections;

import cn.zensaro.biz.protocol.proto.event.EventNotification;
import cn.zensaro.biz.request.proto.MessageProto;
import cn.zensaro.biz.sync.BaseSyncTask;

/** Hands a pushed event notification to the sync task of its event type. */
public class EventNotificationHandler {
    private static EventNotificationHandler instance;

    public static synchronized EventNotificationHandler getInstance() {
        if (instance == null) {
            instance = new EventNotificationHandler();
        }
        return instance;
    }

    public void handle(MessageProto.EventNotification notification) {
        // dispatch takes a list of events, so the single notification is wrapped in an immutable
        // one-element list.
        BaseSyncTask.dispatch(Collections.<EventNotification>singletonList(notification));
    }
}
