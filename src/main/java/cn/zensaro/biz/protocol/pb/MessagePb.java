package cn.zensaro.biz.protocol.pb;

import com.google.protobuf.ByteString;

/** Chat messages of the IM protocol. */
public final class MessagePb {
    // Fields are filled by the decoder of the IM wire format, which is not part of this tree.

    private MessagePb() {
    }

    /** A received chat message: its head and its content. */
    public static class ChatMsg {
        private Head head = new Head();
        private MsgContent content = new MsgContent();

        public Head getHead() {
            return head;
        }

        public MsgContent getContent() {
            return content;
        }
    }

    /** Sender and command of a chat message. */
    public static class Head {
        private long uid;
        private int cmd;
        private long rid;

        public long getUid() {
            return uid;
        }

        public int getCmd() {
            return cmd;
        }

        public long getRid() {
            return rid;
        }
    }

    /** Content of a chat message; the body is the message. */
    public static class MsgContent {
        private ByteString body;

        public ByteString getBody() {
            return body;
        }
    }
}
