package com.talretix.ankao.bean;

/**
 * 实操未购买时弹出购买对话框的通知
 */
public class BuyOperateEventBus {
}
