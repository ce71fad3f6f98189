/*
 * Recruiter account record: user and company ids, name, company, avatar, email, position and a
 * verification state code, all read-only.
 */
package com.talretix.ankao.model;

public class CompanyUser {
    //招聘者
    private int userId;
    private int companyId;
    private String realname;
    private String company;//公司名称
    private String image;//头像
    private String email;
    private String position;//职位
    /**
     * Compare against the codes in the comment; note that 3, not 0, is the unverified state.
     */
    private int verified;//0 认证失败 1 已认证 2 审核中 3 未认证

    public int getUserId() {
        return userId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getRealname() {
        return realname;
    }

    public String getCompany() {
        return company;
    }

    public String getImage() {
        return image;
    }

    public String getEmail() {
        return email;
    }

    public String getPosition() {
        return position;
    }

    public int getVerified() {
        return verified;
    }
}
