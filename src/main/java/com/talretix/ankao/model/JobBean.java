/*
 * Groups a company and a recruitment position with two per-user flags: whether the position is a
 * favorite and whether the company is followed.
 */
package com.talretix.ankao.model;

public class JobBean {
    /**
     * Both booleans default to false until set, and the two object fields default to null.
     */
    private boolean favorite;
   private boolean followCompany;
   private CompanyInfo company;
   private RecruitInfo  position;

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFollowCompany() {
        return followCompany;
    }

    public void setFollowCompany(boolean followCompany) {
        this.followCompany = followCompany;
    }

    public CompanyInfo getCompany() {
        return company;
    }

    public void setCompany(CompanyInfo company) {
        this.company = company;
    }

    public RecruitInfo getPosition() {
        return position;
    }

    public void setPosition(RecruitInfo position) {
        this.position = position;
    }
}
