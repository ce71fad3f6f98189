package cn.zensaro.biz.util;

import java.util.concurrent.Callable;

import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.model.InternalConversation;
import cn.zensaro.common.concurrent.BackgroundExecutor;

/** Looks a conversation up off the calling thread and hands it to a callback. */
public class AsyncLoader {

    public interface Callback {
        /** @param conversation the conversation, null when there is none with that id */
        void onLoaded(InternalConversation conversation);
    }

    public static void load(final long conversationId, final Callback callback) {
        BackgroundExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                callback.onLoaded(ConversationManager.getInstance().getConversationById(conversationId));
                return null;
            }
        });
    }
}
