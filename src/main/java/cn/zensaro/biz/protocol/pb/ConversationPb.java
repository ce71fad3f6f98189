package cn.zensaro.biz.protocol.pb;

/** Conversation sync messages of the IM protocol. */
public final class ConversationPb {

    private ConversationPb() {
    }

    /** Sync position of one conversation. */
    public static class SyncInfo {
    }
}
