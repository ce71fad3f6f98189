/*
 * Generic response envelope. isSuccess compares code against 200 only, so any other value counts
 * as failure, including the default 0 when code was never filled.
 */
package com.talretix.ankao.newbase;

/**
 * 接口返回的统一结构：code / msg / data，code 为 200 表示成功
 */
public class BaseEntity<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
