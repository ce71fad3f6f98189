/*
 * Two-level job category tree carried between screens. A top category holds its jobs in item, and
 * each job names its parent by code. Equality and hashing use code alone, and writing to a Parcel
 * recurses into the item list.
 */
package com.talretix.ankao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JobCategory implements Parcelable {
    //职位分类，大类的item为其下的职位
    private int code;
    private String name;
    private int parentCode;//所属大类
    private String parentName;
    private List<JobCategory> item;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentCode() {
        return parentCode;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public List<JobCategory> getItem() {
        return item;
    }

    public JobCategory() {
    }

    //同一职位（code相同）视为相等
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, not instanceof, so a subclass instance never equals a JobCategory.
        if (o == null || getClass() != o.getClass()) return false;
        // Name and parent are ignored. Two entries with code 12 are equal even under different
        // parents, so a set keeps only one of them.
        return code == ((JobCategory) o).code;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal codes give equal hashes.
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.parentCode);
        dest.writeString(this.parentName);
        // Each child goes through its own writeToParcel, so the nesting follows the tree. A null
        // item list is written as a null marker.
        dest.writeTypedList(this.item);
    }

    protected JobCategory(Parcel in) {
        this.code = in.readInt();
        this.name = in.readString();
        this.parentCode = in.readInt();
        this.parentName = in.readString();
        // Rebuilds the children with this same CREATOR and returns null when null was written.
        this.item = in.createTypedArrayList(JobCategory.CREATOR);
    }

    public static final Creator<JobCategory> CREATOR = new Creator<JobCategory>() {
        @Override
        public JobCategory createFromParcel(Parcel source) {
            return new JobCategory(source);
        }

        @Override
        public JobCategory[] newArray(int size) {
            return new JobCategory[size];
        }
    };
}
