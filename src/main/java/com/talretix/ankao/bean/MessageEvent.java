package com.talretix.ankao.bean;

/**
 * 未读消息数变化的通知
 */
public class MessageEvent {
}
