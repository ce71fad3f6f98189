package com.talretix.ankao.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.fragment.OperateFragment;
import com.talretix.ankao.utils.SharePUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.AccountArea;
import backend.Store;
import backend.Table;

/** A person of its own signed in the way the app saves a login, on subject 10001, and ways to drive the course screens. */
final class CourseKit {
    static final int SUBJECT = 10001;
    private static int next = (int) (System.nanoTime() % 100000);

    private CourseKit() {
    }

    static Store store() {
        return TestApp.backend().store();
    }

    /** Registers a person with a fresh phone, signs it in as the app does and chooses subject 10001; returns its id. */
    static int login() {
        JsonObject user = new JsonObject();
        String phone = String.format("136%08d", next++);
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", "123456");
        user.addProperty("identity", 1);
        user.addProperty("status", 1);
        store().users().insert(user);
        String token = store().issueToken(Table.num(user, "id"));
        SharePUtils.saveUserInfo(new Gson().fromJson(AccountArea.loginInfo(user, token), LoginInfo.class));
        SettingConfig.setValue("key_user_role", 1);
        SharePUtils.saveSubjectId(SUBJECT, "消防设施操作员(初级)");
        MyApplication.subjectId = SUBJECT;
        MyApplication.subjectName = "消防设施操作员(初级)";
        return Table.num(user, "id");
    }

    /** The person home on its second tab, once the practical list has arrived. */
    static ActivityController<HomePersonActivity> operate() {
        ActivityController<HomePersonActivity> home = Robolectric.buildActivity(HomePersonActivity.class).setup();
        TestApp.idle();
        ((ViewGroup) home.get().findViewById(R.id.home_tabs)).getChildAt(1).performClick();
        TestApp.idleUntil(() -> list(home.get()).getAdapter() != null);
        layout();
        return home;
    }

    /** The practical tab's view (the other tabs use the same ids). */
    static View tab(HomePersonActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof OperateFragment) return f.getView();
        }
        return null;
    }

    /** The screen's list; on the home, the practical tab's. */
    static RecyclerView list(Activity activity) {
        View root = activity instanceof HomePersonActivity ? tab((HomePersonActivity) activity) : activity.getWindow().getDecorView();
        return root.findViewById(R.id.rv_recycler);
    }

    /** The row view at the list position (laid out first). */
    static View row(Activity activity, int position) {
        layout();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        view.performClick();
        TestApp.idle();
    }

    /** Runs a few frames, so that lists lay out their rows. */
    static void layout() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Activity start(Intent intent) {
        Activity activity = TestApp.open(intent);
        layout();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the dialog shown last. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** The user's orders in the backend with the pay state (1 paid, 2 unpaid). */
    static int orders(int userId, int payState) {
        return store().table("orders").where(o -> Table.num(o, "user_id") == userId && Table.num(o, "pay_state") == payState).size();
    }
}
