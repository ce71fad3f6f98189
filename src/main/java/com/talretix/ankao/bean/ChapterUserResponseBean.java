/*
 * Response model for a user's chapter practice progress, nested two levels: data holds chapters,
 * and each chapter holds sections. Both levels carry answered and total question counts, so
 * progress can be shown per chapter and per section. Sections also carry an id and a free flag.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 用户章节练习列表
 */
public class ChapterUserResponseBean extends BaseEntity<ChapterUserResponseBean.DataBean> {

    public static class DataBean {
        private List<ChapterUserBean> catalogs;

        public List<ChapterUserBean> getCatalogs() {
            return catalogs;
        }
    }

    /**
     * 章
     */
    public static class ChapterUserBean {
        private String section;//章名称
        /**
         * Read together with total to get progress, e.g. 12 answered of 40 is 30 percent.
         */
        private int answers;//已做题数
        private int total;//总题数
        private List<ChaptersBean> chapters;//节

        public String getSection() {
            return section;
        }

        public int getAnswers() {
            return answers;
        }

        public int getTotal() {
            return total;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }
    }

    /**
     * 节
     */
    public static class ChaptersBean {
        private int sectionId;
        private String section;//节名称
        private boolean isFree;//是否免费
        private int answers;//已做题数
        /**
         * Counts are kept as given; nothing here checks that answers stays within total.
         */
        private int total;//总题数

        public int getSectionId() {
            return sectionId;
        }

        public String getSection() {
            return section;
        }

        public boolean isFree() {
            return isFree;
        }

        public int getAnswers() {
            return answers;
        }

        public int getTotal() {
            return total;
        }
    }
}
