// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.event;

/** Read receipts of sent messages changed. */
public class MessageReceiptStatusChangeEvent {

    /** New unread-receipt count of one message. */
    public static class MessageReceiptMeta {
        protected final long serverMsgId;
        protected final int unReceiptCnt;
        protected final long unReceiptMtime;

        public MessageReceiptMeta(long serverMsgId, int unReceiptCnt, long unReceiptMtime) {
            this.serverMsgId = serverMsgId;
            this.unReceiptCnt = unReceiptCnt;
            this.unReceiptMtime = unReceiptMtime;
        }
    }
}
