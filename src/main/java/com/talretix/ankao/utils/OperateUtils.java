/*
 * Provides a null-tolerant emptiness check for collections.
 */
package com.talretix.ankao.utils;

import java.util.Collection;

/**
 * 分组列表用的工具
 */
public class OperateUtils {

    /** 集合为null或没有元素 */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
