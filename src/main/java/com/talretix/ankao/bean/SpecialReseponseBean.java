/*
 * Response shape for the special-training catalog list. The BaseEntity payload is a DataBean whose
 * catalogs list holds one SpecialBean per section, giving its id, name and question total.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 专项特训列表
 */
public class SpecialReseponseBean extends BaseEntity<SpecialReseponseBean.DataBean> {

    public static class DataBean {
        private List<SpecialBean> catalogs;

        public List<SpecialBean> getCatalogs() {
            return catalogs;
        }
    }

    public static class SpecialBean {
        private int sectionId;
        private String section;//名称
        /**
         * Read-only count that comes straight from the response; nothing here checks it against a
         * list of questions.
         */
        private int total;//题数

        public int getSectionId() {
            return sectionId;
        }

        public String getSection() {
            return section;
        }

        public int getTotal() {
            return total;
        }
    }
}
