package cn.zensaro.biz.httptask.task;

/** Fetches the token for media uploads once per session. */
public class GetTokenTask extends AbstractTask {
    private static volatile boolean fetched;

    /** Forgets that the token was fetched, so it is fetched again. */
    public static void resetFlag() {
        fetched = false;
    }
}
