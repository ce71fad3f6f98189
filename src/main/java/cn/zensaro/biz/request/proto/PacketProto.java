package cn.zensaro.biz.request.proto;

/** Packet framing of the IM protocol. */
public final class PacketProto {
    // Fields are filled by the decoder of the IM wire format, which is not part of this tree.

    private PacketProto() {
    }

    /** Head of a packet. */
    public static class Head {
        private Badge badge = new Badge();

        public Badge getBadge() {
            return badge;
        }
    }

    /** The unread count the server attaches to a packet; entryCount 0 when there is none. */
    public static class Badge {
        private int entryCount;
        private int count;

        public int getEntryCount() {
            return entryCount;
        }

        public int getCount() {
            return count;
        }
    }
}
