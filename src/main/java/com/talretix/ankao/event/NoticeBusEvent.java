/*
 * EventBus message carrying one list position, fixed when it is built.
 */
package com.talretix.ankao.event;

public class NoticeBusEvent {
    private int position;

    public NoticeBusEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
