/*
 * One blocked company: its record id and name, read-only.
 */
package com.talretix.ankao.model;

public class ComBlack {
    //屏蔽的公司
    private int blackId;
    private String company;//公司名称

    public int getBlackId() {
        return blackId;
    }

    public String getCompany() {
        return company;
    }
}
