/*
 * EventBus message that carries a count as a string, set when it is built.
 */
package com.talretix.ankao.event;

public class RadomCountEvent {
    private String count;

    public RadomCountEvent(String count) {
        this.count = count;
    }
}
