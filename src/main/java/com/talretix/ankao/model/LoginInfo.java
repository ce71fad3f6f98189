/*
 * Holds the signed-in user's profile and session data: access token, counters, verification flags
 * and contact details. Its Gson annotations let it be read from JSON by field name, with two
 * fields also accepting an alternate key, and it implements Parcelable so the profile can travel
 * between Android components. writeToParcel and the Parcel constructor cover the same twenty-three
 * fields in the same order, and toString prints all of them.
 */
package com.talretix.ankao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginInfo implements Parcelable {

    /**
     * The token is a plain string that goes into both the parcel and the toString output.
     */
    private String access_token;
    private int applyCount;
    private int favoriteCount;
    /**
     * Gson accepts either "headimgurl" or "headimgUrl" for this field, so both spellings land in
     * the same place; when writing JSON only "headimgurl" is used.
     */
    @SerializedName(value = "headimgurl", alternate = {"headimgUrl"})
    private String headimgurl;
    /**
     * isVerified, phone_activate and status are ints whose allowed values this class does not
     * check.
     */
    private int isVerified;
    private String nickname;
    private String openid;
    private int phone_activate;
    private int resumeIntegrity;
    private int status;
    private String subId;
    private String subject;
    private String userName;
    /**
     * Gson maps either a "user_id" or an "id" key to this field, so a JSON "id" here means the
     * user id.
     */
    @SerializedName(value = "user_id", alternate = {"id"})
    private int user_id;
    private String phone;
    private String sex;
    /**
     * mail_activate is a String while mailActivate below is an int; they bind to different JSON
     * keys, so either or both may be filled.
     */
    private String mail_activate;

    private int identity;
    private int mailActivate;
    /**
     * nickName and nickname are separate fields bound to keys that differ only in case, so
     * getNickName and getNickname can return different values, and callers must pick the one the
     * JSON actually supplied.
     */
    private String nickName;
    private String email;
    private int is_init;
    private String birth;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getMailActivate() {
        return mailActivate;
    }

    public void setMailActivate(int mailActivate) {
        this.mailActivate = mailActivate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIs_init() {
        return is_init;
    }

    public void setIs_init(int is_init) {
        this.is_init = is_init;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMail_activate() {
        return mail_activate;
    }

    public void setMail_activate(String mail_activate) {
        this.mail_activate = mail_activate;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getPhone_activate() {
        return phone_activate;
    }

    public void setPhone_activate(int phone_activate) {
        this.phone_activate = phone_activate;
    }

    public int getResumeIntegrity() {
        return resumeIntegrity;
    }

    public void setResumeIntegrity(int resumeIntegrity) {
        this.resumeIntegrity = resumeIntegrity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Gives an empty instance with strings null and ints 0, for setters or a JSON reader to fill.
     */
    public LoginInfo() {
    }

    @Override
    public String toString() {
        // Concatenates all twenty-three fields, strings in single quotes and ints bare; a null
        // string prints as 'null'.
        return "LoginInfo{" +
                "access_token='" + access_token + '\'' +
                ", applyCount=" + applyCount +
                ", favoriteCount=" + favoriteCount +
                ", headimgurl='" + headimgurl + '\'' +
                ", isVerified=" + isVerified +
                ", nickname='" + nickname + '\'' +
                ", openid='" + openid + '\'' +
                ", phone_activate=" + phone_activate +
                ", resumeIntegrity=" + resumeIntegrity +
                ", status=" + status +
                ", subId='" + subId + '\'' +
                ", subject='" + subject + '\'' +
                ", userName='" + userName + '\'' +
                ", user_id=" + user_id +
                ", phone='" + phone + '\'' +
                ", sex='" + sex + '\'' +
                ", mail_activate='" + mail_activate + '\'' +
                ", identity=" + identity +
                ", mailActivate=" + mailActivate +
                ", nickName='" + nickName + '\'' +
                ", email='" + email + '\'' +
                ", is_init=" + is_init +
                ", birth='" + birth + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position, not name, ties each value to its field when read back. If the reads of
        // applyCount and favoriteCount were swapped, a user with 3 applications and 5 favorites
        // would come back as 5 and 3, with no error raised; a new field must be written and read
        // at the same spot.
        dest.writeString(this.access_token);
        dest.writeInt(this.applyCount);
        dest.writeInt(this.favoriteCount);
        dest.writeString(this.headimgurl);
        dest.writeInt(this.isVerified);
        dest.writeString(this.nickname);
        dest.writeString(this.openid);
        dest.writeInt(this.phone_activate);
        dest.writeInt(this.resumeIntegrity);
        dest.writeInt(this.status);
        dest.writeString(this.subId);
        dest.writeString(this.subject);
        dest.writeString(this.userName);
        dest.writeInt(this.user_id);
        dest.writeString(this.phone);
        dest.writeString(this.sex);
        dest.writeString(this.mail_activate);
        dest.writeInt(this.identity);
        dest.writeInt(this.mailActivate);
        dest.writeString(this.nickName);
        dest.writeString(this.email);
        dest.writeInt(this.is_init);
        dest.writeString(this.birth);
    }

    /**
     * Reads the twenty-three values in writeToParcel's order, mixing readString and readInt
     * exactly as they were written.
     */
    protected LoginInfo(Parcel in) {
        this.access_token = in.readString();
        this.applyCount = in.readInt();
        this.favoriteCount = in.readInt();
        this.headimgurl = in.readString();
        this.isVerified = in.readInt();
        this.nickname = in.readString();
        this.openid = in.readString();
        this.phone_activate = in.readInt();
        this.resumeIntegrity = in.readInt();
        this.status = in.readInt();
        this.subId = in.readString();
        this.subject = in.readString();
        this.userName = in.readString();
        this.user_id = in.readInt();
        this.phone = in.readString();
        this.sex = in.readString();
        this.mail_activate = in.readString();
        this.identity = in.readInt();
        this.mailActivate = in.readInt();
        this.nickName = in.readString();
        this.email = in.readString();
        this.is_init = in.readInt();
        this.birth = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances, which then go through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new LoginInfo[size];
        }
    };
}
