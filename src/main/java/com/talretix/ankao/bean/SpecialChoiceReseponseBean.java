/*
 * Question list response shared by chapter, topic, random, wrong-answer and mock-exam practice.
 * data holds a paper id and the questions, and each question holds its options. Server fields are
 * read from the response. The fields marked local are set through setters as the user answers, so
 * these objects also carry answer state during a session.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 题目列表（章节练习、专项练习、随机练习、错题、模拟考试）
 */
public class SpecialChoiceReseponseBean extends BaseEntity<SpecialChoiceReseponseBean.SpecialChoiceListBean> {

    public static class SpecialChoiceListBean {
        /**
         * 0 unless the response supplies it.
         */
        private int paperId;//试卷id（模拟考试）
        private List<SpecialChoiceBean> questions;

        public int getPaperId() {
            return paperId;
        }

        public List<SpecialChoiceBean> getQuestions() {
            return questions;
        }
    }

    /**
     * 题目
     */
    public static class SpecialChoiceBean {
        private int quesId;
        private String quesTitle;//题干
        private String quesType;//题型名称
        private int type;//1 单选 2 多选 3 判断
        private String chapterId;
        /**
         * Error rate kept as the string sent; no number is derived from it here.
         */
        private String falseCount;//答错率
        private String analysis;//解析（富文本）
        private List<SpecialChoiceQuestionBean> options;
        /**
         * Shares its name with the option-level flag but means the question was answered, not that
         * an option was picked.
         */
        private boolean isChecked;//本地：是否已作答

        public int getQuesId() {
            return quesId;
        }

        public String getQuesTitle() {
            return quesTitle;
        }

        public String getQuesType() {
            return quesType;
        }

        public int getType() {
            return type;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getFalseCount() {
            return falseCount;
        }

        public String getAnalysis() {
            return analysis;
        }

        public List<SpecialChoiceQuestionBean> getOptions() {
            return options;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * 选项
     */
    public static class SpecialChoiceQuestionBean {
        private int answer_id;
        private String option;//选项标号
        private String content;//选项内容
        /**
         * The only server field with a setter, so the correct-answer mark can be rewritten
         * locally.
         */
        private String isAnswer;//"1" 正确答案
        private int type;
        /**
         * isChecked, isSelected and isClicked are independent flags. Nothing here keeps them
         * consistent, e.g. an option may be clicked but not submitted.
         */
        private boolean isChecked;//本地：是否选中
        private boolean isSelected;//本地：已提交
        private boolean isClicked;//本地：已点击
        /**
         * setAnswerList stores the given list reference as it is.
         */
        private List<String> answerList;//本地：正确答案

        public int getAnswer_id() {
            return answer_id;
        }

        public String getOption() {
            return option;
        }

        public String getContent() {
            return content;
        }

        public String getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(String isAnswer) {
            this.isAnswer = isAnswer;
        }

        public int getType() {
            return type;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

        public List<String> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<String> answerList) {
            this.answerList = answerList;
        }
    }
}
