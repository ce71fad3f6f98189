/*
 * Response model for an article list: data holds a list of articles, each with an id and a title,
 * and has no setters after parsing.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 文章列表
 */
public class ArticleListResponseBean extends BaseEntity<ArticleListResponseBean.DataBean> {

    public static class DataBean {
        private List<ArticleBean> list;

        public List<ArticleBean> getList() {
            return list;
        }
    }

    public static class ArticleBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
