package cn.zensaro.biz.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values kept for the signed-in session only; cleared when the session ends. */
public class SessionCache {
    private static SessionCache instance;
    private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    public static synchronized SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    public void clear() {
        values.clear();
    }
}
