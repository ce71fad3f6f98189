/*
 * EventBus message carrying one code string, read back through getCode.
 */
package com.talretix.ankao.event;

public class WeChatBusEvent {
    private String code;

    public WeChatBusEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
