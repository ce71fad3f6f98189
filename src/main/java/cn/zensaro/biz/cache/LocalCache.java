package cn.zensaro.biz.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values the IM core keeps in memory for the signed-in account; cleared at sign-out. */
public class LocalCache {
    private static final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    public static void clear() {
        values.clear();
    }
}
