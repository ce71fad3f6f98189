/*
 * Stores a target id and a name string without a null check; requestId and uid go straight to
 * BaseRequest.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class NameRequest extends BaseRequest {
    private final long targetId;
    private final String name;

    public NameRequest(long targetId, String name, long requestId, long uid) {
        super(requestId, uid);
        this.targetId = targetId;
        this.name = name;
    }
}
