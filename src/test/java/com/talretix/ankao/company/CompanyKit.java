package com.talretix.ankao.company;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_com.fragment.MineFragment;
import com.talretix.ankao.utils.SharePUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.AccountArea;
import backend.Store;
import backend.Table;

/** A company user of its own signed in the way the app saves a login, and small ways to drive the screens. */
final class CompanyKit {
    private static int next = (int) (System.nanoTime() % 100000);

    private CompanyKit() {
    }

    static Store store() {
        return TestApp.backend().store();
    }

    /** Registers a recruiter with a fresh phone and signs it in as the app does (user info + role 2). */
    static JsonObject login() {
        JsonObject user = new JsonObject();
        String phone = String.format("139%08d", next++);
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", "123456");
        user.addProperty("nickName", "招聘" + phone.substring(7));
        user.addProperty("identity", 2);
        user.addProperty("status", 1);
        store().users().insert(user);
        String token = store().issueToken(Table.num(user, "id"));
        SharePUtils.saveUserInfo(new Gson().fromJson(AccountArea.loginInfo(user, token), LoginInfo.class));
        SettingConfig.setValue("key_user_role", 2);
        return user;
    }

    /** Signs in a recruiter already verified in a company of its own; returns the recruiter row. */
    static JsonObject loginVerified() {
        JsonObject user = login();
        JsonObject company = new JsonObject();
        company.addProperty("name", "测试消防公司" + Table.num(user, "id"));
        company.addProperty("logo", "http://img.example/logo.png");
        company.addProperty("stage", "A轮");
        company.addProperty("stageId", 3);
        company.addProperty("scale", "20-99人");
        company.addProperty("scaleId", 2);
        company.addProperty("web", "");
        company.addProperty("description", "消防检测");
        company.addProperty("address", "上海市徐汇区1号");
        company.add("photo", new JsonArray());
        store().table("companies").insert(company);
        JsonObject recruiter = new JsonObject();
        recruiter.addProperty("userId", Table.num(user, "id"));
        recruiter.addProperty("companyId", Table.num(company, "id"));
        recruiter.addProperty("company", Table.str(company, "name"));
        recruiter.addProperty("realname", "王主管");
        recruiter.addProperty("position", "人事");
        recruiter.addProperty("email", "hr@test.example");
        recruiter.addProperty("verified", 1);
        return store().table("recruiters").insert(recruiter);
    }

    static JsonObject recruiter(JsonObject user) {
        return store().table("recruiters").first("userId", Table.num(user, "id"));
    }

    /** A posted job of the recruiter's company. */
    static JsonObject job(JsonObject recruiter, String name, int state) {
        JsonObject job = new JsonObject();
        job.addProperty("name", name);
        job.addProperty("companyId", Table.num(recruiter, "companyId"));
        job.addProperty("userId", Table.num(recruiter, "userId"));
        job.addProperty("city", "上海市");
        job.addProperty("district", "徐汇区");
        job.addProperty("salary", "5千-8千");
        job.add("welfare", new JsonArray());
        job.addProperty("view", 7);
        job.addProperty("state", state);
        return store().table("jobs").insert(job);
    }

    /** Clicks the right-hand menu of the TitleBar (back, title, menu) found in the view. */
    static void menu(View root) {
        ((ViewGroup) root.findViewById(R.id.titlebar)).getChildAt(2).performClick();
        TestApp.idle();
    }

    /** The company home, created, started and resumed (destroy it at the end of the test). */
    static ActivityController<HomeCompanyActivity> home() {
        ActivityController<HomeCompanyActivity> home = Robolectric.buildActivity(HomeCompanyActivity.class).setup();
        TestApp.idle();
        return home;
    }

    /** Switches the home to "mine" and waits for the recruiter card; returns the fragment's view. */
    static View mine(HomeCompanyActivity home, String realname) {
        ((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(2).performClick();
        TestApp.idle();
        View mine = shown(home, MineFragment.class).getView();
        TestApp.idleUntil(() -> realname.equals(text(mine, R.id.m_nick_tv)));
        return mine;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestApp.idle();
    }

    /** Waits for a single-choice dialog (its items may come from the network) and picks the item. */
    static void choose(int index) {
        ListView[] list = new ListView[1];
        TestApp.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            list[0] = dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()
                    ? ((android.support.v7.app.AlertDialog) dialog).getListView() : null;
            return list[0] != null && list[0].getAdapter().getCount() > index;
        });
        list[0].performItemClick(null, index, index);
        TestApp.idle();
    }

    /** Chooses a photo from the album for the image view: the bottom menu, the album, its result. */
    static void pickPhoto(Activity activity, int imageViewId) throws Exception {
        TestApp.click(activity, imageViewId);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_album).performClick();
        TestApp.idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        int files = store().table("files").size();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestApp.idleUntil(() -> store().table("files").size() > files);
        long settled = System.currentTimeMillis() + 300;
        TestApp.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    /** The fragment shown in the container of the activity's fragment tree, searching child managers too. */
    static Fragment shown(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Fragment found = find(f, type);
            if (found != null) return found;
        }
        return null;
    }

    private static Fragment find(Fragment f, Class<?> type) {
        if (type.isInstance(f) && f.isAdded()) return f;
        if (!f.isAdded()) return null;
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            Fragment found = find(child, type);
            if (found != null) return found;
        }
        return null;
    }
}
