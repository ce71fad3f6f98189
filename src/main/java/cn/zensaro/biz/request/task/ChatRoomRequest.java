/*
 * Keeps one ChatRoomInfo for a request; the constructor's uid-then-requestId order is swapped when
 * passed to BaseRequest.
 */
package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.ChatRoomInfo;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class ChatRoomRequest extends BaseRequest {
    private final ChatRoomInfo chatRoomInfo;

    public ChatRoomRequest(ChatRoomInfo chatRoomInfo, long uid, long requestId) {
        super(requestId, uid);
        this.chatRoomInfo = chatRoomInfo;
    }
}
