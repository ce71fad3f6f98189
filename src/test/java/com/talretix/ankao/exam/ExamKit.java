package com.talretix.ankao.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean.SpecialChoiceBean;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.utils.SharePUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.AccountArea;
import backend.Store;
import backend.Table;

/** A person of its own signed in as the app saves a login, on subject 10001, and ways to drive the practice screens. */
final class ExamKit {
    static final int SUBJECT = 10001;
    static final String SUBJECT_NAME = "消防设施操作员(初级)";
    private static int next = (int) (System.nanoTime() % 100000);
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private ExamKit() {
    }

    static Store store() {
        return TestApp.backend().store();
    }

    /** Registers a person with a fresh phone, signs it in as the app does and chooses subject 10001; returns its id. */
    static int login() {
        JsonObject user = new JsonObject();
        String phone = String.format("137%08d", next++);
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", "123456");
        user.addProperty("identity", 1);
        store().users().insert(user);
        String token = store().issueToken(Table.num(user, "id"));
        SharePUtils.saveUserInfo(new Gson().fromJson(AccountArea.loginInfo(user, token), LoginInfo.class));
        SettingConfig.setValue("key_user_role", 1);
        SharePUtils.saveSubjectId(SUBJECT, SUBJECT_NAME);
        MyApplication.subjectId = SUBJECT;
        MyApplication.subjectName = SUBJECT_NAME;
        return Table.num(user, "id");
    }

    /** Records that the user bought the subject's theory course (tests only). */
    static void buy(int userId) {
        store().recordPurchase(userId, SUBJECT, 1);
    }

    /** The person home on its first tab, once the chapters have arrived. */
    static HomePersonActivity home() {
        HomePersonActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomePersonActivity.class), HomePersonActivity.class);
        waitFor(home, "第一章 燃烧与火灾");
        // the buy dialog needs the exam dates, which load after the chapters
        TestApp.idleUntil(() -> TestApp.text(home, R.id.tv_exam_time).length() > 0);
        return home;
    }

    /** Runs frames until a view shows the text. */
    static TextView waitFor(Activity activity, String text) {
        TextView[] found = new TextView[1];
        TestApp.idleUntil(() -> {
            layout();
            return (found[0] = find(activity.getWindow().getDecorView(), text)) != null;
        });
        return found[0];
    }

    /** Runs a few frames, so that lists lay out their rows. */
    static void layout() {
        pass(100);
    }

    /** Lets the given time pass on the main looper (the screens' delayed jumps). */
    static void pass(int millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the row or button that shows the text. */
    static void clickText(Activity activity, String text) {
        View v = waitFor(activity, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        TestApp.idle();
    }

    static void click(View view) {
        view.performClick();
        TestApp.idle();
    }

    /** Waits for the screen the activity starts and opens it. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = TestApp.awaitNext(from);
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return open(intent, type);
    }

    /** Creates, starts and resumes the screen as the system would; closeAll destroys it. */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        controller.setup();
        layout();
        return controller.get();
    }

    /** Builds the screen the activity starts without creating it, so a test can act before its data arrives; closeAll destroys it. */
    static <T extends Activity> ActivityController<T> build(Activity from, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, TestApp.awaitNext(from));
        opened.add(controller);
        return controller;
    }

    /** Re-creates a screen opened here as the system does after a configuration change; returns the new one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.recreate();
                layout();
                return (T) controller.get();
            }
        }
        throw new AssertionError("not opened by the test");
    }

    /** Destroys the screens the test opened, newest first, as leaving them would. */
    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** The question page at the position of a practice screen's pager. */
    static View page(Activity activity, int position) {
        ViewPager vp = activity.findViewById(R.id.vp);
        return ((Fragment) vp.getAdapter().instantiateItem(vp, position)).getView();
    }

    /** Answers the question on the page: rightly, or with its first wrong option. */
    static void answer(View page, SpecialChoiceBean question, boolean right) {
        ListView options = page.findViewById(R.id.lv_options);
        for (int i = 0; i < question.getOptions().size(); i++) {
            if ("1".equals(question.getOptions().get(i).getIsAnswer()) == right) {
                options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
                if (!right || question.getType() != 2) break;
            }
        }
        if (question.getType() == 2) page.findViewById(R.id.tv_sure).performClick();
        TestApp.idle();
    }

    /** Taps the option at the position on the question page. */
    static void tap(View page, int option) {
        ListView options = page.findViewById(R.id.lv_options);
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        TestApp.idle();
    }

    /** The question on the current page of a screen whose questions are in the list. */
    static SpecialChoiceBean current(Activity activity, List<SpecialChoiceBean> questions) {
        return questions.get(((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
    }

    /** The shown dialog that holds a view with the id (loading dialogs come and go). */
    static Dialog dialogWith(int id) {
        TestApp.idleUntil(() -> shownWith(id) != null);
        return shownWith(id);
    }

    private static Dialog shownWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** The screen's own view with the id, outside its question pages (which repeat some ids, hidden). */
    static View own(Activity activity, int id) {
        return own(activity.getWindow().getDecorView(), id);
    }

    /** The text of the screen's own view with the id. */
    static String ownText(Activity activity, int id) {
        return ((TextView) own(activity, id)).getText().toString();
    }

    private static View own(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup && !(root instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = own(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user's rows in a backend table. */
    static List<JsonObject> rows(String table, int userId) {
        return store().table(table).where("user_id", userId);
    }
}
