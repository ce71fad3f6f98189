/*
 * Turns contact and group-block sync events into sets of user and group IDs, then fetches fresh
 * data for them and writes the outcome into local caches. handleSyncResult runs first. It either
 * takes a list sync type from the key, or replays the events in creation-time order into the four
 * ID sets and contactInfos. startSync reads that state. It either starts a full list download for
 * the type, or requests user info and group info for the collected IDs and writes to ContactCache
 * or GroupStorage once both replies are in. startSync therefore only works after handleSyncResult
 * has filled the fields.
 */
package cn.zensaro.biz.sync;

import android.content.ContentValues;

import cn.zensaro.base.json.JsonUtil;
import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.SdkConfig;
import cn.zensaro.biz.SdkContext;
import cn.zensaro.biz.cache.ContactCache;
import cn.zensaro.biz.cache.SyncEventCache;
import cn.zensaro.biz.db.GroupStorage;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTaskMng;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.protocol.proto.event.EventNotification;
import cn.zensaro.biz.util.FeatureSwitch;
import cn.zensaro.biz.util.UserInfoHelper;
import cn.zensaro.biz.UserSession;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactSync extends BaseSyncTask
{
    private static final String TAG = ContactSync.class.getSimpleName();
    private static final String[] STRINGS;
    /**
     * User IDs on the "cleared" side of the latest per-user change. For type 100 these are the
     * friends; for 101 and 102 they are the users whose blacklist or no-disturb flag is cleared.
     */
    private final Set<Long> firendIds = new LinkedHashSet();
    /**
     * User IDs on the "set" side. updateMembership adds to one of these two sets and removes from
     * the other, so an ID ends up in at most one of them.
     */
    private final Set<Long> blackIds = new LinkedHashSet();
    /**
     * Contact details parsed from event JSON, keyed by uid. Extra 7 merges into it and extra 6
     * drops entries; it is saved only when syncType is 100.
     */
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfos = new HashMap();
    /**
     * Group IDs whose flag is cleared for type 102 or 103; kept disjoint from blockedGroupIds the
     * same way as the user sets.
     */
    private final Set<Long> unblockedGroupIds = new LinkedHashSet();
    private final Set<Long> blockedGroupIds = new LinkedHashSet();
    /**
     * The last event type seen, or the type parsed from the key; startSync uses it to choose the
     * request or the cache writes.
     */
    private int syncType;

    static
    {
        // String table, each entry XOR-decoded with a rolling five-value key
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            do
            {
                int keyIndex = index % 5;
                chars[index] = (char) (chars[index] ^ (keyIndex == 0 ? 66 : keyIndex == 1 ? 16 : keyIndex == 2 ? 44 : keyIndex == 3 ? 102 : 24));
                index++;
            }
            while (index < chars.length);
            decoded[n] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * isFriend picks the user sets or the group sets, and isBlack picks the side the IDs join.
     * Removing them from the opposite set lets a later event undo an earlier one: uid 7 first
     * added by extra 1 and then by extra 2 ends up only in firendIds.
     */
    private void updateMembership(boolean isFriend, boolean isBlack, List<Long> uidList)
    {
        if (isFriend)
        {
            if (isBlack)
            {
                this.firendIds.removeAll(uidList);
                this.blackIds.addAll(uidList);
            }
            else
            {
                this.firendIds.addAll(uidList);
                this.blackIds.removeAll(uidList);
            }
        }
        else if (isBlack)
        {
            this.unblockedGroupIds.removeAll(uidList);
            this.blockedGroupIds.addAll(uidList);
        }
        else
        {
            this.unblockedGroupIds.addAll(uidList);
            this.blockedGroupIds.removeAll(uidList);
        }
    }

    /**
     * True for 100 through 103 inclusive, the four types for which startSync can start a full list
     * download.
     */
    static boolean isListSyncType(int syncType)
    {
        return (100 <= syncType) && (103 >= syncType);
    }

    /**
     * Only type 103 sends extras 1 and 2 to the group sets; every other type sends them to the
     * user sets.
     */
    private static boolean isNotBlockedGroupType(int syncType)
    {
        return 103 != syncType;
    }

    @Override
    protected final void handleSyncResult(String syncKey, List<EventNotification> dataList, int userAppKey)
    {
        // When the sync starts from the app client, only the type is kept and dataList is not
        // read.
        if (startsFromAppClient)
        {
            Logger.debug(TAG, STRINGS[8]);
            if (syncKey != null) {
                try
                {
                    // The second element of the split key is parsed as the type.
                    this.syncType = Integer.parseInt(syncKey.split("")[1]);
                }
                catch (NumberFormatException err)
                {
                    // On a parse failure syncType keeps its previous value.
                    Logger.errorAlways(TAG, STRINGS[4]);
                }
            }
            return;
        }
        // Keyed by ctime so that events replay oldest first. Events sharing a ctime overwrite each
        // other: two events with ctime 500 leave only the one later in dataList.
        TreeMap sortedDataMap = new TreeMap();
        for (Iterator eventIterator = dataList.iterator(); eventIterator.hasNext();) {
            EventNotification m = (EventNotification)eventIterator.next();
            sortedDataMap.put(Long.valueOf(m.getCtime()), m);
        }
        Iterator eventIterator = sortedDataMap.values().iterator();
        while (eventIterator.hasNext())
        {
            EventNotification m = (EventNotification)eventIterator.next();
            // Events sent by the current user are skipped.
            if (UserSession.getUid() == m.getFromUid())
            {
                Logger.warn(TAG, STRINGS[7]);
            }
            else
            {
                Logger.debug(TAG, STRINGS[15] + m.getEventId() + STRINGS[5] + m.getCtime() + STRINGS[9] + m.getEventType() + STRINGS[13] + m.getExtra() + STRINGS[11] + m.getDesc().toStringUtf8() + STRINGS[2] + m.getToUidList());
                List uidList = m.getToUidList();
                // Overwritten for each event, so the type of the newest event decides what
                // startSync does.
                this.syncType = m.getEventType();
                // Extras 1 and 2 set or clear on the user or group sets depending on type. 5 and 7
                // join the user set side, 6 and 32 the cleared side, and 33 and 34 the group sets.
                // 35 and 36 switch the global no-disturb flag, and anything else is ignored.
                switch (m.getExtra())
                {
                case 1:
                    updateMembership(isNotBlockedGroupType(this.syncType), true, uidList);
                    break;
                case 2:
                    updateMembership(isNotBlockedGroupType(this.syncType), false, uidList);
                    break;
                case 5:
                    updateMembership(true, true, uidList);
                    break;
                case 6:
                    updateMembership(true, false, uidList);
                    // Dropping stored details for these users keeps them out of the next
                    // saveContactInfos call.
                    Iterator uidIterator = uidList.iterator();
                    while (uidIterator.hasNext())
                    {
                        Long uid = (Long)uidIterator.next();
                        this.contactInfos.remove(uid);
                    }
                    break;
                case 7:
                    updateMembership(true, true, uidList);
                    // Only the first uid in the list receives the details parsed from desc.
                    long targetUid = ((Long)uidList.get(0)).longValue();
                    JsonModels.ContactInfoEntity contactInfo = JsonUtil.fromJson(m.getDesc().toStringUtf8(), JsonModels.ContactInfoEntity.class);
                    JsonModels.ContactInfoEntity contactInfoExisting = this.contactInfos.get(Long.valueOf(targetUid));
                    // Merging only the non-null memo fields means an event carrying just memo_name
                    // does not erase an earlier memo_others; otherwise the parsed object is stored
                    // as is.
                    if (contactInfoExisting != null)
                    {
                        if (contactInfo.memo_name != null) {
                            contactInfoExisting.memo_name = contactInfo.memo_name;
                        }
                        if (contactInfo.memo_others != null) {
                            contactInfoExisting.memo_others = contactInfo.memo_others;
                        }
                    }
                    else
                    {
                        this.contactInfos.put(targetUid, contactInfo);
                    }
                    break;
                case 31:
                    break;
                case 32:
                    updateMembership(true, false, uidList);
                    break;
                case 33:
                    updateMembership(false, true, uidList);
                    break;
                case 34:
                    updateMembership(false, false, uidList);
                    break;
                case 35:
                    SdkConfig.setNoDisturbGlobal(1);
                    break;
                case 36:
                    SdkConfig.setNoDisturbGlobal(0);
                    break;
                default:
                    break;
                }
            }
        }
        Logger.debug(TAG, STRINGS[16] + userAppKey + STRINGS[6] + this.syncType + STRINGS[14] + this.blackIds + STRINGS[10] + this.firendIds + STRINGS[12] + this.blockedGroupIds + STRINGS[17] + this.unblockedGroupIds + STRINGS[3]);
    }

    @Override
    protected final void startSync(List<EventNotification> dataList, final BasicCallback callback)
    {
        // Starts the full list task for the type and reports success straight away without waiting
        // for it. A type outside 100 to 103 starts nothing.
        if (startsFromAppClient)
        {
            Logger.debug(TAG, STRINGS[1] + this.syncType);
            switch (this.syncType)
            {
            case 100:
                new GetFriendListTask(null, false).execute();
                break;
            case 101:
                new GetBlackListTask(null, false).execute();
                break;
            case 102:
                new GetNoDisturbListTask(false).execute();
                break;
            case 103:
                new GetBlockedGroupsTask(null, false).execute();
                break;
            }
            FeatureSwitch.invokeCallback(callback, 0, STRINGS[0]);
        }
        else
        {
            // One request covers both sides of the user sets, blackIds first.
            List requestUids = new ArrayList(this.blackIds);
            requestUids.addAll(this.firendIds);

            final List requestGids = new ArrayList(this.blockedGroupIds);
            requestGids.addAll(this.unblockedGroupIds);
            // With nothing to fetch, success is reported at once. Returning here also skips the
            // SyncEventCache.recordEvents call at the end.
            if ((requestUids.isEmpty()) && (requestGids.isEmpty()))
            {
                FeatureSwitch.invokeCallback(callback, 0, STRINGS[0]);
                return;
            }
            // Both requests may run: the caches and the caller hear once, after the last answer or the first failure
            final AtomicInteger pending = new AtomicInteger(requestUids.isEmpty() || requestGids.isEmpty() ? 1 : 2);
            if (!requestUids.isEmpty()) {
                UserInfoHelper.syncUserInfoList(requestUids, new UserInfoHelper.ResultCallback()
                {
                    public final void gotResult(int responseCode, String responseMsg, List<String> responseList)
                    {
                        // A failure claims the count with getAndSet(0) and goes on to report the
                        // error; a success goes on only when its decrement reaches zero. With 2
                        // pending: success then success goes 2→1 (return), then 1→0 (write).
                        // Failure first sets 0 and reports, and the later success decrements to -1
                        // and returns. Success then failure goes 2→1, then getAndSet sees 1 and
                        // reports the error.
                        if (responseCode != 0 ? pending.getAndSet(0) == 0 : pending.decrementAndGet() != 0) {
                            return;
                        }
                        // Caches change only on success; on failure the caller just receives the
                        // error code and message.
                        if (responseCode == 0)
                        {
                            ContentValues cv = new ContentValues();
                            // Type 100 saves contact details and the friend list, 101 the
                            // blacklist, 102 user and group no-disturb, and 103 group blocking.
                            // Any other type writes nothing.
                            switch (syncType)
                            {
                                case 100:
                                    ContactCache.getInstance().saveContactInfos(contactInfos);
                                    ContactCache.getInstance().updateFriendList(firendIds);
                                    break;
                                case 101:
                                    ContactCache.getInstance().updateBlacklist(blackIds, true);
                                    ContactCache.getInstance().updateBlacklist(firendIds, false);
                                    break;
                                case 102:
                                    ContactCache.getInstance().updateNoDisturb(blackIds, true);
                                    ContactCache.getInstance().updateNoDisturb(firendIds, false);

                                    // The same ContentValues is reused. The second put replaces
                                    // the value under the same key, so the unblocked groups get 0.
                                    cv.put(STRINGS[18], Integer.valueOf(1));
                                    GroupStorage.updateGroups(blockedGroupIds, cv);
                                    cv.put(STRINGS[18], Integer.valueOf(0));
                                    GroupStorage.updateGroups(unblockedGroupIds, cv);
                                    break;
                                case 103:
                                    cv.put(STRINGS[19], Integer.valueOf(1));
                                    GroupStorage.updateGroups(blockedGroupIds, cv);
                                    cv.put(STRINGS[19], Integer.valueOf(0));
                                    GroupStorage.updateGroups(unblockedGroupIds, cv);
                            }
                        }
                        FeatureSwitch.invokeCallback(callback, responseCode, responseMsg);
                    }
                });
            }
            if (!requestGids.isEmpty()) {
                // Each gid maps to a GroupEntity with a null second argument. LinkedHashMap keeps
                // the order of requestGids.
                final LinkedHashMap batchRequestMap = new LinkedHashMap();
                Iterator gidIterator = requestGids.iterator();
                while (gidIterator.hasNext())
                {
                    long gid = ((Long)gidIterator.next()).longValue();

                    GetGroupInfoListTaskMng.GroupEntity entity = new GetGroupInfoListTaskMng.GroupEntity(gid, null);
                    batchRequestMap.put(Long.valueOf(gid), entity);
                }
                new GetGroupInfoListTask(SdkContext.appContext, batchRequestMap, new GetGroupInfoListTask.GetGroupInfoInBatchCallback()
                {
                    public final void gotResult(int responseCode, String responseMsg, Map<Long, GetGroupInfoListTaskMng.GroupEntity> rspGroupEntityMap)
                    {
                        // Shares pending with the user-info callback, so whichever reply passes
                        // the gate last runs the writes and notifies the caller.
                        if (responseCode != 0 ? pending.getAndSet(0) == 0 : pending.decrementAndGet() != 0) {
                            return;
                        }
                        if (responseCode == 0)
                        {
                            ContentValues cv = new ContentValues();
                            // Identical writes to the user-info path, so the outcome does not
                            // depend on which request finishes last.
                            switch (syncType)
                            {
                                case 100:
                                    ContactCache.getInstance().saveContactInfos(contactInfos);
                                    ContactCache.getInstance().updateFriendList(firendIds);
                                    break;
                                case 101:
                                    ContactCache.getInstance().updateBlacklist(blackIds, true);
                                    ContactCache.getInstance().updateBlacklist(firendIds, false);
                                    break;
                                case 102:
                                    ContactCache.getInstance().updateNoDisturb(blackIds, true);
                                    ContactCache.getInstance().updateNoDisturb(firendIds, false);

                                    cv.put(STRINGS[18], Integer.valueOf(1));
                                    GroupStorage.updateGroups(blockedGroupIds, cv);
                                    cv.put(STRINGS[18], Integer.valueOf(0));
                                    GroupStorage.updateGroups(unblockedGroupIds, cv);
                                    break;
                                case 103:
                                    cv.put(STRINGS[19], Integer.valueOf(1));
                                    GroupStorage.updateGroups(blockedGroupIds, cv);
                                    cv.put(STRINGS[19], Integer.valueOf(0));
                                    GroupStorage.updateGroups(unblockedGroupIds, cv);
                            }
                        }
                        FeatureSwitch.invokeCallback(callback, responseCode, responseMsg);
                    }
                }, false).execute();
            }
        }
        // Called right after the requests start, not after they finish; marks the batch under key
        // 0L.
        SyncEventCache.getInstance().recordEvents(0L, dataList);
    }
}
