/*
 * Holds app-wide state in static fields: the current subject, question font size, web text zoom,
 * question type and a list of open activities exposed through getList. onCreate records the
 * instance and restores the last chosen subject from SharePUtils. finishActivityCount closes every
 * activity after the first one in the list it is given.
 */
package com.talretix.ankao;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.talretix.ankao.utils.SharePUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static MyApplication instance;
    /** 打开中的页面，按打开顺序 */
    private static final List<Activity> activityList = new ArrayList<>();

    /** 当前科目 */
    public static int subjectId;
    public static String subjectName;
    /** 做题字体大小 */
    public static float fontSize = 15;
    /** 网页文字缩放 */
    public static int webSize = 100;
    /** 当前做题类型 */
    public static int questionType;

    public static MyApplication getInstance() {
        return instance;
    }

    public static List<Activity> getList() {
        return activityList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        activityList.clear();
        // 恢复上次选择的科目
        String name = SharePUtils.getSubjectName();
        // The id is restored only when a name was saved; otherwise subjectId keeps its default of
        // 0.
        if (!TextUtils.isEmpty(name)) {
            subjectName = name;
            subjectId = SharePUtils.getSubjectId();
        }
    }

    /** 关闭首页之上打开的页面，回到首页 */
    public void finishActivityCount(List<Activity> list) {
        // Skips index 0 and iterates a copy, so the loop is unaffected if the list changes during
        // finish. For example, [home, list, detail] finishes list and detail, and an empty list
        // gives subList(0, 0) and does nothing.
        for (Activity activity : new ArrayList<>(list.subList(Math.min(1, list.size()), list.size()))) {
            activity.finish();
        }
    }
}
