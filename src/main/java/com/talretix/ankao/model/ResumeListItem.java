/*
 * Resume summary for list rows that can be passed between Android components as a Parcel.
 * writeToParcel flattens every field in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Nested work-history entries are
 * written and rebuilt through JobWorkHis's own Parcelable support.
 */
package com.talretix.ankao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResumeListItem implements Parcelable {
    //简历列表项（投递、推荐、收藏）
    private int id;//投递id
    private int resumeId;//简历id
    private String name;
    private String image;//头像
    private String workYear;//工作年限
    private String education;//学历
    private String nowState;//求职状态
    private List<String> certificates;//证书
    private List<JobWorkHis> jobWorkHistory;//工作经历
    private String createTime;

    public int getId() {
        return id;
    }

    public int getResumeId() {
        return resumeId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getWorkYear() {
        return workYear;
    }

    public String getEducation() {
        return education;
    }

    public String getNowState() {
        return nowState;
    }

    public List<String> getCertificates() {
        return certificates;
    }

    public List<JobWorkHis> getJobWorkHistory() {
        return jobWorkHistory;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ResumeListItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the Parcel constructor reads fields in exactly this
        // sequence, so adding, removing or reordering a field here without the same change there
        // shifts every later value.
        dest.writeInt(this.id);
        dest.writeInt(this.resumeId);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.workYear);
        dest.writeString(this.education);
        dest.writeString(this.nowState);
        dest.writeStringList(this.certificates);
        // A null list is written as a null marker, and createTypedArrayList reads that marker back
        // as null; writeStringList and createStringArrayList handle a null certificates list the
        // same way.
        dest.writeTypedList(this.jobWorkHistory);
        dest.writeString(this.createTime);
    }

    protected ResumeListItem(Parcel in) {
        this.id = in.readInt();
        this.resumeId = in.readInt();
        this.name = in.readString();
        this.image = in.readString();
        this.workYear = in.readString();
        this.education = in.readString();
        this.nowState = in.readString();
        this.certificates = in.createStringArrayList();
        // Needs JobWorkHis.CREATOR to rebuild each element, and the result is a new ArrayList
        // rather than the sender's list instance.
        this.jobWorkHistory = in.createTypedArrayList(JobWorkHis.CREATOR);
        this.createTime = in.readString();
    }

    public static final Creator<ResumeListItem> CREATOR = new Creator<ResumeListItem>() {
        @Override
        public ResumeListItem createFromParcel(Parcel source) {
            return new ResumeListItem(source);
        }

        @Override
        public ResumeListItem[] newArray(int size) {
            return new ResumeListItem[size];
        }
    };
}
