// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/** A message received in a single or group conversation. */
public class MessageEvent extends MessageBaseEvent {
    protected final Message message;

    public MessageEvent(int responseCode, String responseDesc, Message message) {
        super(responseCode, responseDesc);
        this.message = message;
    }
}
