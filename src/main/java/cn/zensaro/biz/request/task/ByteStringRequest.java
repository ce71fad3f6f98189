/*
 * Keeps a boolean flag and a protobuf ByteString for one request; the constructor takes uid first
 * and requestId second, the reverse of BaseRequest.
 */
package cn.zensaro.biz.request.task;

import com.google.protobuf.ByteString;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class ByteStringRequest extends BaseRequest {
    private final boolean flag;
    private final ByteString data;

    public ByteStringRequest(long uid, long requestId, boolean flag, ByteString data) {
        super(requestId, uid);
        this.flag = flag;
        this.data = data;
    }
}
