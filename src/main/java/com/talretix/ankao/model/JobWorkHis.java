/*
 * Stores one work-history entry of a resume and lets Android pass it between components as a
 * Parcel. writeToParcel flattens the twelve fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Start and end dates
 * are kept as separate year and month strings, with no check that the end comes after the start.
 */
package com.talretix.ankao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JobWorkHis implements Parcelable {
    //工作经验
    private String beginMonthtime;//开始所处日期，月
    private String beginYeartime;//开始所处时间，年
    private String branch;//所在公司部门
    private String company;//公司名称
    private String description;//工作内容
    private String endMonthtime;//结束所处日期，月
    private String endYeartime;//结束所处时间，年
    /**
     * id identifies this entry, while rid links it to the resume it belongs to.
     */
    private int id;
    private String job;//职位名称
    private String jobType;//工作性质
    private int rid;//简历的id
    private String trade;//公司所属行业

    public String getBeginMonthtime() {
        return beginMonthtime;
    }

    public void setBeginMonthtime(String beginMonthtime) {
        this.beginMonthtime = beginMonthtime;
    }

    public String getBeginYeartime() {
        return beginYeartime;
    }

    public void setBeginYeartime(String beginYeartime) {
        this.beginYeartime = beginYeartime;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndMonthtime() {
        return endMonthtime;
    }

    public void setEndMonthtime(String endMonthtime) {
        this.endMonthtime = endMonthtime;
    }

    public String getEndYeartime() {
        return endYeartime;
    }

    public void setEndYeartime(String endYeartime) {
        this.endYeartime = endYeartime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits a class that writes only
        // strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor: a Parcel has no field names,
        // so values are matched by position. Swapping the reads of id and rid, for example, would
        // turn an entry with id 7 and rid 3 into one with id 3 and rid 7, with no error raised.
        dest.writeString(this.beginMonthtime);
        dest.writeString(this.beginYeartime);
        dest.writeString(this.branch);
        dest.writeString(this.company);
        dest.writeString(this.description);
        dest.writeString(this.endMonthtime);
        dest.writeString(this.endYeartime);
        dest.writeInt(this.id);
        dest.writeString(this.job);
        dest.writeString(this.jobType);
        dest.writeInt(this.rid);
        dest.writeString(this.trade);
    }

    /**
     * Leaves every string null and both ints at 0 until the setters fill them in.
     */
    public JobWorkHis() {
    }

    /**
     * Must read exactly the types and order written by writeToParcel; a new field has to be added
     * at the same position in both methods.
     */
    protected JobWorkHis(Parcel in) {
        this.beginMonthtime = in.readString();
        this.beginYeartime = in.readString();
        this.branch = in.readString();
        this.company = in.readString();
        this.description = in.readString();
        this.endMonthtime = in.readString();
        this.endYeartime = in.readString();
        this.id = in.readInt();
        this.job = in.readString();
        this.jobType = in.readString();
        this.rid = in.readInt();
        this.trade = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public static final and keep that name.
     */
    public static final Parcelable.Creator<JobWorkHis> CREATOR = new Parcelable.Creator<JobWorkHis>() {
        @Override
        public JobWorkHis createFromParcel(Parcel source) {
            return new JobWorkHis(source);
        }

        @Override
        public JobWorkHis[] newArray(int size) {
            // Every slot of the returned array starts as null.
            return new JobWorkHis[size];
        }
    };
}
