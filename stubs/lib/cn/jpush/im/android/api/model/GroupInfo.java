// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.model;

/** A group. */
public abstract class GroupInfo {

    public abstract long getGroupID();

    /** 1 when notifications of this group are muted. */
    public abstract int getNoDisturb();
}
