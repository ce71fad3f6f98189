package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class ProfileRequest extends BaseRequest {
    private final long targetId;

    public ProfileRequest(long targetId, long uid, long requestId) {
        super(requestId, uid);
        this.targetId = targetId;
    }
}
