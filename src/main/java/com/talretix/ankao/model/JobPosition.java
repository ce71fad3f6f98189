/*
 * A posted job, its id and name, carried between screens as a Parcelable.
 */
package com.talretix.ankao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JobPosition implements Parcelable {
    //公司发布的职位
    private int jobId;
    private String name;//职位名称

    public int getJobId() {
        return jobId;
    }

    public String getName() {
        return name;
    }

    public JobPosition() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes jobId then name. The Parcel constructor reads in the same order, so both must
        // change together.
        dest.writeInt(this.jobId);
        dest.writeString(this.name);
    }

    protected JobPosition(Parcel in) {
        this.jobId = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<JobPosition> CREATOR = new Creator<JobPosition>() {
        @Override
        public JobPosition createFromParcel(Parcel source) {
            return new JobPosition(source);
        }

        @Override
        public JobPosition[] newArray(int size) {
            return new JobPosition[size];
        }
    };
}
