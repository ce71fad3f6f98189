/*
 * Holds the signed-in user's friends, blacklist, muted users and contact memos in one lazily
 * created shared instance. Concurrent sets and a concurrent map let threads read and write without
 * an outside lock. The shown methods only add friends and memos, while blacklist and mute entries
 * go in either direction through one helper.
 */
package cn.zensaro.biz.cache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import cn.zensaro.biz.httptask.task.JsonModels;

/** The signed-in user's contacts as last synced: friends, blacklist, muted users and memos. */
public class ContactCache {
    private static ContactCache instance;
    private final Set<Long> friends = new CopyOnWriteArraySet<Long>();
    private final Set<Long> blacklist = new CopyOnWriteArraySet<Long>();
    private final Set<Long> noDisturb = new CopyOnWriteArraySet<Long>();
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfos =
            new ConcurrentHashMap<Long, JsonModels.ContactInfoEntity>();

    public static synchronized ContactCache getInstance() {
        if (instance == null) {
            instance = new ContactCache();
        }
        return instance;
    }

    public void saveContactInfos(Map<Long, JsonModels.ContactInfoEntity> infos) {
        contactInfos.putAll(infos);
    }

    /**
     * Adds the given uids and keeps every uid already held, so nothing is removed from the friend
     * set by this call.
     */
    public void updateFriendList(Set<Long> uids) {
        friends.addAll(uids);
    }

    public void updateBlacklist(Set<Long> uids, boolean inBlacklist) {
        update(blacklist, uids, inBlacklist);
    }

    public void updateNoDisturb(Set<Long> uids, boolean muted) {
        update(noDisturb, uids, muted);
    }

    /**
     * Adds every given uid when add is true and removes every one otherwise; removing a uid that
     * is not present changes nothing.
     */
    private static void update(Set<Long> set, Set<Long> uids, boolean add) {
        if (add) {
            set.addAll(uids);
        } else {
            set.removeAll(uids);
        }
    }
}
