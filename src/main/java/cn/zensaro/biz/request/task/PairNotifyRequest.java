/*
 * Keeps two long ids and a uid; with no request id parameter, it passes 0 to BaseRequest for every
 * instance.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class PairNotifyRequest extends BaseRequest {
    private final long firstId;
    private final long secondId;

    public PairNotifyRequest(long firstId, long secondId, long uid) {
        super(0L, uid);
        this.firstId = firstId;
        this.secondId = secondId;
    }
}
