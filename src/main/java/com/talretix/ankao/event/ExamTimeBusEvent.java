/*
 * Holds three strings, isChoice, unChoice and title, all set together by the constructor and then
 * read or replaced one at a time through the getters and setters.
 */
package com.talretix.ankao.event;

public class ExamTimeBusEvent {
    private String isChoice;
    private String title;
    private String unChoice;
    /**
     * Arguments come as isChoice, unChoice, title, which is not the field order, so callers must
     * pass title last.
     */
    public ExamTimeBusEvent(String isChoice,String unChoice,String title){
        this.isChoice = isChoice;
        this.title = title;
        this.unChoice = unChoice;
    }

    public String getIsChoice() {
        return isChoice;
    }

    public void setIsChoice(String isChoice) {
        this.isChoice = isChoice;
    }

    public String getUnChoice() {
        return unChoice;
    }

    public void setUnChoice(String unChoice) {
        this.unChoice = unChoice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
