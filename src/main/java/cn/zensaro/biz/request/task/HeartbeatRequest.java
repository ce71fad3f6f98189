/*
 * Holds three long keys (sync, event and receipt) and an int sync type for a heartbeat, each
 * stored as given, with requestId and uid passed on.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class HeartbeatRequest extends BaseRequest {
    private final long syncKey;
    private final long eventKey;
    private final long receiptKey;
    private final int syncType;

    public HeartbeatRequest(long syncKey, long eventKey, long receiptKey, int syncType, long requestId, long uid) {
        super(requestId, uid);
        this.syncKey = syncKey;
        this.eventKey = eventKey;
        this.receiptKey = receiptKey;
        this.syncType = syncType;
    }
}
