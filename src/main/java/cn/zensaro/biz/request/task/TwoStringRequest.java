/*
 * Holds one queued request's target id and two texts, first and second in the constructor's order;
 * BaseRequest receives the request id and uid.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class TwoStringRequest extends BaseRequest {
    private final long targetId;
    private final String firstText;
    private final String secondText;

    public TwoStringRequest(long targetId, String firstText, String secondText, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
