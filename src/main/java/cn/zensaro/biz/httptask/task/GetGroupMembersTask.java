package cn.zensaro.biz.httptask.task;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Fetches the members of a group; a group is fetched once per session unless asked again. */
public class GetGroupMembersTask extends AbstractTask {
    private static final Set<Long> fetchedGids = new CopyOnWriteArraySet<Long>();
    private final long gid;
    private final boolean runInUiThread;
    private final boolean force;

    public GetGroupMembersTask(long gid, boolean runInUiThread, boolean force) {
        this.gid = gid;
        this.runInUiThread = runInUiThread;
        this.force = force;
    }

    public static void clearGidCache() {
        fetchedGids.clear();
    }

    @Override
    public void execute() {
        if (force || fetchedGids.add(gid)) {
            super.execute();
        }
    }
}
