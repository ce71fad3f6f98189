/*
 * A followed company as listed: id, name, logo, funding stage and scale as text, address, one hot
 * job title and the number of open jobs.
 */
package com.talretix.ankao.model;

public class FollowInfo {
    //关注的公司
    private int id;
    private String name;
    private String logo;
    private String stage;//融资阶段
    private String scale;//规模
    private String address;
    private String hotPost;//热招职位
    private int postCount;//职位数

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getStage() {
        return stage;
    }

    public String getScale() {
        return scale;
    }

    public String getAddress() {
        return address;
    }

    public String getHotPost() {
        return hotPost;
    }

    public int getPostCount() {
        return postCount;
    }
}
