/*
 * Caches users in a concurrent map keyed by uid and fills it from UserStore on a miss. The
 * name-and-app-key lookup scans the cached users first. It then asks the store for the uid and
 * goes through the uid lookup, so the user it loads is cached too. reset drops the cache, so later
 * reads go back to the store.
 */
package cn.zensaro.biz.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.member.UserStore;
import cn.zensaro.biz.model.InternalUserInfo;

/**
 * The users held in memory, read from the users table on first use.
 */
public class UserInfoManager {
    private static UserInfoManager instance;
    private final Map<Long, InternalUserInfo> users = new ConcurrentHashMap<Long, InternalUserInfo>();

    private UserInfoManager() {
    }

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public InternalUserInfo getUserInfo(long uid) {
        InternalUserInfo user = users.get(uid);
        // A user the store does not have is not cached, so each later call for that uid queries
        // the store again.
        if (user == null) {
            user = UserStore.getUser(uid);
            if (user != null) {
                users.put(uid, user);
            }
        }
        return user;
    }

    public InternalUserInfo getUserInfo(String userName, String appKey) {
        if (userName == null || appKey == null) {
            return null;
        }
        for (InternalUserInfo user : users.values()) {
            if (userName.equals(user.getUserName()) && appKey.equals(user.getAppKey())) {
                return user;
            }
        }
        // A uid of 0 means the store found no match.
        long uid = UserStore.getUserIdByKey(userName, appKey);
        return uid == 0L ? null : getUserInfo(uid);
    }

    public void reset() {
        users.clear();
    }
}
