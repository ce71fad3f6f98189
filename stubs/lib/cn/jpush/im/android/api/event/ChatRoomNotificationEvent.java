// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.event;

import java.util.List;

/** A change of a chat room's admins, blacklist or silenced members. */
public class ChatRoomNotificationEvent {

    public enum Type {
        add_chatroom_admin, del_chatroom_admin,
        add_chatroom_blacklist, del_chatroom_blacklist,
        add_chatroom_silence, del_chatroom_silence
    }

    protected final long roomId;
    protected final Type type;
    protected final long eventId;
    protected final long operatorUid;
    protected final List<Long> targetUids;
    protected final long createTime;

    public ChatRoomNotificationEvent(long roomId, Type type, long eventId, long operatorUid,
                                     List<Long> targetUids, long createTime) {
        this.roomId = roomId;
        this.type = type;
        this.eventId = eventId;
        this.operatorUid = operatorUid;
        this.targetUids = targetUids;
        this.createTime = createTime;
    }
}
