/*
 * Holds one queued request's target id and three texts, kept in the order the constructor receives
 * them; the request id and uid are passed up to BaseRequest.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class TextRequest extends BaseRequest {
    private final long targetId;
    private final String firstText;
    private final String secondText;
    private final String thirdText;

    public TextRequest(long targetId, String firstText, String secondText, String thirdText, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
