/*
 * Event raised when a question is picked on the wrong-answer sheet, carrying its list position and
 * its stored choice position as integers.
 */
package com.talretix.ankao.bean;

/**
 * 错题答题卡中选中题目的通知
 */
public class ErrorAnswerBusEvent {
    private int position;//题目在列表中的位置
    private int selectPosition;//题目记录的choice_position

    public ErrorAnswerBusEvent(int position, int selectPosition) {
        this.position = position;
        this.selectPosition = selectPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
