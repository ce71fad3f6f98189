package cn.zensaro.biz.httptask.task;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.zensaro.biz.manager.GroupManager;

/**
 * Looks up the info of a batch of groups and calls back with the batch. The infos come from
 * {@link GroupManager}; fetching them from the IM server is not part of this tree.
 */
public class GetGroupInfoListTask extends AbstractTask {
    private final Context context;
    private final LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity> entities;
    private final GetGroupInfoInBatchCallback callback;
    private final boolean runInUiThread;

    public interface GetGroupInfoInBatchCallback {
        void gotResult(int responseCode, String responseMessage,
                       Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupEntities);
    }

    public GetGroupInfoListTask(Context context, LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity> entities,
                                GetGroupInfoInBatchCallback callback, boolean runInUiThread) {
        this.context = context;
        this.entities = entities;
        this.callback = callback;
        this.runInUiThread = runInUiThread;
    }

    @Override
    protected void doExecute() {
        for (GetGroupInfoListTaskMng.GroupEntity entity : entities.values()) {
            entity.groupInfo = GroupManager.getInstance().getGroupInfo(entity.gid);
        }
        callback.gotResult(0, "", entities);
    }
}
