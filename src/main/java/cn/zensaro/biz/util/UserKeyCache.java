package cn.zensaro.biz.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The uid of each known user, by user name and app key. */
public class UserKeyCache {
    private static final Map<String, Long> uids = new ConcurrentHashMap<String, Long>();

    public static void put(String userName, String appKey, long uid) {
        uids.put(userName + "\n" + appKey, uid);
    }
}
