/*
 * Stand-in for EventArgs of the app maker's event module (com.common.event). Not the original: a
 * small replacement written for this app. An event posted on RxBus: a type from EventTypes and
 * named extras.
 */
package com.common.event;

import java.util.HashMap;
import java.util.Map;

public class EventArgs {

    private final int type;
    private final Map<String, Object> extras = new HashMap<>();

    public EventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public EventArgs putExtra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }
}
