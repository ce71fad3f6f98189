/*
 * Response model for past exam papers: data is a list of papers, each with its id, its title and
 * how many people have taken it.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 历年真题试卷
 */
public class ExamYearReseponseBean extends BaseEntity<List<ExamYearReseponseBean.ExamYearBean>> {

    public static class ExamYearBean {
        private int paperId;//试卷id
        private String paperTitle;//试卷名称
        private int times;//做过的人数

        public int getPaperId() {
            return paperId;
        }

        public String getPaperTitle() {
            return paperTitle;
        }

        public int getTimes() {
            return times;
        }
    }
}
