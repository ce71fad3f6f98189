package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.Message;

/** Sends a message (serialized) to a user, a group or a chat room. */
public abstract class MessageSendRequest extends BaseRequest {
    protected final long targetId;
    protected final String serializedMessage;
    protected final Message message;

    protected MessageSendRequest(long targetId, String serializedMessage, Message message, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.serializedMessage = serializedMessage;
        this.message = message;
    }
}
