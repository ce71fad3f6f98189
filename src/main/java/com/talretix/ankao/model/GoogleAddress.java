package com.talretix.ankao.model;

/**
 * 谷歌地理编码返回
 */
public class GoogleAddress {
}
