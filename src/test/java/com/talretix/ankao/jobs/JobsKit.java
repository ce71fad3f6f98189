package com.talretix.ankao.jobs;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.utils.SharePUtils;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.AccountArea;
import backend.Store;
import backend.Table;

/** A person of its own signed in the way the app saves a login, and small ways to read the job screens. */
final class JobsKit {
    private static int next = (int) (System.nanoTime() % 100000);

    private JobsKit() {
    }

    static Store store() {
        return TestApp.backend().store();
    }

    /** Registers a job seeker with a fresh phone and signs it in as the app does (user info + role 1). */
    static JsonObject login() {
        JsonObject user = new JsonObject();
        String phone = String.format("137%08d", next++);
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", "123456");
        user.addProperty("identity", 1);
        user.addProperty("status", 1);
        store().users().insert(user);
        String token = store().issueToken(Table.num(user, "id"));
        SharePUtils.saveUserInfo(new Gson().fromJson(AccountArea.loginInfo(user, token), LoginInfo.class));
        SettingConfig.setValue("key_user_role", 1);
        return user;
    }

    /** The user's résumé as the résumé screens leave it. */
    static JsonObject resume(JsonObject user) {
        JsonObject resume = new JsonObject();
        resume.addProperty("user_id", Table.num(user, "id"));
        resume.addProperty("name", "张求职");
        resume.addProperty("openType", 0);
        return store().table("resumes").insert(resume);
    }

    /** A posted online job of the company. */
    static JsonObject job(String name, int companyId, String category, String trade) {
        JsonObject job = new JsonObject();
        job.addProperty("name", name);
        job.addProperty("companyId", companyId);
        job.addProperty("categoryCode", category);
        job.addProperty("trade", trade);
        job.addProperty("city", "上海市");
        job.addProperty("district", "浦东新区");
        job.addProperty("address", "上海市浦东新区张江路100号");
        job.addProperty("salary", "5千-8千");
        job.addProperty("description", "巡查消防设施");
        job.add("welfare", new JsonArray());
        job.addProperty("state", 1);
        return store().table("jobs").insert(job);
    }

    static JsonObject link(String table, JsonObject user, String key, int id) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Table.num(user, "id"));
        row.addProperty(key, id);
        return store().table(table).insert(row);
    }

    /** The rows' texts of the view with this id, once the list holds that many rows, laid out tall. */
    static List<String> rows(RecyclerView list, int count, int id) {
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The view of the added fragment of that type. */
    static View fragmentView(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Clicks the right-hand menu of a TitleBar (back, title, menu). */
    static void menu(View titleBar) {
        ((ViewGroup) titleBar).getChildAt(2).performClick();
        TestApp.idle();
    }

    /** The list dialog shown last (support AlertDialog). */
    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Pulls the list down from its top and lets go, as a user refreshes it. */
    static void pull(RecyclerView list) {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
        TestApp.idle();
    }

    static void choose(int index) {
        dialog().getListView().performItemClick(null, index, index);
        TestApp.idle();
    }
}
