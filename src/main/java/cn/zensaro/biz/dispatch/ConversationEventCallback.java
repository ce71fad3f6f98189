/*
 * Waits for a conversation that is loaded asynchronously, then applies the payload of the stored
 * conversation event to it. When no conversation was found, it logs a warning with the id instead.
 */
package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.model.InternalConversation;
import cn.zensaro.biz.request.proto.ConversationProto;
import cn.zensaro.biz.util.AsyncLoader;
import cn.zensaro.common.log.Logger;

/** Applies a conversation event to its conversation once that is loaded. */
final class ConversationEventCallback implements AsyncLoader.Callback {
    private final Long conversationId;
    private final ConversationProto.ConversationEvent event;

    ConversationEventCallback(Long conversationId, ConversationProto.ConversationEvent event) {
        this.conversationId = conversationId;
        this.event = event;
    }

    @Override
    public void onLoaded(InternalConversation conversation) {
        // A null result means the load found nothing, so the event is dropped rather than applied.
        if (conversation == null) {
            Logger.warn("MessageDispatcher", "no conversation " + conversationId + " for its event");
            return;
        }
        conversation.applyPayload(event.getPayload());
    }
}
