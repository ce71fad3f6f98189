/*
 * Stores two long ids and a uid; it always passes request id 0 to BaseRequest, as no request id is
 * taken.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class LongPairReverseRequest extends BaseRequest {
    private final long firstId;
    private final long secondId;

    public LongPairReverseRequest(long firstId, long secondId, long uid) {
        super(0L, uid);
        this.firstId = firstId;
        this.secondId = secondId;
    }
}
