package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class PrimaryTypeRequest extends BaseRequest {
    public PrimaryTypeRequest(long requestId, long uid) {
        super(requestId, uid);
    }
}
