// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.model;

import java.util.List;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.enums.ConversationType;

/** A conversation with a user, a group or a chat room. */
public abstract class Conversation {

    /**
     * The logged-in user's conversation with the given account, created if there is none yet;
     * null when nobody is logged in.
     */
    public static Conversation createSingleConversation(String username) {
        return ImServer.get().conversation(username);
    }

    /** The UserInfo, GroupInfo or ChatRoomInfo of the other side. */
    public abstract Object getTargetInfo();

    public abstract ConversationType getType();

    /** Account name of the other side. */
    public abstract String getTargetId();

    /** Name shown for the conversation. */
    public abstract String getTitle();

    public abstract void setTitle(String title);

    /** Received messages not read yet. */
    public abstract int getUnReadMsgCnt();

    /** Marks all messages read. */
    public abstract void resetUnreadCount();

    /** The newest message, null if there is none. */
    public abstract Message getLatestMessage();

    /** All messages of the logged-in user with the other side, oldest first. */
    public List<Message> getAllMessage() {
        return ImServer.get().messages(getTargetId());
    }

    /** A new text message from the logged-in user to the other side, to be sent with JMessageClient.sendMessage. */
    public Message createSendTextMessage(String text) {
        return ImServer.get().createTextMessage(getTargetId(), text);
    }
}
