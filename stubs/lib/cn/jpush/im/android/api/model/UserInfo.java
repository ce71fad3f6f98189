// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.model;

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
}
