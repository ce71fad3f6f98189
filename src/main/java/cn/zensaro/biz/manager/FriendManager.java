/*
 * Keeps the signed-in user's friend uids in a concurrent set inside one lazily created shared
 * instance; reset empties the set.
 */
package cn.zensaro.biz.manager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The signed-in user's friends held in memory, by uid. */
public class FriendManager {
    private static FriendManager instance;
    private final Set<Long> friends = new CopyOnWriteArraySet<Long>();

    public static synchronized FriendManager getInstance() {
        if (instance == null) {
            instance = new FriendManager();
        }
        return instance;
    }

    public void reset() {
        friends.clear();
    }
}
