// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.model;

import com.google.gson.Gson;

/** An IM user. */
public abstract class UserInfo {

    public enum Gender {
        unknown, male, female
    }

    public abstract long getUserID();

    /** 1 when notifications of this user are muted. */
    public abstract int getNoDisturb();

    /** Time the user's profile last changed on the server. */
    public abstract int getmTime();

    /** The account name the user logs in with. */
    public abstract String getUserName();

    /** Local path of the user's avatar image, null if none was set. */
    public abstract String getAvatar();

    /** The user's profile as JSON. */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
