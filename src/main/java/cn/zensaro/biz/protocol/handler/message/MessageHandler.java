/*
 * Decodes each received body as UTF-8 JSON and builds an incoming message from it through
 * MessageParser. Each message gets the receive direction, the local parse time as its creation
 * time, zero receipt counts, no target info and unread state. Chat messages carry no server id
 * here, so theirs is 0; chat-room messages use their msgId.
 */
package cn.zensaro.biz.protocol.handler.message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.enums.MessageDirect;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.model.InternalMessage;
import cn.zensaro.biz.proto.content.parser.MessageParser;
import cn.zensaro.biz.protocol.pb.ConversationPb;
import cn.zensaro.biz.protocol.pb.MessagePb;
import cn.zensaro.biz.request.proto.ChatRoomProto;
import com.google.protobuf.ByteString;

/**
 * Turns received protocol messages into the core's messages: the body (or payload) of a
 * received message is the message's JSON. The state passed along is not used by this parsing.
 */
public class MessageHandler {

    private static InternalMessage parse(ByteString body, long serverMessageId) {
        // A missing body is skipped, not treated as an error; parseMessages drops these nulls.
        if (body == null) {
            return null;
        }
        // The creation time is the device clock when parsing runs, so messages parsed together get
        // near-identical times no matter when they were sent.
        return MessageParser.createMessage(body.toStringUtf8(), MessageDirect.receive, System.currentTimeMillis(),
                serverMessageId, 0, 0L, null, false);
    }

    public static InternalMessage parseChatMsg(MessagePb.ChatMsg chatMsg, int msgState) {
        return parse(chatMsg.getContent().getBody(), 0L);
    }

    public static InternalMessage parseEvent(ChatRoomProto.ChatMessage chatMessage, int msgState) {
        return parse(chatMessage.getPayload(), chatMessage.getMsgId());
    }

    /** Parses the messages on a background thread. */
    public static Task<List<InternalMessage>> parseMessages(long offsetMessageId, final List<MessagePb.ChatMsg> messages,
                                                           Map<Long, ConversationPb.SyncInfo> syncInfos,
                                                           Collection<Long> downloaded, Collection<Long> created) {
        return Task.call(new Callable<List<InternalMessage>>() {
            @Override
            public List<InternalMessage> call() {
                // Keeps the input order; a body whose JSON fails to parse throws and ends the
                // whole call.
                List<InternalMessage> parsed = new ArrayList<InternalMessage>();
                for (MessagePb.ChatMsg message : messages) {
                    InternalMessage internalMessage = parseChatMsg(message, 0);
                    if (internalMessage != null) {
                        parsed.add(internalMessage);
                    }
                }
                return parsed;
            }
        });
    }
}
