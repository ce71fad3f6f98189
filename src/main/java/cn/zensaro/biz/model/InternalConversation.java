/*
 * Holds one conversation's state and reaches its messages through MessageDb; every MessageDb call
 * here names the conversation's own message table. The two update methods change the in-memory
 * message first and then write the same change to the table by the message's local id, so both
 * copies agree once the call returns. Event payloads arrive as protobuf bytes and are kept as
 * decoded UTF-8 text.
 */
package cn.zensaro.biz.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.zensaro.biz.member.MessageDb;
import com.google.protobuf.ByteString;

/** The IM core's conversation; its messages live in its own message table. */
public class InternalConversation extends Conversation {
    private long id;
    private ConversationType type;
    private String targetId;
    private String targetAppKey;
    private Object targetInfo;
    private String title;
    private String avatarPath;
    private String messageTable;
    private int unReadMsgCnt;
    private long latestServerMessageId;
    private long latestMessageTime;
    /** Payload of the last conversation event applied to this conversation. */
    private String eventPayload;

    public long getId() {
        return id;
    }

    @Override
    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    @Override
    public Object getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    /**
     * Only clears the in-memory counter; nothing here writes it to storage.
     */
    public void resetUnreadCount() {
        unReadMsgCnt = 0;
    }

    /** Records the newest message of the conversation. */
    public void updateLastMessage(long serverMessageId, long createTime) {
        // Overwrites both values without comparing, so a caller passing an older message moves
        // them back.
        latestServerMessageId = serverMessageId;
        latestMessageTime = createTime;
    }

    public void applyPayload(ByteString payload) {
        // A null payload clears the stored text instead of keeping the previous one.
        eventPayload = payload == null ? null : payload.toStringUtf8();
    }

    /**
     * Looks up by the server-side id, not by the local id that the update methods use.
     */
    public Message getMessage(long serverMessageId) {
        return MessageDb.getMessageByServerId(serverMessageId, targetInfo, type, messageTable);
    }

    public Message getLatestMessage() {
        return MessageDb.getLastMessage(targetInfo, type, messageTable);
    }

    public void updateMessageContent(InternalMessage message, MessageContent content) {
        message.setContent(content);
        MessageDb.updateContent(messageTable, message.getId(), content);
    }

    public void updateMessageStatus(InternalMessage message, MessageStatus status) {
        message.setStatus(status);
        MessageDb.updateStatus(messageTable, message.getId(), status);
    }
}
