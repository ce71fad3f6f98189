/*
 * Writes debug log lines under a fixed tag or under one the caller supplies.
 */
package com.brivotra.common.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ankao";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
