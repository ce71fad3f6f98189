/*
 * Read-only wrapper exposing one content string; nothing here assigns it.
 */
package com.talretix.ankao.model;

public class RichText {
    //富文本（协议、规则）
    private String content;

    public String getContent() {
        return content;
    }
}
