/*
 * Local JSON cache holding the chosen options as a list of strings.
 */
package com.talretix.ankao.bean;

import java.util.List;

/**
 * 已选择的选项，以json缓存在本地
 */
public class SelectListBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
