/*
 * Local JSON cache of the questions answered wrongly in a mock exam, reusing the question type
 * from SpecialChoiceReseponseBean. The nested option class mirrors the shared option fields but
 * has only getters. Only its public isChecked field can change after parsing.
 */
package com.talretix.ankao.bean;

import java.util.List;

/**
 * 模拟考试中答错的题目，以json缓存在本地
 */
public class ExamErrorResponseBean {
    private List<SpecialChoiceReseponseBean.SpecialChoiceBean> data;

    public List<SpecialChoiceReseponseBean.SpecialChoiceBean> getData() {
        return data;
    }

    public void setData(List<SpecialChoiceReseponseBean.SpecialChoiceBean> data) {
        this.data = data;
    }

    /**
     * 错题的选项
     */
    public static class ExamErrorQuestionBean {
        private String option;//选项标号
        private String content;//选项内容
        private String isAnswer;//"1" 正确答案
        public boolean isChecked;//是否选中
        private boolean isSelected;

        public String getOption() {
            return option;
        }

        public String getContent() {
            return content;
        }

        public String getIsAnswer() {
            return isAnswer;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
