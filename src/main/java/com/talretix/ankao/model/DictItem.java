/*
 * One dictionary entry: a display label, a stored value and a sort number for ordering.
 */
package com.talretix.ankao.model;

public class DictItem {
    //字典项
    private String dictLabel;
    private String dictValue;
    private int dictSort;

    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public int getDictSort() {
        return dictSort;
    }
}
