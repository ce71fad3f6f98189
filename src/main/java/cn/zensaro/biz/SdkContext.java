package cn.zensaro.biz;

import android.content.Context;

/** Process-wide state of the IM core. */
public class SdkContext {
    /** The application context the core works in. */
    public static Context appContext;
    /** When set, no system notification is shown for received messages. */
    public static boolean notificationDisabled;
    /** Target of the chat on screen (target id + app key for single chats, target id for groups). */
    public static String currentChatTarget;

    /** Forgets the state that belonged to the signed-out session. */
    public static void release() {
        currentChatTarget = null;
    }
}
