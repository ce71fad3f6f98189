/*
 * Chat-room variant of MessageSendRequest that adds no fields; its constructor reorders its
 * arguments into the superclass order of target, text, message, requestId, uid.
 */
package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.Message;

/** Sends a message to a chat room. */
public class ChatRoomMessageSendRequest extends MessageSendRequest {

    public ChatRoomMessageSendRequest(long targetId, String serializedMessage, long uid, long requestId,
                                      Message message) {
        super(targetId, serializedMessage, message, requestId, uid);
    }
}
