/*
 * Company profile carried between screens as a Parcelable. writeToParcel and the Parcel
 * constructor move its eleven fields in one fixed order, with the photo list last. Stage and scale
 * each come as both display text and an id.
 */
package com.talretix.ankao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompanyInfo implements Parcelable {
    //招聘公司
    private int id;
    private String name;//公司名称
    private String logo;
    private String stage;//融资阶段
    private int stageId;
    private String scale;//规模
    private int scaleId;
    private String web;//网址
    private String description;//公司介绍
    private String address;
    private List<String> photo;//公司照片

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

    public int getStageId() {
        return stageId;
    }

    public String getScale() {
        return scale;
    }

    public int getScaleId() {
        return scaleId;
    }

    public String getWeb() {
        return web;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public CompanyInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, logo, stage, stageId, scale, scaleId, web, description, address,
        // photo. The reading constructor must follow it exactly, because Parcel values carry no
        // names.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.stage);
        dest.writeInt(this.stageId);
        dest.writeString(this.scale);
        dest.writeInt(this.scaleId);
        dest.writeString(this.web);
        dest.writeString(this.description);
        dest.writeString(this.address);
        // A null photo list is written as a null marker and comes back null, not empty.
        dest.writeStringList(this.photo);
    }

    protected CompanyInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.logo = in.readString();
        this.stage = in.readString();
        this.stageId = in.readInt();
        this.scale = in.readString();
        this.scaleId = in.readInt();
        this.web = in.readString();
        this.description = in.readString();
        this.address = in.readString();
        // Reads the list written by writeStringList into a new ArrayList.
        this.photo = in.createStringArrayList();
    }

    /**
     * Static CREATOR that Android uses to rebuild single objects and arrays.
     */
    public static final Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
        @Override
        public CompanyInfo createFromParcel(Parcel source) {
            return new CompanyInfo(source);
        }

        @Override
        public CompanyInfo[] newArray(int size) {
            return new CompanyInfo[size];
        }
    };
}
