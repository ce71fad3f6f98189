package cn.zensaro.biz.proto.command.receipt;

/** The unread-receipt count of one sent message, as reported by the IM server. */
public class ReceiptEntry {
    // Fields are filled by the decoder of the IM wire format, which is not part of this tree.
    private long serverMsgId;
    private int unreceiptCount;
    private long unreceiptMtime;

    public long getServerMsgId() {
        return serverMsgId;
    }

    public int getUnreceiptCount() {
        return unreceiptCount;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }
}
