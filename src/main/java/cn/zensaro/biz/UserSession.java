package cn.zensaro.biz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in IM account and its sync positions.
 */
public class UserSession {
    private static volatile long uid;
    private static volatile String username = "";
    private static volatile String password = "";
    private static volatile String token = "";
    private static volatile int syncType;
    private static final Map<Long, Long> syncKeys = new ConcurrentHashMap<Long, Long>();
    private static final Map<Long, Long> syncEventKeys = new ConcurrentHashMap<Long, Long>();
    private static final Map<Long, Long> syncReceiptKeys = new ConcurrentHashMap<Long, Long>();

    private UserSession() {
    }

    public static long getUid() {
        return uid;
    }

    public static void setUid(long uid) {
        UserSession.uid = uid;
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        UserSession.username = username;
    }

    public static void setPassword(String password) {
        UserSession.password = password;
    }

    public static void setToken(String token) {
        UserSession.token = token;
    }

    private static long keyOf(Map<Long, Long> keys, long uid) {
        Long key = keys.get(uid);
        return key == null ? 0L : key;
    }

    /** Position of the message sync of the given user. */
    public static long getSyncKey(long uid) {
        return keyOf(syncKeys, uid);
    }

    /** Position of the event sync of the given user. */
    public static long getSyncEventKey(long uid) {
        return keyOf(syncEventKeys, uid);
    }

    /** Position of the read-receipt sync of the given user. */
    public static long getSyncReceiptKey(long uid) {
        return keyOf(syncReceiptKeys, uid);
    }

    public static int getSyncType() {
        return syncType;
    }
}
