package cn.zensaro.biz.httptask.task;

import cn.zensaro.biz.model.InternalGroupInfo;

/** Batches of group-info lookups. */
public class GetGroupInfoListTaskMng {

    /** One group of a batch: its id and, once looked up, its info. */
    public static class GroupEntity {
        final long gid;
        InternalGroupInfo groupInfo;

        public GroupEntity(long gid, InternalGroupInfo groupInfo) {
            this.gid = gid;
            this.groupInfo = groupInfo;
        }
    }
}
