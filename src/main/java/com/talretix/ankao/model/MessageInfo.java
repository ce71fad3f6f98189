/*
 * One in-app message: id, title, summary, body, image, creation time as text and a read flag.
 */
package com.talretix.ankao.model;

public class MessageInfo {
    //站内信
    private int msgId;
    private String title;
    private String description;
    private String body;//内容
    private String image;
    /**
     * Kept as the string it arrives as; nothing here parses it.
     */
    private String createTime;
    private int isRead;//0 未读

    public int getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }
}
