package cn.zensaro.biz.db;

import android.content.ContentValues;

import java.util.Set;

import cn.zensaro.common.log.Logger;

/**
 * Writes of the groups table. That table's name and columns are not part of this tree, so
 * an update is logged and not written.
 */
public class GroupStorage {
    private static final String TAG = "GroupStorage";

    public static void updateGroups(Set<Long> groupIds, ContentValues values) {
        if (groupIds == null || groupIds.isEmpty()) {
            return;
        }
        Logger.error(TAG, "groups table not defined; not written for " + groupIds + ": " + values);
    }
}
