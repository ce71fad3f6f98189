/*
 * Generic page wrapper holding one list of items of type T.
 */
package com.talretix.ankao.model;

import java.util.List;

public class PageData<T> {
    //分页数据
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
