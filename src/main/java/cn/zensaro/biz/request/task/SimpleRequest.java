package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class SimpleRequest extends BaseRequest {
    private final String text;

    public SimpleRequest(String text, long requestId, long uid) {
        super(requestId, uid);
        this.text = text;
    }
}
