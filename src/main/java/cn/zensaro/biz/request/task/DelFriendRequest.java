package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class DelFriendRequest extends BaseRequest {
    private final long targetId;

    public DelFriendRequest(long targetId, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
    }
}
