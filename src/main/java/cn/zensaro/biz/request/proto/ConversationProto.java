package cn.zensaro.biz.request.proto;

import com.google.protobuf.ByteString;

/** Conversation messages of the IM protocol. */
public final class ConversationProto {
    // Fields are filled by the decoder of the IM wire format, which is not part of this tree.

    private ConversationProto() {
    }

    /** An event on a conversation. */
    public static class ConversationEvent {
        private long conversationId;
        private int eventType;
        private ByteString payload;

        public long getConversationId() {
            return conversationId;
        }

        public int getEventType() {
            return eventType;
        }

        public ByteString getPayload() {
            return payload;
        }
    }
}
