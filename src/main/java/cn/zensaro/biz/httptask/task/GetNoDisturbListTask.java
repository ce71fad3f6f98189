package cn.zensaro.biz.httptask.task;

/** Fetches the users and groups the signed-in user muted. */
public class GetNoDisturbListTask extends AbstractTask {
    private final boolean runInUiThread;

    public GetNoDisturbListTask(boolean runInUiThread) {
        this.runInUiThread = runInUiThread;
    }
}
