package com.talretix.ankao.model;

/**
 * 百度地理编码返回
 */
public class BDaddress {
}
