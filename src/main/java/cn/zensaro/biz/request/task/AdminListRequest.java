package cn.zensaro.biz.request.task;

import java.util.List;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class AdminListRequest extends BaseRequest {
    private final List<Long> ids;

    public AdminListRequest(List<Long> ids, long requestId, long uid) {
        super(requestId, uid);
        this.ids = ids;
    }
}
