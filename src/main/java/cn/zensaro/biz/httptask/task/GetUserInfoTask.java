/*
 * Describes one user-info request, made either by uid or by user name and app key, together with
 * the callback, the UI-thread choice and the force and save-to-local flags. Running it uses the
 * inherited doExecute, which logs a warning and sends nothing.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.api.BasicCallback;

/** Fetches a user's info, by uid or by user name and app key. */
public class GetUserInfoTask extends AbstractTask {
    private final long uid;
    private final String userName;
    private final String appKey;
    private final BasicCallback callback;
    private final boolean runInUiThread;
    private final boolean force;
    private final boolean saveToLocal;

    public GetUserInfoTask(String userName, String appKey, BasicCallback callback, boolean runInUiThread,
                           boolean force, boolean saveToLocal) {
        this(0L, userName, appKey, callback, runInUiThread, force, saveToLocal);
    }

    public GetUserInfoTask(long uid, BasicCallback callback, boolean runInUiThread, boolean force,
                           boolean saveToLocal) {
        this(uid, null, null, callback, runInUiThread, force, saveToLocal);
    }

    /**
     * Both public constructors funnel into this one and leave the other key form empty: a name
     * lookup stores uid 0, and a uid lookup stores a null name and app key.
     */
    private GetUserInfoTask(long uid, String userName, String appKey, BasicCallback callback,
                            boolean runInUiThread, boolean force, boolean saveToLocal) {
        this.uid = uid;
        this.userName = userName;
        this.appKey = appKey;
        this.callback = callback;
        this.runInUiThread = runInUiThread;
        this.force = force;
        this.saveToLocal = saveToLocal;
    }
}
