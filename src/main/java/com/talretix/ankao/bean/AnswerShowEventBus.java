/*
 * Event carrying whether the answer explanation is to be shown (true) or hidden.
 */
package com.talretix.ankao.bean;

/**
 * 显示/隐藏答案解析的通知
 */
public class AnswerShowEventBus {
    private boolean isShow;

    public AnswerShowEventBus(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
