package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class DefaultTypeRequest extends BaseRequest {
    public DefaultTypeRequest(long requestId, long uid) {
        super(requestId, uid);
    }
}
