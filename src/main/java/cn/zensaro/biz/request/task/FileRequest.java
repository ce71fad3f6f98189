package cn.zensaro.biz.request.task;

import cn.zensaro.biz.media.model.MediaInfo;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class FileRequest extends BaseRequest {
    private final MediaInfo mediaInfo;

    public FileRequest(long uid, MediaInfo mediaInfo, long requestId) {
        super(requestId, uid);
        this.mediaInfo = mediaInfo;
    }
}
