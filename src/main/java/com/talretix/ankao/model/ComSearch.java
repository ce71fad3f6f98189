/*
 * Result of a company name search. It is a list of items, each holding the name, registered place
 * and legal representative as strings.
 */
package com.talretix.ankao.model;

import java.util.List;

public class ComSearch {
    //按名称查询到的公司
    private List<ItemsBean> items;

    /**
     * Returns the parsed list itself, so changes to it affect this object.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String name;//公司名称
        private String base;//注册地
        private String legalpersonname;//法人

        public String getName() {
            return name;
        }

        public String getBase() {
            return base;
        }

        public String getLegalpersonname() {
            return legalpersonname;
        }
    }
}
