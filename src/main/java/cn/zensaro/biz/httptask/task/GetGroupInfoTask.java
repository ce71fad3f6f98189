/*
 * Stores the group id, the callback, the UI-thread choice and the force flag. Executing it runs
 * the inherited doExecute, which only logs a warning that nothing was sent.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.api.BasicCallback;

/** Fetches a group's info. */
public class GetGroupInfoTask extends AbstractTask {
    private final long gid;
    private final BasicCallback callback;
    private final boolean runInUiThread;
    private final boolean force;

    public GetGroupInfoTask(long gid, BasicCallback callback, boolean runInUiThread, boolean force) {
        this.gid = gid;
        this.callback = callback;
        this.runInUiThread = runInUiThread;
        this.force = force;
    }
}
