/*
 * Recruiter verification data as read back: company, logo, licence and ID attachments, funding
 * stage id, address, real name and position.
 */
package com.talretix.ankao.model;

public class ComVerfiedInfo {
    //招聘者认证信息
    private String company;//公司名称
    private String logo;
    /**
     * The attachments are held as strings, not as files or streams.
     */
    private String businessLicenseAttach;//营业执照
    private String idcardAttach;//身份证
    private int stageId;//融资阶段
    private String address;
    private String realname;
    private String position;//职位

    public String getCompany() {
        return company;
    }

    public String getLogo() {
        return logo;
    }

    public String getBusinessLicenseAttach() {
        return businessLicenseAttach;
    }

    public String getIdcardAttach() {
        return idcardAttach;
    }

    public int getStageId() {
        return stageId;
    }

    public String getAddress() {
        return address;
    }

    public String getRealname() {
        return realname;
    }

    public String getPosition() {
        return position;
    }
}
