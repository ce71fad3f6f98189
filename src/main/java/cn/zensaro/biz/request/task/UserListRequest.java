package cn.zensaro.biz.request.task;

import java.util.List;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class UserListRequest extends BaseRequest {
    private final List<Long> ids;

    public UserListRequest(List<Long> ids, long requestId, long uid) {
        super(requestId, uid);
        this.ids = ids;
    }
}
