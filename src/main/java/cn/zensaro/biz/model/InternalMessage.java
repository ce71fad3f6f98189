/*
 * Represents a message that round-trips through JSON with Gson. Gson writes every non-transient
 * field. content is transient because its concrete type depends on contentType, so serialize adds
 * it separately under "content" and deserialize rebuilds it through MessageContent.fromJson using
 * the stored contentType. targetInfo and rawMessage are transient and never written, so a message
 * read back has them null until a caller sets them, and prepare supplies default sending options.
 * clone gives a copy whose content is rebuilt from JSON.
 */
package cn.zensaro.biz.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.zensaro.biz.manager.UserInfoManager;

/**
 * The IM core's message. It is written as JSON by {@link #serialize()} (its fields, with the
 * content under "content") and read back by {@link #deserialize(String)}.
 */
public class InternalMessage extends Message implements Cloneable {
    private static final Gson GSON = new Gson();
    private static final String CONTENT = "content";

    private int id;
    private transient MessageContent content;
    private ContentType contentType;
    private String contentTypeName;
    private long createTime;
    /**
     * Boxed with 0 defaults, like fromNameFlag and flags. Gson builds the object through the
     * public no-argument constructor, so these defaults stay when the JSON lacks the key.
     */
    private Long serverMessageId = 0L;
    private String fromName;
    private Integer fromNameFlag = 0;
    private String fromID;
    private String fromAppKey;
    private int senderUserInfoMTime;
    private MessageDirect direct;
    private MessageStatus status;
    private Integer flags = 0;
    private int haveRead;
    private int unreceiptCnt;
    private long unreceiptMtime;
    private List<Long> idList;
    private ConversationType targetType;
    private String targetID;
    private String targetAppKey;
    /**
     * Not serialized; deserialize leaves it null, and MessageParser sets it from its argument.
     */
    private transient Object targetInfo;
    private MessageSendingOptions messageOptions;
    private boolean atMe;
    private boolean atAll;
    /** The message as it came from the server, kept for re-parsing. */
    public transient String rawMessage;

    public InternalMessage() {
    }

    /** Reads a message written by {@link #serialize()}. */
    public static InternalMessage deserialize(String json) {
        // Throws when the text is malformed or is not a JSON object.
        JsonObject tree = new JsonParser().parse(json).getAsJsonObject();
        // The tree is parsed once and used twice: Gson fills the plain fields, then the content is
        // read from the same tree.
        InternalMessage message = GSON.fromJson(tree, InternalMessage.class);
        JsonElement content = tree.get(CONTENT);
        // Without a contentType the content cannot be typed, so it stays null even when the key is
        // present; it also stays null when the key is missing.
        if (content != null && message.contentType != null) {
            message.content = MessageContent.fromJson(content.toString(), message.contentType);
        }
        return message;
    }

    public String serialize() {
        // Gson skips the transient content, so it is added here; a null content leaves the key
        // absent, which deserialize reads back as null content.
        JsonObject tree = GSON.toJsonTree(this).getAsJsonObject();
        if (content != null) {
            tree.add(CONTENT, GSON.toJsonTree(content));
        }
        return tree.toString();
    }

    /** A copy whose content can be changed without touching this message's content. */
    @Override
    public Object clone() {
        InternalMessage copy;
        try {
            // A shallow field copy: lists, sending options and target info stay shared with this
            // message.
            copy = (InternalMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            // Wrapped as an unchecked error so that clone need not declare the checked exception.
            throw new AssertionError(e);
        }
        if (content != null) {
            // Rebuilt by writing the content to JSON and reading it back as the same content type,
            // which gives a new content object.
            MessageContent contentCopy = MessageContent.fromJson(content.toJson(), content.getContentType());
            // If the rebuild yields null, the copy keeps sharing this message's content object.
            if (contentCopy != null) {
                copy.content = contentCopy;
            }
        }
        return copy;
    }

    /** Fills in what a message read back from storage lacks. */
    public void prepare() {
        // Gson leaves the field null when the stored JSON had no options, so this gives later
        // readers a default object.
        if (messageOptions == null) {
            messageOptions = new MessageSendingOptions();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setContentTypeName(String contentTypeName) {
        this.contentTypeName = contentTypeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    /**
     * Takes a primitive, so the stored Long is never set to null through here.
     */
    public void setServerMessageId(long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    /** 1 when the from-name is the one to show. */
    public Integer getFromNameFlag() {
        return fromNameFlag;
    }

    public String getFromID() {
        return fromID;
    }

    public void setFromID(String fromID) {
        this.fromID = fromID;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public void setFromAppKey(String fromAppKey) {
        this.fromAppKey = fromAppKey;
    }

    /** The sender, looked up by user name and app key. */
    public UserInfo getFromUser() {
        // fromID is passed as the user name; the result is null when it or fromAppKey is null, or
        // when no user matches.
        return UserInfoManager.getInstance().getUserInfo(fromID, fromAppKey);
    }

    /** Time of the sender's profile when the message was sent. */
    public int getSenderUserInfoMTime() {
        return senderUserInfoMTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public void setDirect(MessageDirect direct) {
        this.direct = direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public Integer getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Any non-zero value counts as read.
     */
    public boolean haveRead() {
        return haveRead != 0;
    }

    public void setHaveRead(int haveRead) {
        this.haveRead = haveRead;
    }

    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    @Override
    public ConversationType getTargetType() {
        return targetType;
    }

    public void setTargetType(ConversationType targetType) {
        this.targetType = targetType;
    }

    public String getTargetID() {
        return targetID;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /** The UserInfo or GroupInfo of the conversation's other side. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public MessageSendingOptions getMessageOptions() {
        return messageOptions;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public boolean isAtAll() {
        return atAll;
    }
}
