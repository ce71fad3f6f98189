/*
 * Holds one member row: the uid and extra value fixed at construction, plus the group id, member
 * type, silence flag and nickname set afterwards.
 */
package cn.zensaro.biz.model;

/** A member of a group as stored in the group's member table. */
public class GroupMember {
    private final long uid;
    private final long extraValue;
    /**
     * Fields never set keep Java defaults: 0, false or null.
     */
    private long groupId;
    private int memberType;
    private boolean keepSilence;
    private String nickName;

    public GroupMember(long uid, long extraValue) {
        this.uid = uid;
        this.extraValue = extraValue;
    }

    public long getUid() {
        return uid;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public boolean isKeepSilence() {
        return keepSilence;
    }

    public void setKeepSilence(boolean keepSilence) {
        this.keepSilence = keepSilence;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
