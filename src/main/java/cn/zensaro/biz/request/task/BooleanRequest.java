package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class BooleanRequest extends BaseRequest {
    private final String text;

    public BooleanRequest(String text, long requestId, long uid) {
        super(requestId, uid);
        this.text = text;
    }
}
