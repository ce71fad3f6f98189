/*
 * Response model for exam countdowns: data holds a list of entries, each giving an exam type, a
 * subject name and the days left.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 考试倒计时
 */
public class ExamTimeResponseBean extends BaseEntity<ExamTimeResponseBean.DataBean> {

    public static class DataBean {
        private List<ExamTimeBean> list;

        public List<ExamTimeBean> getList() {
            return list;
        }
    }

    public static class ExamTimeBean {
        private int type;//1 理论考试 2 实操考试
        private String subject;//科目名称
        private int examDays;//距离考试天数

        public int getType() {
            return type;
        }

        public String getSubject() {
            return subject;
        }

        public int getExamDays() {
            return examDays;
        }
    }
}
