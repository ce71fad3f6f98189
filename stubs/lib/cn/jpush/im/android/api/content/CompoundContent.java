// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

/**
 * A content made of several parts that each may carry local media.
 */
public abstract class CompoundContent extends MessageContent {

    protected CompoundContent(ContentType contentType) {
        super(contentType);
    }

    /** Drops the local file paths before the content is sent. */
    public abstract void clearLocalInfosWhenSend();

    /** Fetches the media of the parts of a received message, then calls the callback. */
    public abstract void autoDownloadWhenMsgReceived(Message message, DownloadCompletionCallback callback);
}
