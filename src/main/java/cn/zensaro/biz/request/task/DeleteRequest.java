package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class DeleteRequest extends BaseRequest {
    private final long targetId;

    public DeleteRequest(long targetId, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
    }
}
