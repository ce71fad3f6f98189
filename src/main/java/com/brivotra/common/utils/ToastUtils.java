/*
 * Shows a toast from text or a string resource; only the application context is passed to Toast,
 * so the caller's context is used just to reach it.
 */
package com.brivotra.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showToast(Context context, int resourceId, int duration) {
        Toast.makeText(context.getApplicationContext(), resourceId, duration).show();
    }
}
