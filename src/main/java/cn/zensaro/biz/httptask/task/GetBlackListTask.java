/*
 * Stores the callback and the UI-thread choice. Execution falls back to the inherited doExecute,
 * which logs a warning and sends nothing.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.api.BasicCallback;

/** Fetches the signed-in user's blacklist. */
public class GetBlackListTask extends AbstractTask {
    private final BasicCallback callback;
    private final boolean runInUiThread;

    public GetBlackListTask(BasicCallback callback, boolean runInUiThread) {
        this.callback = callback;
        this.runInUiThread = runInUiThread;
    }
}
