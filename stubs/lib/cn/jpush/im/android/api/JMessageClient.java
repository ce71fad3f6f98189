// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Entry point of the IM SDK; the IM service it talks to is the in-process ImServer.
 */
public class JMessageClient {
    /** Version this SDK stand-in reports to the IM server at login. */
    private static final String SDK_VERSION = "1.0.0";

    public static String getSdkVersionString() {
        return SDK_VERSION;
    }

    /** Logs in; an account that does not exist yet is created with this password. */
    public static void login(String username, String password, BasicCallback callback) {
        ImServer.get().login(username, password, callback);
    }

    public static void logout() {
        ImServer.get().logout();
    }

    /** The logged-in user, null when logged out. */
    public static UserInfo getMyInfo() {
        return ImServer.get().myInfo();
    }

    /** Sets the logged-in user's avatar to the image file. */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImServer.get().updateAvatar(avatar, callback);
    }

    /** The logged-in user's conversations, latest first. */
    public static List<Conversation> getConversationList() {
        return ImServer.get().conversationList();
    }

    /** Sends a message made by Conversation.createSendTextMessage; the callback gets the result. */
    public static void sendMessage(Message message, BasicCallback callback) {
        ImServer.get().send(message, callback);
    }
}
