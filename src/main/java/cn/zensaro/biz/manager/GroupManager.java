/*
 * Holds one process-wide map of groups by group id behind a lazily created shared instance;
 * unknown ids read as null, and reset empties the map.
 */
package cn.zensaro.biz.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.model.InternalGroupInfo;

/** The groups held in memory, by group id. */
public class GroupManager {
    private static GroupManager instance;
    private final Map<Long, InternalGroupInfo> groups = new ConcurrentHashMap<Long, InternalGroupInfo>();

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    public InternalGroupInfo getGroupInfo(long groupId) {
        return groups.get(groupId);
    }

    public void reset() {
        groups.clear();
    }
}
