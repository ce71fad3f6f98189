/*
 * Response model for the practical-training list, shaped as a tree. data is a list of categories,
 * each with a name, a free flag and child items. Each item can hold its own child list of content
 * types.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 实操列表
 */
public class OpretaListResponseBean extends BaseEntity<List<OpretaListResponseBean.OpretaListBean>> {

    /**
     * 实操分类
     */
    public static class OpretaListBean {
        private String practice_name;
        private String isFree;//"1" 免费
        private List<OpreateBean> childList;

        public String getPractice_name() {
            return practice_name;
        }

        public String getIsFree() {
            return isFree;
        }

        public List<OpreateBean> getChildList() {
            return childList;
        }
    }

    /**
     * 实操项，其下的childList为该项的内容类型
     */
    public static class OpreateBean {
        private int practice_id;
        private String practice_name;
        private String practice_type;//"1" 口述 "2" 识图 "3" 实操视频
        /**
         * Recursive: children are OpreateBean again, so the depth is set by the data, not by the
         * type.
         */
        private List<OpreateBean> childList;

        public int getPractice_id() {
            return practice_id;
        }

        public String getPractice_name() {
            return practice_name;
        }

        public String getPractice_type() {
            return practice_type;
        }

        public List<OpreateBean> getChildList() {
            return childList;
        }
    }
}
