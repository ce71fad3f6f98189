/*
 * EventBus message that carries a question position and whether its answer was right. Both values
 * are fixed when it is built.
 */
package com.talretix.ankao.event;

public class ExamBusEvent {
    private int position;
    private boolean isRight;

    public ExamBusEvent(int position, boolean isRight) {
        this.position = position;
        this.isRight = isRight;
    }

    public int getPosition() {
        return position;
    }

    public boolean isRight() {
        return isRight;
    }
}
