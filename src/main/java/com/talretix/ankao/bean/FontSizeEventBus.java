/*
 * Event carrying the new question font size as a float.
 */
package com.talretix.ankao.bean;

/**
 * 题目字号改变的通知
 */
public class FontSizeEventBus {
    private float fontSize;

    public FontSizeEventBus(float fontSize) {
        this.fontSize = fontSize;
    }

    public float getFontSize() {
        return fontSize;
    }
}
