package cn.zensaro.base.event;

/** The core's event bus under its other name; see {@link cn.zensaro.common.event.EventBus}. */
public class EventDispatcher extends cn.zensaro.common.event.EventBus {
    private static EventDispatcher instance;

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }
}
