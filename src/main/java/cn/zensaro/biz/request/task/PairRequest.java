package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class PairRequest extends BaseRequest {
    private final long targetId;

    public PairRequest(long targetId, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
    }
}
