/*
 * Holds a group's id, name, do-not-disturb value and its members.
 */
package cn.zensaro.biz.model;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.model.GroupInfo;

/** The IM core's group. */
public class InternalGroupInfo extends GroupInfo {
    private long groupID;
    private String groupName;
    private int noDisturb;
    /**
     * Insertion-ordered and handed out as the live map, so callers' changes affect this group;
     * LinkedHashMap is not synchronized.
     */
    private final Map<Long, GroupMember> members = new LinkedHashMap<Long, GroupMember>();

    @Override
    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public int getNoDisturb() {
        return noDisturb;
    }

    /** Members by uid; empty until they are loaded. */
    public Map<Long, GroupMember> getMembers() {
        return members;
    }
}
