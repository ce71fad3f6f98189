/*
 * Event carrying the position of the question picked on the answer sheet.
 */
package com.talretix.ankao.bean;

/**
 * 答题卡中选中题目的通知
 */
public class DialogEventBus {
    private int position;

    public DialogEventBus(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
