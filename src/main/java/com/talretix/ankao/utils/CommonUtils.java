/*
 * Groups static helpers for dates, the soft keyboard, phone calls and comparing answer lists.
 */
package com.talretix.ankao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：日期格式化、收起软键盘、拨打电话、比较答案列表
 */
public class CommonUtils {

    /** 按 pattern(如 "yyyy-MM-dd") 格式化日期 */
    public static String format(String pattern, Date date) {
        // A new formatter is made on each call; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 收起当前焦点处的软键盘 */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view is the fallback so that a window token still exists when nothing has
            // focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 拨打电话；没有拨号权限时先以 requestCode 申请，授权后由调用方再次调用 */
    public static void callPhone(Activity activity, int requestCode, String phone) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // It returns without calling; the caller must call again with the same number after
            // the permission result arrives.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
            return;
        }
        // ACTION_CALL dials at once, with no confirm screen; the number is appended to "tel:"
        // unencoded.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /** 两个列表的元素(含重复次数)是否相同，不计顺序 */
    public static boolean compareList(List<String> a, List<String> b) {
        if (a == null || b == null) {
            // Two nulls are equal, and one null with one list is not.
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        Map<String, Integer> count = new HashMap<>();
        // Counts each string in a, then spends those counts on b. Example: a [x,x,y] and b [x,y,y]
        // give x:2 and y:1; the second y in b finds 0, so the result is false.
        for (String s : a) {
            Integer n = count.get(s);
            count.put(s, n == null ? 1 : n + 1);
        }
        for (String s : b) {
            Integer n = count.get(s);
            if (n == null || n == 0) {
                return false;
            }
            count.put(s, n - 1);
        }
        return true;
    }
}
