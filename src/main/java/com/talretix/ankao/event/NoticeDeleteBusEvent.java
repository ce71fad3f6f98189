/*
 * EventBus message type carrying one position, set once in the constructor.
 */
package com.talretix.ankao.event;

public class NoticeDeleteBusEvent {
    private int position;

    public NoticeDeleteBusEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
