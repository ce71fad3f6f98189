/*
 * Answer-sheet entry filled from local answer records. It holds the question's position, whether
 * it was answered, whether the answer was right and a stored choice position. Setters store values
 * with no checks.
 */
package com.talretix.ankao.bean;

/**
 * 答题卡中的一道题（来自本地答题记录）
 */
public class ChoiceQuestionBean {
    private int count;//题目位置
    /**
     * Has no getter; only toString reads it.
     */
    private boolean checked;//是否已作答
    private String choiceChecked;//"1" 答对
    /**
     * Kept as a string here, while ErrorAnswerBusEvent carries it as the int selectPosition.
     */
    private String choice_position;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getChoiceChecked() {
        return choiceChecked;
    }

    public void setChoiceChecked(String choiceChecked) {
        this.choiceChecked = choiceChecked;
    }

    public String getChoice_position() {
        return choice_position;
    }

    public void setChoice_position(String choice_position) {
        this.choice_position = choice_position;
    }

    @Override
    public String toString() {
        return "ChoiceQuestionBean{" +
                "count=" + count +
                ", checked=" + checked +
                ", choiceChecked='" + choiceChecked + '\'' +
                ", choice_position='" + choice_position + '\'' +
                '}';
    }
}
