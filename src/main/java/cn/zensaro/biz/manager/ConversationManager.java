/*
 * Holds the in-memory conversations in one lazily created shared instance, keyed by a string built
 * from conversation type, target id and app key. Lookups by that triple read the map directly,
 * while lookup by numeric id scans every entry. The update methods change only a conversation
 * already held and do nothing when none matches.
 */
package cn.zensaro.biz.manager;

import android.content.ContentValues;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.zensaro.biz.member.UserStore;
import cn.zensaro.biz.model.InternalConversation;

/**
 * The conversations held in memory, by type, target and app key.
 */
public class ConversationManager {
    private static ConversationManager instance;
    private final Map<String, InternalConversation> conversations = new ConcurrentHashMap<String, InternalConversation>();

    private ConversationManager() {
    }

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * Joins type, target and app key with newlines and maps a null app key to an empty string, so
     * a null and an empty app key find the same conversation. For example, target bob with a null
     * app key gives the type's text, a newline, bob, a newline and nothing after it.
     */
    private static String keyOf(ConversationType type, String targetId, String appKey) {
        return type + "\n" + targetId + "\n" + (appKey == null ? "" : appKey);
    }

    public InternalConversation getConversation(ConversationType type, String targetId, String appKey) {
        return conversations.get(keyOf(type, targetId, appKey));
    }

    /**
     * Walks every held conversation and returns the first whose id matches, or null when none
     * does.
     */
    public InternalConversation getConversationById(long id) {
        for (InternalConversation conversation : conversations.values()) {
            if (conversation.getId() == id) {
                return conversation;
            }
        }
        return null;
    }

    public void updateTitle(ConversationType type, String targetId, String appKey, String title) {
        InternalConversation conversation = getConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setTitle(title);
        }
    }

    public void updateAvatar(ConversationType type, String targetId, String appKey, String avatarPath) {
        InternalConversation conversation = getConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setAvatarPath(avatarPath);
        }
    }

    /** The user's row changed (by the given values): the single chat with them re-reads it. */
    public void updateTargetInfo(String userName, String appKey, ContentValues values) {
        InternalConversation conversation = getConversation(ConversationType.single, userName, appKey);
        if (conversation != null) {
            // Looks up the user's id by name and app key, then reads the stored row for that id
            // and gives it to the conversation as its target info.
            conversation.setTargetInfo(UserStore.getUser(UserStore.getUserIdByKey(userName, appKey)));
        }
    }

    public void reset() {
        conversations.clear();
    }
}
