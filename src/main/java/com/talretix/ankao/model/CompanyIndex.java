/*
 * Recruiter home page summary: the recruiter's CompanyUser record plus counts of deliveries
 * received, views and posted jobs.
 */
package com.talretix.ankao.model;

public class CompanyIndex {
    //招聘者首页信息
    private CompanyUser companyUser;
    private int deliveryCount;//收到的投递数
    private int viewCount;//浏览数
    private int postCount;//发布的职位数

    public CompanyUser getCompanyUser() {
        return companyUser;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getPostCount() {
        return postCount;
    }
}
