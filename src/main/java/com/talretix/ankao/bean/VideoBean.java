/*
 * Carries one practice video (title, view count, address) between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.talretix.ankao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实操视频
 */
public class VideoBean implements Parcelable {
    private String title;
    private int playTimes;//浏览次数
    private String videoUrl;//视频地址

    public String getTitle() {
        return title;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public VideoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, playTimes, videoUrl, and the reading constructor takes values in
        // exactly this order. A new field must be added at the same place in both.
        dest.writeString(this.title);
        dest.writeInt(this.playTimes);
        dest.writeString(this.videoUrl);
    }

    protected VideoBean(Parcel in) {
        this.title = in.readString();
        this.playTimes = in.readInt();
        this.videoUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
