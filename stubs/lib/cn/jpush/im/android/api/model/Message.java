// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

/** A chat message. */
public abstract class Message {

    /** Kind of conversation the message belongs to. */
    public abstract ConversationType getTargetType();

    public abstract MessageContent getContent();

    /** send for a message of the conversation's owner, receive for one of the other side. */
    public abstract MessageDirect getDirect();
}
