package cn.zensaro.common.event;

/**
 * The bus on which the IM core posts its events (messages, notification clicks, commands,
 * chat-room and group events) for the app's subscribers. The core's event dispatcher
 * (base.event.EventDispatcher) extends this class and shares its one underlying bus.
 */
public class EventBus {
    private static final org.greenrobot.eventbus.EventBus BUS = org.greenrobot.eventbus.EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();
    private static EventBus instance;

    protected EventBus() {
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void post(Object event) {
        BUS.post(event);
    }

    public boolean hasSubscriber(Class<?> eventClass) {
        return BUS.hasSubscriberForEvent(eventClass);
    }

    /** Drops the events kept for late subscribers (sticky events). */
    public void clear() {
        BUS.removeAllStickyEvents();
    }
}
