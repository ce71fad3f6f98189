/*
 * One report reason entry: a display label and a sort number.
 */
package com.talretix.ankao.model;

public class JubaoReason {
    //举报理由（字典项）
    private String dictLabel;
    private int dictSort;

    public String getDictLabel() {
        return dictLabel;
    }

    public int getDictSort() {
        return dictSort;
    }
}
