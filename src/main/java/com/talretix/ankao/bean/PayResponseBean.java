package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

/**
 * 支付宝支付，data 为支付宝订单信息串
 */
public class PayResponseBean extends BaseEntity<String> {
}
