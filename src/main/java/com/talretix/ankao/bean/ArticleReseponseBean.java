/*
 * Response model for one article; data holds only its rich-text content.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

/**
 * 文章详情
 */
public class ArticleReseponseBean extends BaseEntity<ArticleReseponseBean.AriticleBean> {

    public static class AriticleBean {
        private String content;//富文本内容

        public String getContent() {
            return content;
        }
    }
}
