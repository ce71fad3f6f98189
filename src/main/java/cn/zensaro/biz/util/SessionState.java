package cn.zensaro.biz.util;

/** The session's state under its other name; see {@link SessionCache}. */
public class SessionState {

    public static void reset() {
        SessionCache.getInstance().clear();
    }
}
