/*
 * Event carrying a lesson's details after a lesson switch: id, validity start and end,
 * introduction and price. It holds the same five values as LessonInfoReseponseBean.LessonInfoBean,
 * all fixed at construction.
 */
package com.talretix.ankao.bean;

/**
 * 切换课程后课程信息的通知
 */
public class LessonInfoEventBus {
    private int lessonId;
    private String starttime;
    private String endtime;
    private String intro;
    private String tPrice;

    public LessonInfoEventBus(int lessonId, String starttime, String endtime, String intro, String tPrice) {
        this.lessonId = lessonId;
        this.starttime = starttime;
        this.endtime = endtime;
        this.intro = intro;
        this.tPrice = tPrice;
    }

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
