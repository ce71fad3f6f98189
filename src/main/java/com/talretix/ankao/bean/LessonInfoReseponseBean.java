/*
 * Response model for online lesson information. data is a single lesson with its id, validity
 * period, introduction and price. Dates and price stay strings as received, with no parsing here.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

/**
 * 在线课程信息
 */
public class LessonInfoReseponseBean extends BaseEntity<LessonInfoReseponseBean.LessonInfoBean> {

    public static class LessonInfoBean {
        private int lessonId;
        private String starttime;//有效期开始
        private String endtime;//有效期结束
        private String intro;//课程介绍
        private String tPrice;//价格

        public int getLessonId() {
            return lessonId;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getIntro() {
            return intro;
        }

        public String gettPrice() {
            return tPrice;
        }
    }
}
