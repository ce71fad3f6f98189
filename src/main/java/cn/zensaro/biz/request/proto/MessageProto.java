package cn.zensaro.biz.request.proto;

import java.util.Collections;
import java.util.List;

import cn.zensaro.biz.protocol.pb.MessagePb;
import com.google.protobuf.ByteString;

/** Message and event messages of the IM protocol. */
public final class MessageProto {
    // Fields are filled by the decoder of the IM wire format, which is not part of this tree.

    private MessageProto() {
    }

    /** A pushed event notification, under its other name; see the sync layer's EventNotification. */
    public static class EventNotification extends cn.zensaro.biz.protocol.proto.event.EventNotification {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    /** A transparent command from one user. */
    public static class Command {
        private long senderUid;
        private long targetId;
        private int commandType;
        private ByteString content;

        public long getSenderUid() {
            return senderUid;
        }

        public long getTargetId() {
            return targetId;
        }

        public int getCommandType() {
            return commandType;
        }

        public ByteString getContent() {
            return content;
        }
    }

    /** Received messages delivered together. */
    public static class MessageBatch {
        private List<ReceivedMessage> messages = Collections.emptyList();

        public List<ReceivedMessage> getMessagesList() {
            return messages;
        }
    }

    /** A received chat message, under its other name; see {@link MessagePb.ChatMsg}. */
    public static class ReceivedMessage extends MessagePb.ChatMsg {
        private long msgId;

        public long getMsgId() {
            return msgId;
        }
    }
}
