package cn.zensaro.biz.request.proto;

import java.util.List;

import com.google.protobuf.ByteString;

/** Chat-room messages of the IM protocol. */
public final class ChatRoomProto {
    // Fields are filled by the decoder of the IM wire format, which is not part of this tree.

    private ChatRoomProto() {
    }

    /** A message sent to a chat room; the payload is the message. */
    public static class ChatMessage {
        private long msgId;
        private ByteString payload;

        public long getMsgId() {
            return msgId;
        }

        public ByteString getPayload() {
            return payload;
        }
    }

    /** A change of a chat room's admins, blacklist or silenced members. */
    public static class Notification {
        private int eventType;
        private long roomId;
        private long eventId;
        private long operatorUid;
        private List<Long> targetUids;
        private long createTime;

        public int getEventType() {
            return eventType;
        }

        public long getRoomId() {
            return roomId;
        }

        public long getEventId() {
            return eventId;
        }

        public long getOperatorUid() {
            return operatorUid;
        }

        public List<Long> getTargetUids() {
            return targetUids;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
