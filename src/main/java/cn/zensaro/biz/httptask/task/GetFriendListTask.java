/*
 * Stores the callback and the UI-thread choice. Execution uses the inherited doExecute, which logs
 * a warning and sends no request.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.api.BasicCallback;

/** Fetches the signed-in user's friend list. */
public class GetFriendListTask extends AbstractTask {
    private final BasicCallback callback;
    private final boolean runInUiThread;

    public GetFriendListTask(BasicCallback callback, boolean runInUiThread) {
        this.callback = callback;
        this.runInUiThread = runInUiThread;
    }
}
