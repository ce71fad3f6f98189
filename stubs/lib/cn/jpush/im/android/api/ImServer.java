// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * The IM service behind JMessageClient, kept in this process: accounts (created at their first
 * login, later logins check the password), each account's profile, and each account's
 * conversations with their text messages. A message sent to an account lands in that account's
 * conversation with the sender, also before the account first logs in.
 */
public final class ImServer {
    private static final int OK = 0;
    private static final int ERR_INVALID_PARAM = 1;
    private static final int ERR_WRONG_PASSWORD = 2;
    private static final int ERR_NOT_LOGGED_IN = 3;
    private static final int ERR_FILE_NOT_FOUND = 4;

    private static final ImServer INSTANCE = new ImServer();

    private final Map<String, Account> accounts = new HashMap<>();
    /** Conversations of each account name, by the other side's account name. */
    private final Map<String, Map<String, SingleConversation>> conversations = new HashMap<>();
    private Account current;
    private long nextUserId = 1;
    private long clock;

    private ImServer() {
    }

    public static ImServer get() {
        return INSTANCE;
    }

    synchronized void login(String username, String password, BasicCallback callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            reply(callback, ERR_INVALID_PARAM, "username and password must not be empty");
            return;
        }
        Account account = accounts.get(username);
        // Unlike the real JMessage service, where an account must be registered before it can log
        // in, an unknown name here becomes a new account with this password, and its user ID comes
        // from nextUserId (1, 2, 3 and so on).
        if (account == null) {
            account = new Account(nextUserId++, username, password);
            accounts.put(username, account);
        } else if (!account.password.equals(password)) {
            reply(callback, ERR_WRONG_PASSWORD, "wrong password");
            return;
        }
        current = account;
        reply(callback, OK, "login success");
    }

    synchronized void logout() {
        current = null;
    }

    synchronized UserInfo myInfo() {
        return current;
    }

    synchronized void updateAvatar(File file, BasicCallback callback) {
        if (current == null) {
            reply(callback, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (file == null || !file.isFile()) {
            reply(callback, ERR_FILE_NOT_FOUND, "avatar file not found");
        } else {
            // Only the local file path is stored as the avatar, where the real SDK uploads the
            // image to the IM service.
            current.avatar = file.getAbsolutePath();
            current.mTime = (int) (System.currentTimeMillis() / 1000);
            reply(callback, OK, "avatar updated");
        }
    }

    /** The logged-in account's conversation with the given account, created if missing; null if logged out. */
    public synchronized Conversation conversation(String target) {
        if (current == null || TextUtils.isEmpty(target)) {
            return null;
        }
        return conversationOf(current.userName, target);
    }

    /** The logged-in account's conversations, latest message first. */
    synchronized List<Conversation> conversationList() {
        List<Conversation> list = new ArrayList<>();
        if (current == null || !conversations.containsKey(current.userName)) {
            return list;
        }
        List<SingleConversation> own = new ArrayList<>(conversations.get(current.userName).values());
        Collections.sort(own, (a, b) -> Long.compare(b.lastTime, a.lastTime));
        list.addAll(own);
        return list;
    }

    /** The logged-in account's messages with the given account, oldest first; empty if logged out. */
    public synchronized List<Message> messages(String target) {
        Map<String, SingleConversation> own = current == null ? null : conversations.get(current.userName);
        SingleConversation conversation = own == null ? null : own.get(target);
        return conversation == null ? new ArrayList<>() : new ArrayList<>(conversation.messages);
    }

    /** A text message from the logged-in account to the given one, not sent yet. */
    public synchronized Message createTextMessage(String target, String text) {
        return new TextMessage(current == null ? null : current.userName, target, MessageDirect.send, new TextContent(text));
    }

    synchronized void send(Message message, BasicCallback callback) {
        TextMessage sent = (TextMessage) message;
        if (current == null || !current.userName.equals(sent.owner)) {
            reply(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long time = ++clock;
        conversationOf(sent.owner, sent.target).add(sent, time);
        SingleConversation other = conversationOf(sent.target, sent.owner);
        other.add(new TextMessage(sent.target, sent.owner, MessageDirect.receive, sent.content), time);
        other.unread++;
        reply(callback, OK, "message sent");
    }

    private SingleConversation conversationOf(String owner, String target) {
        Map<String, SingleConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        SingleConversation conversation = own.get(target);
        if (conversation == null) {
            conversation = new SingleConversation(target);
            own.put(target, conversation);
        }
        return conversation;
    }

    private synchronized UserInfo userInfo(String username) {
        Account account = accounts.get(username);
        return account != null ? account : new Account(0, username, null);
    }

    /** Hands the result to the callback, on the main thread when it asks for that. */
    private static void reply(BasicCallback callback, int code, String message) {
        if (callback == null) {
            return;
        }
        if (callback.isRunInUIThread()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, message));
        } else {
            callback.gotResult(code, message);
        }
    }

    private static final class Account extends UserInfo {
        private final long userID;
        private final String userName;
        private final transient String password;
        private String avatar;
        private int mTime;

        Account(long userID, String userName, String password) {
            this.userID = userID;
            this.userName = userName;
            this.password = password;
        }

        @Override
        public long getUserID() {
            return userID;
        }

        @Override
        public int getNoDisturb() {
            // This is always 0 here, where the real UserInfo reports the user's do-not-disturb
            // setting.
            return 0;
        }

        @Override
        public int getmTime() {
            return mTime;
        }

        @Override
        public String getUserName() {
            return userName;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    private final class SingleConversation extends Conversation {
        private final String target;
        private final List<Message> messages = new ArrayList<>();
        private String title;
        private int unread;
        private long lastTime;

        SingleConversation(String target) {
            this.target = target;
            this.title = target;
        }

        void add(Message message, long time) {
            messages.add(message);
            lastTime = time;
        }

        @Override
        public Object getTargetInfo() {
            return userInfo(target);
        }

        @Override
        public ConversationType getType() {
            return ConversationType.single;
        }

        @Override
        public String getTargetId() {
            return target;
        }

        @Override
        public String getTitle() {
            synchronized (ImServer.this) {
                return title;
            }
        }

        @Override
        public void setTitle(String title) {
            synchronized (ImServer.this) {
                this.title = title;
            }
        }

        @Override
        public int getUnReadMsgCnt() {
            synchronized (ImServer.this) {
                return unread;
            }
        }

        @Override
        public void resetUnreadCount() {
            synchronized (ImServer.this) {
                unread = 0;
            }
        }

        @Override
        public Message getLatestMessage() {
            synchronized (ImServer.this) {
                return messages.isEmpty() ? null : messages.get(messages.size() - 1);
            }
        }
    }

    private static final class TextMessage extends Message {
        /** The account whose conversation holds this copy of the message. */
        private final String owner;
        private final String target;
        private final MessageDirect direct;
        private final MessageContent content;

        TextMessage(String owner, String target, MessageDirect direct, MessageContent content) {
            this.owner = owner;
            this.target = target;
            this.direct = direct;
            this.content = content;
        }

        @Override
        public ConversationType getTargetType() {
            return ConversationType.single;
        }

        @Override
        public MessageContent getContent() {
            return content;
        }

        @Override
        public MessageDirect getDirect() {
            return direct;
        }
    }
}
