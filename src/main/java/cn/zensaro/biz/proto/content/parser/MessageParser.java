/*
 * Turns stored or received JSON into a message, then overwrites its direction, time, server id,
 * receipt counts, target info and read state with the caller's values.
 */
package cn.zensaro.biz.proto.content.parser;

import cn.jpush.im.android.api.enums.MessageDirect;
import cn.zensaro.biz.model.InternalMessage;

/** Builds a message from its raw JSON (as written by InternalMessage.serialize). */
public class MessageParser {

    public static InternalMessage createMessage(String rawMessage, MessageDirect direct, long createTime,
                                                long serverMessageId, int unreceiptCnt, long unreceiptMtime,
                                                Object targetInfo, boolean haveRead) {
        // A null input gives null; malformed JSON throws from deserialize instead.
        if (rawMessage == null) {
            return null;
        }
        InternalMessage message = InternalMessage.deserialize(rawMessage);
        // Kept alongside, so the message can be parsed again from the exact text.
        message.rawMessage = rawMessage;
        message.setDirect(direct);
        message.setCreateTime(createTime);
        message.setServerMessageId(serverMessageId);
        message.setUnreceiptCnt(unreceiptCnt);
        message.setUnreceiptMtime(unreceiptMtime);
        message.setTargetInfo(targetInfo);
        message.setHaveRead(haveRead ? 1 : 0);
        return message;
    }
}
