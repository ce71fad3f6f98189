/*
 * Holds one user's profile as plain fields with getters and setters, and adds two derived reads: a
 * display name chosen from note name, nickname and user name, and the avatar resolved as a file on
 * the device. UserInfoManager caches these objects and matches them by user name plus app key.
 */
package cn.zensaro.biz.model;

import android.text.TextUtils;

import java.io.File;

import cn.jpush.im.android.api.model.UserInfo;

/** The IM core's user, as stored in the users table. */
public class InternalUserInfo extends UserInfo {
    /**
     * userID is the key UserInfoManager caches by; userName together with appKey is the other
     * lookup it supports.
     */
    private long userID;
    private String userName;
    private String nickname;
    private String notename;
    private String noteText;
    private String signature;
    private String genderText;
    private String birthdayText;
    private String region;
    private String address;
    private String avatar;
    private String appKey;
    private String extrasJson;
    /**
     * star, blacklist and noDisturb are kept as raw ints; nothing here reads meaning into their
     * values.
     */
    private int star;
    private int blacklist;
    private int noDisturb;
    private int mTime;
    private boolean friend;
    /**
     * Starts as unknown rather than null, until setGender changes it.
     */
    private Gender gender = Gender.unknown;

    public InternalUserInfo() {
    }

    @Override
    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNotename() {
        return notename;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGenderText() {
        return genderText;
    }

    public void setGenderText(String genderText) {
        this.genderText = genderText;
    }

    public String getBirthdayText() {
        return birthdayText;
    }

    public void setBirthdayText(String birthdayText) {
        this.birthdayText = birthdayText;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getExtrasJson() {
        return extrasJson;
    }

    public void setExtrasJson(String extrasJson) {
        this.extrasJson = extrasJson;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    @Override
    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    @Override
    public int getmTime() {
        return mTime;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /** The note name (when asked for and set), else the nickname, else the user name. */
    public String getDisplayName(boolean withNotename) {
        // TextUtils.isEmpty treats null and the empty string alike, so an empty note name or
        // nickname falls through to the next choice.
        if (withNotename && !TextUtils.isEmpty(notename)) {
            return notename;
        }
        // Example: with note name empty, nickname "Ann" and user name "u1", the result is "Ann"
        // either way. With note name "Boss", the result is "Boss" only when withNotename is true,
        // and "Ann" otherwise.
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        // The user name is returned even when it is empty or null; there is no further fallback.
        return userName;
    }

    /** The avatar as a local file, null when it is not on the device. */
    public File getAvatarFile() {
        // Treats avatar as a local path; a null or empty value means no file.
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        File file = new File(avatar);
        // A path that is missing or names a directory also yields null, so a non-null result is an
        // existing regular file at call time.
        return file.isFile() ? file : null;
    }
}
