package cn.zensaro.base.event;

/** The core's event bus under its other name; see {@link cn.zensaro.common.event.EventBus}. */
public class EventBus extends cn.zensaro.common.event.EventBus {
    private static EventBus instance;

    public static synchronized EventBus getDefault() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }
}
