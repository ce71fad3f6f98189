/*
 * Handles group approval events of types 56 to 58. handleSyncResult collects every sender and
 * recipient uid, and startSync loads their user info in one call. Inside that callback, each event
 * not yet handled is turned into an approval, refusal or approved-notification event, posted
 * through EventDispatcher and marked in SyncEventCache. Types 56 and 57 post only after a second
 * user-info load for the sender; type 58 posts at once. The caller's callback fires once, after
 * the loop, with code 0.
 */
package cn.zensaro.biz.sync;

import android.text.TextUtils;

import cn.zensaro.base.event.EventDispatcher;
import cn.zensaro.base.json.JsonUtil;
import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.cache.SyncEventCache;
import cn.zensaro.biz.protocol.proto.event.EventNotification;
import cn.zensaro.biz.util.FeatureSwitch;
import cn.zensaro.biz.util.UserInfoHelper;
import com.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalSync extends BaseSyncTask
{
    private static final String TAG = GroupApprovalSync.class.getSimpleName();
    private static final String[] STRINGS;
    /**
     * Accumulates across handleSyncResult calls and is not cleared here; the set removes duplicate
     * uids.
     */
    private final Set<Long> pendingUids = new LinkedHashSet();

    static
    {
        // String table, each entry XOR-decoded with a rolling five-value key
        String[] encoded = { "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            do
            {
                int keyIndex = index % 5;
                chars[index] = (char) (chars[index] ^ (keyIndex == 0 ? 121 : keyIndex == 1 ? 16 : keyIndex == 2 ? 78 : keyIndex == 3 ? 41 : 28));
                index++;
            }
            while (index < chars.length);
            decoded[n] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * Exactly the types that startSync's switch dispatches; any other type only reaches the
     * warning branch.
     */
    static boolean isApprovalEventType(int eventType)
    {
        return (56 == eventType) || (57 == eventType) || (58 == eventType);
    }

    @Override
    protected final void handleSyncResult(String syncKey, List<EventNotification> dataList, int syncType)
    {
        for (EventNotification e: dataList)
        {
            pendingUids.add(Long.valueOf(e.getFromUid()));
            pendingUids.addAll(e.getToUidList());
        }
    }

    @Override
    protected final void startSync(final List<EventNotification> dataList, final BasicCallback cb)
    {
        // The whole per-event loop runs inside this callback, so nothing is dispatched until the
        // batch load answers. Its result code is not checked.
        UserInfoHelper.getUserInfoList(pendingUids, new GetUserInfoListCallback(false)
        {
            private final String resultMessage;

            {
                // Decodes the message handed to the caller's callback
                char[] chars = "".toCharArray();
                int index = 0;
                do
                {
                    int keyIndex = index % 5;
                    chars[index] = (char) (chars[index] ^ (keyIndex == 0 ? 101 : keyIndex == 1 ? 28 : keyIndex == 2 ? 43 : keyIndex == 3 ? 63 : 95));
                    index++;
                }
                while (index < chars.length);
                resultMessage = new String(chars).intern();
            }

            public final void gotResult(int responseCode, String responseMsg, List<UserInfo> responseList)
            {
                for (EventNotification e: dataList)
                {
                    // The switch is checked for every event. While it is off, each event is logged
                    // and left unrecorded, so a later sync can still handle it.
                    if (!FeatureSwitch.isEnabled(STRINGS[0])) {
                        Logger.warnAlways(TAG, STRINGS[1]);
                    }
                    else
                    {
                        Logger.infoAlways(TAG, STRINGS[4] + e.getEventId());
                        // Events recorded under key 0L, including those from ContactSync's batch
                        // record, are skipped here.
                        if (SyncEventCache.getInstance().isEventHandled(0L, e.getEventId()))
                        {
                            Logger.debugAlways(TAG, STRINGS[3] + e.getEventId());
                        }
                        else
                        {
                            switch (e.getEventType())
                            {
                            case 56:
                                GroupApprovalEvent.Builder approvalBuilder = new GroupApprovalEvent.Builder();

                                // A type 56 event with a null or empty recipient list posts
                                // nothing but is still recorded as handled below.
                                if ((e.getToUidList() != null) && (!e.getToUidList().isEmpty()))
                                {
                                    approvalBuilder.setcTime(e.getCtime()).setDesc(e.getDesc().toStringUtf8()).setEventId(e.getEventId()).setEventType(e.getEventType()).setExtra(e.getExtra()).setGid(e.getGid()).setFromUid(e.getFromUid()).setToUidList(e.getToUidList()).setFromGid(e.getFromGid()).setReturnCode(e.getReturnCode());
                                    UserInfoHelper.getUserInfo(e.getFromUid(), new ApprovalEventCallback(approvalBuilder));
                                }
                                break;
                            case 57:
                                GroupApprovalRefuseEvent.Builder refuseBuilder = new GroupApprovalRefuseEvent.Builder();
                                refuseBuilder.setcTime(e.getCtime()).setDesc(e.getDesc().toStringUtf8()).setEventId(e.getEventId()).setEventType(e.getEventType()).setExtra(e.getExtra()).setGid(e.getGid()).setFromUid(e.getFromUid()).setToUidList(e.getToUidList()).setFromGid(e.getFromGid()).setReturnCode(e.getReturnCode());
                                UserInfoHelper.getUserInfo(e.getFromUid(), new ApprovalRefuseCallback(refuseBuilder));
                                break;
                            case 58:
                                String descStr = e.getDesc().toStringUtf8();
                                // pushedGid stays 0 when desc is empty or has no such key.
                                long pushedGid = 0L;
                                if (!TextUtils.isEmpty(descStr))
                                {
                                    JsonObject jsonObject = JsonUtil.fromJson(descStr, JsonObject.class);
                                    if (jsonObject.has(STRINGS[5])) {
                                        pushedGid = jsonObject.getAsJsonPrimitive(STRINGS[5]).getAsLong();
                                    }
                                }
                                EventDispatcher dispatcher = EventDispatcher.getInstance();
                                long gid = e.getFromGid();
                                long fromUid = e.getFromUid();
                                List toUidList = e.getToUidList();
                                GroupApprovedNotificationEvent groupApprovedNotificationEvent = new GroupApprovedNotificationEvent(false, pushedGid, gid, fromUid, toUidList);
                                dispatcher.post(groupApprovedNotificationEvent);
                                break;
                            default:
                                Logger.warnAlways(TAG, STRINGS[2] + e.getEventType());
                            }
                            // Runs for every type, including the default branch, and before the
                            // deferred type 56 and 57 posts have happened.
                            SyncEventCache.getInstance().recordEvent(0L, e.getEventId(), e.getCtime());
                        }
                    }
                }
                // Reports code 0 regardless of the user-info result or of how many events were
                // skipped.
                FeatureSwitch.invokeCallback(cb, 0, resultMessage);
            }
        });
    }

    // Posts the approval event once the sender's user info has been loaded
    private class ApprovalEventCallback extends GetUserInfoListCallback
    {
        private final GroupApprovalEvent.Builder builder;

        ApprovalEventCallback(GroupApprovalEvent.Builder builder)
        {
            this.builder = builder;
        }

        @Override
        public final void gotResult(int responseCode, String responseMsg, List<UserInfo> responseList)
        {
            // Posts whatever the load's result code was; the load only delays the post.
            EventDispatcher.getInstance().post(builder.build());
        }
    }

    // Posts the refusal event once the sender's user info has been loaded
    private class ApprovalRefuseCallback extends GetUserInfoListCallback
    {
        private final GroupApprovalRefuseEvent.Builder builder;

        ApprovalRefuseCallback(GroupApprovalRefuseEvent.Builder builder)
        {
            this.builder = builder;
        }

        @Override
        public final void gotResult(int responseCode, String responseMsg, List<UserInfo> responseList)
        {
            // Same as the approval callback: the post waits for the load but ignores its outcome.
            EventDispatcher.getInstance().post(builder.build());
        }
    }
}
