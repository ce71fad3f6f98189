/*
 * Turns incoming chat and chat-room messages into conversation updates, events and Android
 * status-bar notifications. The entry points fetchChatMessage, fetchMessage and loadMessages parse
 * protobuf payloads through MessageHandler, then either start a media download, whose callback
 * calls enqueue when it finishes, or call enqueue straight away. enqueue keeps tasks in a
 * TaskQueue while the running flag is false; once start has set it, tasks run at once on the
 * calling thread, and start also launches a thread that drains what was buffered. processMessage
 * requests missing group or user info, updates the conversation's last message, posts an event on
 * the EventBus and calls postNotification. postNotification applies the no-disturb rules and a
 * five-second alert throttle, then builds a Notification with separate code paths for older and
 * newer platform levels, including reflective channel setup.
 */
package cn.zensaro.biz.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.zensaro.common.event.EventBus;
import cn.zensaro.common.log.Logger;
import cn.zensaro.base.queue.TaskQueue;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.SdkConfig;
import cn.zensaro.biz.UserSession;
import cn.zensaro.biz.SdkContext;
import cn.zensaro.biz.util.FeatureSwitch;
import cn.zensaro.biz.download.MediaDownloader;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.GroupManager;
import cn.zensaro.biz.manager.UserInfoManager;
import cn.zensaro.biz.model.InternalConversation;
import cn.zensaro.biz.model.InternalGroupInfo;
import cn.zensaro.biz.model.InternalMessage;
import cn.zensaro.biz.model.InternalUserInfo;
import cn.zensaro.biz.protocol.handler.message.MessageHandler;
import cn.zensaro.biz.protocol.pb.ConversationPb;
import cn.zensaro.biz.request.proto.ChatRoomProto;
import cn.zensaro.biz.protocol.pb.MessagePb;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton obtained through getInstance. The running flag, the pending queue and lastNotifyTime
 * live on the one instance and are read and written by download callbacks, Task threads and the
 * drain thread that start creates.
 */
public final class MessageNotifier {

    /**
     * Holds the three arguments of one deferred processMessage call, so a message buffered before
     * start is later processed with the same flags that enqueue received.
     */
    private final class NotifyTask {
        public InternalMessage message;
        boolean showNotify;
        boolean updateConversation;

        public NotifyTask(InternalMessage message, boolean showNotify, boolean updateConversation) {
            this.message = message;
            this.showNotify = showNotify;
            this.updateConversation = updateConversation;
        }
    }

    /**
     * False until start is called and again after stop. While false, enqueue only buffers tasks;
     * while true, it processes them immediately.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Time in milliseconds of the last notification that was allowed to sound, vibrate or light.
     * postNotification compares against it for the five-second throttle and only moves it forward
     * when a full alert is allowed.
     */
    private long lastNotifyTime = 0;
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static MessageNotifier instance;
    // 为工作线程传递数据
    private TaskQueue queue = new TaskQueue();
    /**
     * Looks up a system service by the name held in strings[0]. This works because the static
     * table is filled when the class is initialised, which finishes before any constructor runs
     * this field initializer.
     */
    private NotificationManager notificationManager = (NotificationManager) SdkContext.appContext.getSystemService(strings[0]);

    private MessageNotifier() {
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each create their
     * own instance.
     */
    public static synchronized MessageNotifier getInstance() {
        if (instance == null) instance = new MessageNotifier();
        return instance;
    }


    /**
     * Chat-room messages are wrapped in a ChatRoomMessageEvent holding a one-element list. Every
     * other message, and a null message as well, goes into a plain MessageEvent. The event is then
     * posted on the shared EventBus.
     */
    public static void sendEvent(int code, String desc, Message message) {
        MessageBaseEvent event;
        if (message != null && message.getTargetType() == ConversationType.chatroom) {
            event = new ChatRoomMessageEvent(code, desc, Collections.singletonList(message));
        } else {
            event = new MessageEvent(code, desc, message);
        }
        EventBus.getInstance().post(event);
    }

    /**
     * Carries a message and its two processing flags across an asynchronous download. When the
     * download finishes, onComplete records the local file path or the failure, then hands the
     * message to enqueue. As a result, a message with media is only processed and notified after
     * its download attempt ends.
     */
    private final class MediaDownloadCallback extends DownloadCompletionCallback {
        /**
         * Two-entry lookup table for this callback's own error log line, filled by the static
         * block below.
         */
        private static final String[] strings;
        private boolean notifyOnComplete = true;
        private boolean updateOnComplete = true;
        private InternalMessage message;

        static {
            // Each outer pass turns the current encoded text into a char array, transforms it one
            // char at a time, interns the result and stores it in decoded[slot]. The first pass
            // runs with state -1, stores slot 0, then sets state 0 and slot 1 and loops. The
            // second pass stores slot 1, publishes the array and leaves.
            String[] decoded = new String[2];
            String encoded = "";
            int state = -1;
            int slot = 0;
            outer:
            while (true) {
                char[] chars = encoded.toCharArray();
                int length;
                int size = length = chars.length;
                int pos = 0;
                int decode;
                if (size <= 1) {
                    decode = 1;
                } else {
                    decode = 0;
                }
                while (true) {
                    // When decode is set, exactly one char at pos is transformed, using a key
                    // chosen by the position modulo five. pos then moves on by one and control
                    // returns to the end-of-text check, so chars are handled one per round until
                    // pos reaches length.
                    if (decode != 0) {
                        int counter = pos;
                        while (true) {
                            char ch = chars[pos];
                            int keyIndex = counter % 5;
                            chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 31 : 12 : 10 : 98 : 72));
                            counter++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = counter;
                        decode = 0;
                        continue;
                    }
                    if (length <= pos) {
                        String value = new String(chars).intern();
                        if (state != 0) {
                            decoded[slot] = value;
                            state = 0;
                            slot = 1;
                            encoded = "";
                            break;
                        }
                        decoded[slot] = value;
                        strings = decoded;
                        break outer;
                    }
                    decode = 1;
                }
            }
        }

        /**
         * notifyOnComplete and updateOnComplete are passed through unchanged to enqueue once the
         * download finishes.
         */
        MediaDownloadCallback(InternalMessage message, boolean notifyOnComplete, boolean updateOnComplete) {
            super(false);
            this.message = message;
            this.notifyOnComplete = notifyOnComplete;
            this.updateOnComplete = updateOnComplete;
        }

        @Override
        public final void onComplete(int code, String desc, File file) {
            // The message's conversation is looked up again at completion time. If it no longer
            // exists, the method logs and returns without calling enqueue, so that message is
            // never processed or notified.
            String targetId = this.message.getTargetID();
            ConversationType targetType = this.message.getTargetType();
            InternalConversation conversation = ConversationManager.getInstance().getConversation(targetType, targetId, this.message.getTargetAppKey());
            if (conversation == null) {
                Logger.error(strings[0], strings[1]);
                return;
            }

            // Compound content runs its own downloads through autoDownloadWhenMsgReceived, so
            // local paths and status are not touched here. The message is still enqueued below.
            if (!(this.message.getContent() instanceof CompoundContent)) {
                MessageStatus status = MessageStatus.receive_success;
                // Code 0 means the download succeeded. A voice message stores the file as its
                // local path, an image stores it as its local thumbnail path, and any other type
                // just saves its content unchanged. Any other code leaves the content alone and
                // marks the status as receive_fail.
                if (code == 0) {
                    switch (this.message.getContentType()) {
                        case voice:
                            ((VoiceContent) this.message.getContent()).setLocalPath(file.getAbsolutePath());
                            break;
                        case image:
                            ((ImageContent) this.message.getContent()).setLocalThumbnailPath(file.getAbsolutePath());
                            break;
                        default:
                            break;
                    }
                    conversation.updateMessageContent(this.message, this.message.getContent());
                } else {
                    status = MessageStatus.receive_fail;
                }
                // Status is only written for received messages, so the status of a message this
                // user sent is not overwritten by a download result.
                if (MessageDirect.receive == this.message.getDirect()) {
                    conversation.updateMessageStatus(this.message, status);
                }
            }
            // Runs on success and on failure alike, so a failed download still leads to the
            // conversation update and the notification.
            MessageNotifier.this.enqueue(this.message, this.notifyOnComplete, this.updateOnComplete);
        }
    }

    /**
     * Before start, the task is added to the queue and the current queue size is logged. After
     * start, processMessage runs synchronously on whichever thread called this, for example a
     * download callback thread or a Task worker.
     */
    private void enqueue(InternalMessage message, boolean showNotify, boolean updateConversation) {
        if (!this.running.get()) {
            Logger.debug(strings[4], strings[59] + this.queue.size);
            this.queue.put(new NotifyTask(message, showNotify, updateConversation));
        } else {
            Logger.debug(strings[4], strings[58]);
            processMessage(message, showNotify, updateConversation);
        }
    }


    /**
     * Returns true when a download was handed off. In that case the caller must not call enqueue
     * itself, because MediaDownloadCallback will call it when the download completes. Image
     * content is checked first and passes its width and height to the downloader, then voice, then
     * compound content. Any other content starts nothing and returns false.
     */
    private boolean downloadMedia(InternalMessage message, boolean notifyOnComplete, boolean updateOnComplete, boolean isBriefMsg) {
        boolean started = false;
        MediaDownloader downloader = new MediaDownloader();
        MediaDownloadCallback callback = new MediaDownloadCallback(message, notifyOnComplete, updateOnComplete);
        if (message.getContent() instanceof ImageContent) {
            ImageContent content = (ImageContent) message.getContent();
            downloader.downloadImage(message, content.getWidth(), content.getHeight(), content.getMediaID(), callback, isBriefMsg);
            started = true;
        } else if (message.getContent() instanceof VoiceContent) {
            downloader.downloadVoice(message, ((VoiceContent) message.getContent()).getMediaID(), callback, isBriefMsg);
            started = true;
        } else if (message.getContent() instanceof CompoundContent) {
            ((CompoundContent) message.getContent()).autoDownloadWhenMsgReceived(message, callback);
            started = true;
        }
        return started;
    }

    /**
     * Returns null without parsing when the feature switch named by strings[7] is off. Otherwise
     * it logs the body and head fields, parses the message, and always asks for the conversation
     * to be updated. If parsing gives null, nothing is downloaded or enqueued and null is
     * returned.
     */
    InternalMessage fetchChatMessage(MessagePb.ChatMsg chatMsg, boolean showNotify, int msgState) {
        if (!FeatureSwitch.isEnabled(strings[7])) {
            Logger.info(strings[4], strings[5]);
            return null;
        }
        MessagePb.MsgContent msgContent = chatMsg.getContent();
        Logger.debug(strings[4], strings[10] + msgContent.getBody().toStringUtf8());
        Logger.debug(strings[4], strings[6] + chatMsg.getHead().getUid() + strings[8] + chatMsg.getHead().getCmd()
                + strings[9] + chatMsg.getHead().getRid());
        InternalMessage message = MessageHandler.parseChatMsg(chatMsg, msgState);
        // Short-circuit order matters: downloadMedia runs only for a non-null message. enqueue
        // runs here only when no download was started; otherwise the download callback enqueues
        // later.
        if (message != null && !this.downloadMedia(message, showNotify, true, false)) {
            this.enqueue(message, showNotify, true);
        }
        return message;
    }

    /**
     * Handles a batch of synced messages. When the switch named by strings[57] is off, it returns
     * a completed Task whose result is null. Otherwise, after MessageHandler parses the batch, the
     * continuation decides which messages get media auto-download and raises at most one
     * notification for the batch. It passes the parsed list through as its own result.
     */
    public final Task<Collection<InternalMessage>> loadMessages(
            long offsetMessageId,
            List<MessagePb.ChatMsg> offsets,
            Map<Long, ConversationPb.SyncInfo> minMessageIds,
            Collection<Long> downloaded,
            Collection<Long> created
    ) {
        if (!FeatureSwitch.isEnabled(strings[57])) {
            Logger.info(strings[4], strings[56]);
            return Task.forResult(null);
        }
        return MessageHandler.parseMessages(offsetMessageId, offsets, minMessageIds, downloaded, created)
                .continueWith(new Continuation() {
                    @Override
                    public final Object then(Task task) throws Exception {
                        // A null parse result ends the continuation with a null result, so nothing
                        // is downloaded or notified.
                        List results = (List) task.getResult();
                        if (results == null) {
                            return null;
                        }

                        Object[] messages = results.toArray();
                        // Tracks the latest message in the batch whose options allow a
                        // notification. It stays null if no message allows one.
                        InternalMessage lastMessage = null;
                        int mediaAutoDownloadSize = 20;
                        int messageCount = messages.length;

                        boolean isLast;
                        // The batch only notifies when the downloaded collection is non-empty. All
                        // messages here are enqueued with updateConversation false, so this path
                        // never updates the last message or posts a MessageEvent.
                        boolean showNotify = !downloaded.isEmpty();
                        for (int i = 0; i < messages.length; i++) {
                            InternalMessage message = (InternalMessage) messages[i];
                            if (message.getMessageOptions().isShowNotification()) {
                                lastMessage = message;
                            }
                            isLast = false;
                            // Only the newest 20 messages of a batch are candidates for
                            // auto-download. For example, with 25 messages, 25 - 20 = 5, so
                            // indices 0 to 4 are skipped and indices 5 to 24 download whenever
                            // their content asks for it. With 20 or fewer messages, every message
                            // whose content needs auto-download is downloaded.
                            boolean needDownload = ((messageCount > mediaAutoDownloadSize) && ((messageCount - mediaAutoDownloadSize) > i))
                                    || !message.getContent().needAutoDownloadWhenRecv() ? false : true;
                            if (messageCount - 1 == i) {
                                isLast = true;
                            }
                            if (needDownload) {
                                // Only the final message can carry notify true. Its callback then
                                // enqueues that final message itself, not lastMessage. Earlier
                                // downloads enqueue with both flags false, so their processMessage
                                // run only requests missing group or user info.
                                downloadMedia(message, showNotify && isLast, false, true);
                            } else {
                                if (showNotify && isLast) {
                                    // When the final message needs no download, lastMessage is
                                    // notified instead. If no message in the batch allowed
                                    // notification, lastMessage is null and processMessage only
                                    // logs a warning.
                                    MessageNotifier.this.enqueue(lastMessage, true, false);
                                }
                            }
                        }
                        return task.getResult();
                    }
                });
    }

    /**
     * Chat-room counterpart of fetchChatMessage. It returns null when the switch named by
     * strings[2] is off. Otherwise it logs the UTF-8 payload, parses it with the given msgState,
     * and either starts a media download or enqueues the message with the caller's two flags.
     */
    public final InternalMessage fetchMessage(ChatRoomProto.ChatMessage notification, boolean notifyOnComplete, boolean updateOnComplete, int msgState) {
        InternalMessage message = null;
        if (!FeatureSwitch.isEnabled(strings[2])) {
            Logger.info(strings[4], strings[1]);
            return message;
        }
        String payload = notification.getPayload().toStringUtf8();
        Logger.debug(strings[4], strings[3] + payload);
        message = MessageHandler.parseEvent(notification, msgState);
        boolean mediaStarted = this.downloadMedia(message, notifyOnComplete, updateOnComplete, false);
        if (!mediaStarted) {
            this.enqueue(message, notifyOnComplete, updateOnComplete);
        }
        return message;
    }

    /**
     * Posts directly and bypasses processMessage, so no conversation update, info fetch or event
     * happens. A null message is ignored.
     */
    public final void showNotification(InternalMessage message) {
        if (message != null) {
            postNotification(message);
        }
    }


    /**
     * Stops with a log entry when the message is null or its conversation cannot be found. Info
     * requests are started without waiting for them, so a notification built afterwards uses
     * whatever user or group info is already cached.
     */
    private void processMessage(InternalMessage message, boolean showNotification, boolean updateConversation) {
        if (message == null) {
            Logger.warn(strings[4], strings[54]);
            return;
        }
        InternalConversation conversation = ConversationManager.getInstance().getConversation(
                message.getTargetType(),
                message.getTargetID(),
                message.getTargetAppKey());
        if (conversation == null) {
            Logger.debug(strings[4], strings[53]);
            return;
        }

        // For a group, the target id must parse as a long. If it does not, the method returns
        // early and skips the conversation update and the notification as well. Unknown group info
        // triggers a full group info request; known info with no members only triggers a member
        // request. For a single chat, user info is requested when it is not cached. Other
        // conversation types request nothing.
        switch (conversation.getType()) {
            case group:
                long gid = 0;
                try {
                    gid = Long.parseLong(conversation.getTargetId());
                } catch (NumberFormatException e) {
                    Logger.trace(strings[4], strings[51]);
                    return;
                }
                InternalGroupInfo groupInfo = GroupManager.getInstance().getGroupInfo(gid);
                if (groupInfo == null) {
                    new GetGroupInfoTask(gid, null, false, false).execute();
                } else {
                    if (groupInfo.getMembers().isEmpty()) {
                        new GetGroupMembersTask(gid, false, true).execute();
                    }
                }
                break;
            case single:
                if (UserInfoManager.getInstance().getUserInfo(conversation.getTargetId(), conversation.getTargetAppKey()) == null) {
                    new GetUserInfoTask(conversation.getTargetId(), conversation.getTargetAppKey(), null, false, false, true).execute();
                }
                break;
            default:
                break;
        }

        // The sender's info is refreshed when the message carries a newer modification time than
        // the cached contact. Then the last message id and time are stored on the conversation,
        // and an event with code 0 is posted so listeners learn about the message.
        if (updateConversation) {
            UserInfo contact = message.getFromUser();
            if (contact != null && message.getSenderUserInfoMTime() > contact.getmTime()) {
                Logger.debug(strings[4], strings[55]);
                new GetUserInfoTask(contact.getUserID(), null, true, false, false).execute();
            }
            conversation.updateLastMessage(message.getServerMessageId().longValue(), message.getCreateTime());
            sendEvent(0, strings[52], message);
        }
        // Only received messages raise a notification; messages sent by this user never do,
        // whatever showNotification says.
        if (showNotification && message.getDirect() == MessageDirect.receive) {
            postNotification(message);
        }
    }


    /**
     * Runs fetchChatMessage on a Task worker with notifications on, so parsing and downloading
     * stay off the caller's thread. The returned message is discarded.
     */
    public final void scheduleLoadMessage(final MessagePb.ChatMsg offset, final int msgState) {
        Task.call(new Callable<Object>() {
            public Object call() throws Exception {
                return MessageNotifier.this.fetchChatMessage(offset, true, msgState);
            }
        });
    }


    /**
     * Same as scheduleLoadMessage for chat-room payloads, with both flags true and msgState 0.
     */
    public final void scheduleMessage(final ChatRoomProto.ChatMessage notification) {
        Task.call(new Callable<Object>() {
            public Object call() throws Exception {
                return MessageNotifier.this.fetchMessage(notification, true, true, 0);
            }
        });
    }

    /**
     * The notification id is the hash of targetId concatenated with appKey, the same value
     * postNotification uses for notify and for the PendingIntent request code, so this removes
     * that conversation's notification. A null argument makes the call do nothing.
     */
    public final void cancelNotification(String targetId, String appKey) {
        if (targetId == null || appKey == null) {
            return;
        }
        notificationManager.cancel((targetId + appKey).hashCode());
    }

    /**
     * Clears running before clearing the queue, so tasks enqueued from now on are buffered again.
     * Tasks already buffered are dropped, not processed.
     */
    public final void stop() {
        notificationManager.cancelAll();
        running.set(false);
        queue.clear();
    }

    /**
     * After running is set, new messages are processed on their arriving threads while the thread
     * started here drains tasks buffered earlier. The two can therefore run at the same time.
     */
    public final void start() {
        running.set(true);
        if (running.get()) {
            Logger.debug(strings[4], strings[50] + queue.size);
            new Thread(new Runnable() {
                // Two-entry lookup table for the drain thread's log line, filled the same way as
                // the callback's table.
                private static final String[] strings;

                static {
                    String[] decoded = new String[2];
                    String encoded = "";
                    int state = -1;
                    int slot = 0;
                    outer:
                    while (true) {
                        char[] chars = encoded.toCharArray();
                        int length;
                        int size = length = chars.length;
                        int pos = 0;
                        int decode;
                        if (size <= 1) {
                            decode = 1;
                        } else {
                            decode = 0;
                        }
                        while (true) {
                            if (decode != 0) {
                                int counter = pos;
                                while (true) {
                                    char ch = chars[pos];
                                    int keyIndex = counter % 5;
                                    int key = 81;
                                    if (keyIndex != 0) {
                                        if (keyIndex != 1 && keyIndex != 2) {
                                            key = keyIndex != 3 ? 123 : 106;
                                        }
                                    } else {
                                        key = 83;
                                    }
                                    chars[pos] = (char) (ch ^ key);
                                    counter++;
                                    if (length != 0) {
                                        break;
                                    }
                                    pos = length;
                                }
                                pos = counter;
                                decode = 0;
                                continue;
                            }
                            if (length <= pos) {
                                String value = new String(chars).intern();
                                if (state != 0) {
                                    decoded[slot] = value;
                                    state = 0;
                                    slot = 1;
                                    encoded = "";
                                    break;
                                }
                                decoded[slot] = value;
                                strings = decoded;
                                break outer;
                            }
                            decode = 1;
                        }
                    }
                }

                @Override
                public final void run() {
                    // The thread ends as soon as the queue reports no next task. It is not
                    // restarted until start is called again.
                    while (queue.hasNext()) {
                        Logger.debug(strings[1], strings[0] + queue.size);
                        NotifyTask task = (NotifyTask) queue.take();
                        processMessage(task.message, task.showNotify, task.updateConversation);
                    }
                }
            }).start();
        }
    }

    /**
     * Builds and posts one status-bar notification for a message. Any failed check returns without
     * posting, and the platform-version branches decide how sound, vibration and lights are
     * applied.
     */
    private void postNotification(InternalMessage message) {

        ApplicationInfo applicationInfo;

        // SDK-wide switch that suppresses every notification before any other check runs.
        if (SdkContext.notificationDisabled) {
            Logger.debug(strings[4], strings[38]);
            return;
        }

        boolean notificationsOff;
        // Global no-disturb counts as on only when the stored value is exactly 1. flag is a
        // bitmask: bit 0x1 turns on sound, 0x2 vibration and 0x4 lights, as the code below reads
        // them, and the top bit turns notifications off.
        boolean globalNoDisturb = 1 == SdkConfig.getNoDisturbGlobal();
        int flag = SdkConfig.getNotificationFlag();

        ConversationType targetType = message.getTargetType();
        String targetKey;
        boolean noDisturb;
        // For single chats the key is the target id plus app key and the no-disturb value is read
        // from the target UserInfo. For every other type the key is the target id alone and the
        // target info is read as a GroupInfo. The key is compared below with the chat currently
        // open.
        if (ConversationType.single == targetType) {
            targetKey = message.getTargetID() + message.getTargetAppKey();
            noDisturb = 1 == ((UserInfo) message.getTargetInfo()).getNoDisturb();
        } else {
            targetKey = message.getTargetID();
            noDisturb = 1 == ((GroupInfo) message.getTargetInfo()).getNoDisturb();
        }
        boolean showNotification = false;
        // A message with no options defaults to being shown.
        if (message.getMessageOptions() != null) showNotification = message.getMessageOptions().isShowNotification();
        else showNotification = true;

        //如果当前会话正在进行，不通知
        boolean isCurrentChat = targetKey.equals(SdkContext.currentChatTarget);

        // 最高位置位时不通知
        notificationsOff = (flag & 0x80000000) == 0x80000000;
        //判断是否该通知消息
        boolean show = !globalNoDisturb && !noDisturb && showNotification && !isCurrentChat && !notificationsOff;
        // All five conditions must hold. For example, flag 0x80000007 sets the top bit, so nothing
        // is posted even though the sound, vibration and light bits are set.
        if (show) {
            //振动，声音，呼吸灯是否显示
            long nowTime = System.currentTimeMillis();
            // Read again here because flag may be cleared to 0 just below. That 0 also flows into
            // the channel id and into the legacy defaults further down.
            flag = SdkConfig.getNotificationFlag();

            //防止通知过于频繁带来听觉上的影响，两次通知间隔不足5秒时只显示提醒，无振动、无声音、无呼吸灯
            if (Math.abs(nowTime - this.lastNotifyTime) < 5 * 1000) {
                flag = 0;
            } else {
                this.lastNotifyTime = nowTime;
            }

            Notification notification = null;
            // Without a conversation, notification stays null and the final check posts nothing.
            InternalConversation chat = ConversationManager.getInstance().getConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
            String title = "";
            String contentTitle;
            if (chat == null) {
                Logger.error(strings[4], strings[25]);
            } else {
                int count = chat.getUnReadMsgCnt();
                InternalUserInfo fromUserInfo = (InternalUserInfo) message.getFromUser();
                // The sender name is used as is only when it is non-empty and its flag equals 1.
                // Otherwise a non-empty note name wins. Failing that, an empty name falls back to
                // the sender's display name, or to the sender id when the user info is missing. A
                // non-empty name whose flag is not 1 and that has no note name is kept.
                contentTitle = message.getFromName();
                if (TextUtils.isEmpty(contentTitle) || message.getFromNameFlag().intValue() != 1) {
                    if ((fromUserInfo != null) && (!TextUtils.isEmpty(fromUserInfo.getNotename()))) {
                        contentTitle = fromUserInfo.getNotename();
                    } else {
                        if (TextUtils.isEmpty(contentTitle)) {
                            if (fromUserInfo != null) {
                                contentTitle = fromUserInfo.getDisplayName(false);
                            } else {
                                contentTitle = message.getFromID();
                            }
                        }
                    }
                }
                // 未读条数
                String ticker = "";
                // The unread suffix is added only for more than one unread message. It is
                // formatted with Locale.CHINA so the digits do not depend on the device locale.
                if (count > 1) {
                    ticker = String.format(Locale.CHINA, strings[13], count);
                }
                //对于群组：显示群名称
                String chatTitle = "";
                // A group title prefers the group name, then the conversation title, then a fixed
                // text from the table. Single chats use the sender name resolved above.
                if (ConversationType.group == chat.getType()) {
                    InternalGroupInfo groupInfo = (InternalGroupInfo) chat.getTargetInfo();
                    if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName()))
                        chatTitle = groupInfo.getGroupName();
                    else if (!TextUtils.isEmpty(chat.getTitle()))
                        chatTitle = chat.getTitle();
                    else chatTitle = strings[14];
                } else {
                    chatTitle = contentTitle;
                }
                // At this point ticker still holds only the unread suffix. Every branch below
                // replaces ticker, so the suffix survives only in the title.
                title = chatTitle + ticker;

                String content;
                // 是否是提示消息
                if (ContentType.prompt == message.getContentType()) {
                    content = ((PromptContent) message.getContent()).getPromptText();
                    ticker = content;
                } else {
                    // Custom options replace the title, which also drops the unread suffix. The @
                    // prefix from the options is added when the message mentions this user or
                    // everyone.
                    if (message.getMessageOptions() != null && message.getMessageOptions().isCustomNotficationEnabled()) {
                        //自定义通知栏标题和内容
                        title = message.getMessageOptions().getNotificationTitle();
                        String prefix = "";
                        //是否是@我，是否是@所有人
                        if (message.isAtMe() || message.isAtAll()) {
                            prefix += message.getMessageOptions().getNotificationAtPrefix();
                        }
                        Logger.debug(strings[4], strings[30] + message.isAtMe() + strings[16] + message.isAtAll() + strings[27] +
                                message.getMessageOptions().getNotificationAtPrefix());
                        content = prefix + message.getMessageOptions().getNotificationText();
                        Logger.debug(strings[4], strings[49] + content);
                        ticker = content;
                    } else {
                        // When a message mentions both this user and everyone, the everyone prefix
                        // wins. Text messages append their own text; every other type appends a
                        // fixed suffix from the table, with separate texts for the content line
                        // and the ticker.
                        String prefix = message.isAtMe() ? strings[29] : "";
                        String sender = (message.isAtAll() ? strings[17] : prefix) + contentTitle;
                        //消息prefix + contentType + content
                        switch (message.getContentType()) {
                            case voice:
                                content = sender + strings[46];
                                ticker = sender + strings[21];
                                break;
                            case image:
                                content = sender + strings[22];
                                ticker = sender + strings[42];
                                break;
                            case text:
                                content = sender + ((TextContent) message.getContent()).getText();
                                ticker = content;
                                break;
                            case video:
                                content = sender + strings[31];
                                ticker = sender + strings[20];
                                break;
                            case file:
                                content = sender + strings[11];
                                ticker = sender + strings[18];
                                break;
                            case location:
                                content = sender + strings[33];
                                ticker = sender + strings[15];
                                break;
                            case custom:
                                content = sender + strings[41];
                                ticker = sender + strings[39];
                                break;
                            default:
                                content = sender + strings[24];
                                ticker = sender + strings[39];
                                break;
                        }
                    }
                }

                // The broadcast intent targets IMReceiver inside the app's own package category
                // and carries the target id, app key, conversation type and server message id. The
                // receiver can therefore tell which conversation and message were tapped.
                applicationInfo = SdkContext.appContext.getApplicationInfo();

                Intent intent = new Intent(SdkContext.appContext, IMReceiver.class);
                intent.addCategory(SdkContext.appContext.getPackageName());
                intent.putExtra(strings[47], strings[28]);
                intent.putExtra(strings[40], message.getTargetID());
                intent.putExtra(strings[48], message.getTargetAppKey());
                intent.putExtra(strings[34], chat.getType().toString());
                intent.putExtra(strings[35], message.getServerMessageId());

                // The request code is the same hash as the notification id. With
                // FLAG_UPDATE_CURRENT, a newer message in the same conversation updates the extras
                // of the existing PendingIntent instead of adding a second one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        SdkContext.appContext,
                        ((message.getTargetID() + message.getTargetAppKey()).hashCode()),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Platform levels below 11 have no Notification.Builder, so the fields are set
                // directly and auto-cancel is turned on through flags.
                if (Build.VERSION.SDK_INT < 11) {
                    notification = new Notification();

                    notification.setLatestEventInfo(SdkContext.appContext, title, content, pendingIntent);
                    notification.icon = applicationInfo.icon;
                    notification.when = System.currentTimeMillis();
                    notification.tickerText = ticker;
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                } else {
                    Resources resources = SdkContext.appContext.getResources();
                    // Looks up a resource by the name and type held in the table inside the app
                    // package. getIdentifier returns 0 when nothing matches, and the app icon is
                    // used instead.
                    int id = resources.getIdentifier(
                            strings[23],
                            strings[37],
                            SdkContext.appContext.getPackageName());
                    if (id == 0) {
                        id = applicationInfo.icon;
                    }

                    Notification.Builder builder = new Notification.Builder(SdkContext.appContext)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setTicker(ticker)
                            .setSmallIcon(id)
                            .setLargeIcon(BitmapFactory.decodeResource(SdkContext.appContext.getResources(), applicationInfo.icon))
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);

                    // The channel id and name end with the flag value, so each combination of
                    // sound, vibration and light bits gets its own channel. This is needed because
                    // a channel's behaviour cannot be changed once it has been created. For
                    // example, flag 7 and a throttled flag 0 land in different channels.
                    String channelId = strings[12] + flag;
                    String channelName = strings[43] + flag;
                    // Channels are used only when both the device and the app's target level are
                    // at least O. The class and its methods are reached by reflection with names
                    // from the table, and the channel is created at default importance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && SdkContext.appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                        Class notificationChannelClass = null;
                        Object notificationChannel = null;

                        try {

                            notificationChannelClass = Class.forName(strings[45]);

                            Constructor constructor = notificationChannelClass.getConstructor(String.class, CharSequence.class, int.class);
                            notificationChannel = constructor.newInstance(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

                            // The vibration bit 0x2 and the light bit 0x4 are passed through as
                            // booleans. When the sound bit 0x1 is clear, the sound is set to null
                            // so the channel stays silent. The channel is then registered with the
                            // manager and its id is set on the builder.
                            boolean shouldVibrate = (flag & 0x00000002) != 0x00000000;
                            Method vibrationMethod = notificationChannelClass.getMethod(strings[19], boolean.class);
                            vibrationMethod.invoke(notificationChannel, shouldVibrate);

                            boolean shouldLight = (flag & 0x00000004) != 0x00000000;
                            Method lightsMethod = notificationChannelClass.getMethod(strings[36], boolean.class);
                            lightsMethod.invoke(notificationChannel, shouldLight);

                            boolean shouldSound = (flag & 0x00000001) != 0x00000000;
                            if (!shouldSound) {
                                Method soundMethod = notificationChannelClass.getMethod(strings[44], Uri.class, AudioAttributes.class);
                                soundMethod.invoke(notificationChannel, null, null);
                            }

                            Class notificationManagerClass = notificationManager.getClass();
                            Method createChannelMethod = notificationManagerClass.getMethod(strings[26], notificationChannelClass);
                            createChannelMethod.invoke(notificationManager, notificationChannel);

                            Method channelIdMethod = builder.getClass().getMethod(strings[32], String.class);
                            channelIdMethod.invoke(builder, channelId);

                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Platform levels below 16 use getNotification; later levels use build.
                    if (Build.VERSION.SDK_INT < 16) {
                        notification = builder.getNotification();
                    } else {
                        notification = builder.build();
                    }
                }

                // Where channels are not in play, the same flag bits are applied as notification
                // defaults. A throttled flag of 0 adds no sound, vibration or light.
                if (Build.VERSION.SDK_INT < 26 || SdkContext.appContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O) {
                    if ((flag & 1) != 0) {
                        notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
                    }
                    //振动
                    if ((flag & 2) != 0) {
                        notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
                    }
                    //呼吸灯
                    if ((flag & 0x4) != 0) {
                        notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
                        notification.defaults |= Notification.DEFAULT_LIGHTS;
                    }
                }
            }
            // Posts only when a notification was built and a user id is set. The id matches the
            // one cancelNotification uses for this conversation.
            if (notification != null && UserSession.getUid() != 0L) {
                notificationManager.notify((message.getTargetID() + message.getTargetAppKey()).hashCode(), notification);
            }
        }
    }

    /**
     * Shared 60-entry lookup table. Methods index into it for log text, feature switch names,
     * intent extra keys, reflective names and notification wording.
     */
    private static final String[] strings;

    static {
        // Each outer pass converts the current encoded text one char at a time, interns it and
        // stores it in decoded[slot]. The first pass, with state -1, goes to the default case and
        // stores slot 0. Each case k then stores slot k + 1 and advances. Case 58 stores slot 59
        // and only then assigns the array to strings, so the table is published once, after all 60
        // slots are filled in order.
        String[] decoded = new String[60];
        String encoded = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int size = length = chars.length;
            int pos = 0;
            int decode;
            if (size <= 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int counter = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = counter % 5;
                        // The key cycles through five values according to the position modulo
                        // five.
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 13 : 93 : 96 : 3 : 32));
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = counter;
                    decode = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // Every branch except case 58 empties encoded and starts the next outer pass.
                    // Case 58 ends the whole block.
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            continue outer;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            continue outer;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            continue outer;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            state = 4;
                            slot = 5;
                            continue outer;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            continue outer;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            state = 6;
                            slot = 7;
                            continue outer;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            state = 7;
                            slot = 8;
                            continue outer;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            state = 8;
                            slot = 9;
                            continue outer;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            state = 9;
                            slot = 10;
                            continue outer;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            state = 10;
                            slot = 11;
                            continue outer;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            state = 11;
                            slot = 12;
                            continue outer;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            state = 12;
                            slot = 13;
                            continue outer;
                        case 12:
                            decoded[slot] = value;
                            encoded = "";
                            state = 13;
                            slot = 14;
                            continue outer;
                        case 13:
                            decoded[slot] = value;
                            encoded = "";
                            state = 14;
                            slot = 15;
                            continue outer;
                        case 14:
                            decoded[slot] = value;
                            encoded = "";
                            state = 15;
                            slot = 16;
                            continue outer;
                        case 15:
                            decoded[slot] = value;
                            encoded = "";
                            state = 16;
                            slot = 17;
                            continue outer;
                        case 16:
                            decoded[slot] = value;
                            encoded = "";
                            state = 17;
                            slot = 18;
                            continue outer;
                        case 17:
                            decoded[slot] = value;
                            encoded = "";
                            state = 18;
                            slot = 19;
                            continue outer;
                        case 18:
                            decoded[slot] = value;
                            encoded = "";
                            state = 19;
                            slot = 20;
                            continue outer;
                        case 19:
                            decoded[slot] = value;
                            slot = 21;
                            encoded = "";
                            state = 20;
                            continue outer;
                        case 20:
                            decoded[slot] = value;
                            slot = 22;
                            encoded = "";
                            state = 21;
                            continue outer;
                        case 21:
                            decoded[slot] = value;
                            slot = 23;
                            encoded = "";
                            state = 22;
                            continue outer;
                        case 22:
                            decoded[slot] = value;
                            slot = 24;
                            encoded = "";
                            state = 23;
                            continue outer;
                        case 23:
                            decoded[slot] = value;
                            slot = 25;
                            encoded = "";
                            state = 24;
                            continue outer;
                        case 24:
                            decoded[slot] = value;
                            slot = 26;
                            encoded = "";
                            state = 25;
                            continue outer;
                        case 25:
                            decoded[slot] = value;
                            slot = 27;
                            encoded = "";
                            state = 26;
                            continue outer;
                        case 26:
                            decoded[slot] = value;
                            slot = 28;
                            encoded = "";
                            state = 27;
                            continue outer;
                        case 27:
                            decoded[slot] = value;
                            slot = 29;
                            encoded = "";
                            state = 28;
                            continue outer;
                        case 28:
                            decoded[slot] = value;
                            slot = 30;
                            encoded = "";
                            state = 29;
                            continue outer;
                        case 29:
                            decoded[slot] = value;
                            slot = 31;
                            encoded = "";
                            state = 30;
                            continue outer;
                        case 30:
                            decoded[slot] = value;
                            encoded = "";
                            state = 31;
                            slot = 32;
                            continue outer;
                        case 31:
                            decoded[slot] = value;
                            slot = 33;
                            encoded = "";
                            state = 32;
                            continue outer;
                        case 32:
                            decoded[slot] = value;
                            slot = 34;
                            encoded = "";
                            state = 33;
                            continue outer;
                        case 33:
                            decoded[slot] = value;
                            slot = 35;
                            encoded = "";
                            state = 34;
                            continue outer;
                        case 34:
                            decoded[slot] = value;
                            slot = 36;
                            encoded = "";
                            state = 35;
                            continue outer;
                        case 35:
                            decoded[slot] = value;
                            slot = 37;
                            encoded = "";
                            state = 36;
                            continue outer;
                        case 36:
                            decoded[slot] = value;
                            slot = 38;
                            encoded = "";
                            state = 37;
                            continue outer;
                        case 37:
                            decoded[slot] = value;
                            slot = 39;
                            encoded = "";
                            state = 38;
                            continue outer;
                        case 38:
                            decoded[slot] = value;
                            slot = 40;
                            encoded = "";
                            state = 39;
                            continue outer;
                        case 39:
                            decoded[slot] = value;
                            slot = 41;
                            encoded = "";
                            state = 40;
                            continue outer;
                        case 40:
                            decoded[slot] = value;
                            slot = 42;
                            encoded = "";
                            state = 41;
                            continue outer;
                        case 41:
                            decoded[slot] = value;
                            slot = 43;
                            encoded = "";
                            state = 42;
                            continue outer;
                        case 42:
                            decoded[slot] = value;
                            slot = 44;
                            encoded = "";
                            state = 43;
                            continue outer;
                        case 43:
                            decoded[slot] = value;
                            slot = 45;
                            encoded = "";
                            state = 44;
                            continue outer;
                        case 44:
                            decoded[slot] = value;
                            slot = 46;
                            encoded = "";
                            state = 45;
                            continue outer;
                        case 45:
                            decoded[slot] = value;
                            slot = 47;
                            encoded = "";
                            state = 46;
                            continue outer;
                        case 46:
                            decoded[slot] = value;
                            slot = 48;
                            encoded = "";
                            state = 47;
                            continue outer;
                        case 47:
                            decoded[slot] = value;
                            slot = 49;
                            encoded = "";
                            state = 48;
                            continue outer;
                        case 48:
                            decoded[slot] = value;
                            slot = 50;
                            encoded = "";
                            state = 49;
                            continue outer;
                        case 49:
                            decoded[slot] = value;
                            slot = 51;
                            encoded = "";
                            state = 50;
                            continue outer;
                        case 50:
                            decoded[slot] = value;
                            slot = 52;
                            encoded = "";
                            state = 51;
                            continue outer;
                        case 51:
                            decoded[slot] = value;
                            slot = 53;
                            encoded = "";
                            state = 52;
                            continue outer;
                        case 52:
                            decoded[slot] = value;
                            slot = 54;
                            encoded = "";
                            state = 53;
                            continue outer;
                        case 53:
                            decoded[slot] = value;
                            slot = 55;
                            encoded = "";
                            state = 54;
                            continue outer;
                        case 54:
                            decoded[slot] = value;
                            slot = 56;
                            encoded = "";
                            state = 55;
                            continue outer;
                        case 55:
                            decoded[slot] = value;
                            slot = 57;
                            encoded = "";
                            state = 56;
                            continue outer;
                        case 56:
                            decoded[slot] = value;
                            slot = 58;
                            encoded = "";
                            state = 57;
                            continue outer;
                        case 57:
                            decoded[slot] = value;
                            slot = 59;
                            encoded = "";
                            state = 58;
                            continue outer;
                        case 58:
                            decoded[slot] = value;
                            strings = decoded;
                            break outer;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            continue outer;
                    }
                }
                decode = 1;
            }
        }
    }
}
