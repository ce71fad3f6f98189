/*
 * User variant of MessageSendRequest that also keeps MessageSendingOptions; its argument order
 * matches GroupMessageSendRequest, and the shared fields are reordered into the superclass
 * constructor's order.
 */
package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

/** Sends a message to a user. */
public class SingleMessageSendRequest extends MessageSendRequest {
    private final MessageSendingOptions options;

    public SingleMessageSendRequest(long targetId, String serializedMessage, long requestId, long uid,
                                    MessageSendingOptions options, Message message) {
        super(targetId, serializedMessage, message, requestId, uid);
        this.options = options;
    }
}
