/*
 * Response model for one practical-training item; data holds only its rich-text detail.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

/**
 * 实操内容详情
 */
public class OperateDetailResponseBean extends BaseEntity<OperateDetailResponseBean.DataBean> {

    public static class DataBean {
        private String contentDetail;//富文本内容

        public String getContentDetail() {
            return contentDetail;
        }
    }
}
