/*
 * Maps each log call onto one android.util.Log priority and writes it through a single private
 * method, so several method names share a priority and differ only in name.
 */
package cn.zensaro.common.log;

import android.util.Log;

/**
 * The IM core's logger: each level writes to logcat. The *Always variants are the ones that
 * must be written whatever the level, which logcat already does for every level here.
 */
public class Logger {

    private Logger() {
    }

    private static void log(int priority, String tag, String message) {
        // String.valueOf turns a null tag or message into the text "null", so neither reaches
        // println as null.
        Log.println(priority, String.valueOf(tag), String.valueOf(message));
    }

    /**
     * Same VERBOSE priority as verbose.
     */
    public static void trace(String tag, String message) {
        log(Log.VERBOSE, tag, message);
    }

    public static void verbose(String tag, String message) {
        log(Log.VERBOSE, tag, message);
    }

    public static void debug(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void debugAlways(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        log(Log.INFO, tag, message);
    }

    /**
     * Forwards to info, so it logs at INFO.
     */
    public static void notice(String tag, String message) {
        info(tag, message);
    }

    public static void infoAlways(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        log(Log.WARN, tag, message);
    }

    /**
     * Forwards to warn, so it logs at WARN.
     */
    public static void alert(String tag, String message) {
        warn(tag, message);
    }

    public static void warnAlways(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    public static void errorAlways(String tag, String message) {
        error(tag, message);
    }

    /**
     * Logs at ERROR directly, the same priority error uses.
     */
    public static void severe(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    /**
     * ASSERT is the highest logcat priority.
     */
    public static void critical(String tag, String message) {
        log(Log.ASSERT, tag, message);
    }
}
