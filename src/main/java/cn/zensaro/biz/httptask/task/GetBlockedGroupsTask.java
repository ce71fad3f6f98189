/*
 * Stores the callback and the UI-thread choice. Running it uses the inherited doExecute, which
 * only logs a warning that nothing was sent.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.api.BasicCallback;

/** Fetches the groups the signed-in user blocked. */
public class GetBlockedGroupsTask extends AbstractTask {
    private final BasicCallback callback;
    private final boolean runInUiThread;

    public GetBlockedGroupsTask(BasicCallback callback, boolean runInUiThread) {
        this.callback = callback;
        this.runInUiThread = runInUiThread;
    }
}
