// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;

/** A conversation with a user, a group or a chat room. */
public abstract class Conversation {

    /** The UserInfo, GroupInfo or ChatRoomInfo of the other side. */
    public abstract Object getTargetInfo();

    public abstract ConversationType getType();
}
