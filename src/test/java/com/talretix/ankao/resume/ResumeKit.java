package com.talretix.ankao.resume;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.fragment.MyFragment;
import com.talretix.ankao.utils.JGUtils;
import com.talretix.ankao.utils.SharePUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.AccountArea;
import backend.Store;
import backend.Table;
import cn.jpush.im.android.api.JMessageClient;

/** A person of its own signed in the way the app saves a login, and small ways to drive the résumé screens. */
final class ResumeKit {
    private static int next = (int) (System.nanoTime() % 100000);

    private ResumeKit() {
    }

    static Store store() {
        return TestApp.backend().store();
    }

    /** Registers a person with a fresh phone and signs it in as the app does (user info + role 1). */
    static JsonObject login() {
        JsonObject user = new JsonObject();
        String phone = String.format("137%08d", next++);
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", "123456");
        user.addProperty("nickName", "求职" + phone.substring(7));
        user.addProperty("identity", 1);
        user.addProperty("status", 1);
        store().users().insert(user);
        String token = store().issueToken(Table.num(user, "id"));
        SharePUtils.saveUserInfo(new Gson().fromJson(AccountArea.loginInfo(user, token), LoginInfo.class));
        SettingConfig.setValue("key_user_role", 1);
        // and to chat with its JGUtils account, as the person home does when no one is logged in to chat
        // (done here: the chat stand-in keeps the login of an earlier test)
        int id = Table.num(user, "id");
        JMessageClient.login(JGUtils.getAcc(id, false), JGUtils.getPass(id), null);
        return user;
    }

    /** A résumé base row of the user, as a saved base-info screen leaves it. */
    static JsonObject resume(JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", Table.num(user, "id"));
        r.addProperty("name", "李明");
        r.addProperty("sex", "男");
        r.addProperty("birth", "1990-05-01");
        r.addProperty("phone", Table.str(user, "phone"));
        return store().table("resumes").insert(r);
    }

    static ActivityController<HomePersonActivity> home() {
        ActivityController<HomePersonActivity> home = Robolectric.buildActivity(HomePersonActivity.class).setup();
        TestApp.idle();
        return home;
    }

    /** Switches the home to "mine" and waits for the header's nickname; returns the fragment's view. */
    static View mine(HomePersonActivity home, String nick) {
        ((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(3).performClick();
        TestApp.idle();
        View mine = shown(home, MyFragment.class).getView();
        TestApp.idleUntil(() -> nick.equals(text(mine, R.id.m_nick_tv)));
        return mine;
    }

    /** Clicks the view and builds the activity it starts, created, started and resumed. */
    static ActivityController<Activity> follow(Activity from, View view) {
        drain(from);
        view.performClick();
        TestApp.idle();
        return start(TestApp.awaitNext(from));
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<Activity> c = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
            layout();
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back on the activity after another screen closed: pause and resume it, let it lay out. */
    static void back(ActivityController<?> c) {
        c.pause().resume();
        layout();
    }

    /** Runs a few frames, so that lists lay out their rows. */
    static void layout() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog shown last that is still up, leaving out the loading dialogs of the screens behind. */
    private static Dialog shownLast() {
        Dialog last = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && !(shown instanceof ProgressDialog)) last = shown;
        }
        return last;
    }

    /** Sets the wheels of the picker dialog shown last, in order, and presses its OK ("确定"). */
    static void pick(int... values) {
        Dialog dialog = shownLast();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int i = 0;
        View ok = null;
        for (View v : views) {
            if (v instanceof NumberPicker && i < values.length) ((NumberPicker) v).setValue(values[i++]);
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) ok = v;
        }
        ok.performClick();
        TestApp.idle();
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Forgets the activities started so far (the home's own start-ups among them). */
    static void drain(Activity activity) {
        TestApp.idle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** Clicks the row at the position of the list. */
    static void row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        TestApp.idleUntil(() -> {
            layout();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        drain(activity);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestApp.idle();
    }

    /** Picks a photo through the bottom menu that the view opens: the camera writes it, or the album returns it. */
    static void photo(Activity activity, View opener, boolean camera) throws Exception {
        // FileProvider keeps each authority's roots in a static cache: drop the folders of an earlier test
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        opener.performClick();
        TestApp.idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(camera ? R.id.tv_camera : R.id.tv_album).performClick();
        TestApp.idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        int files = store().table("files").size();
        if (camera) {
            // the camera writes where the FileProvider address points (external-cache-path "photo")
            Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ImageIO.write(image, "jpg", new File(new File(activity.getExternalCacheDir(), "photo"), out.getLastPathSegment()));
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        } else {
            File file = File.createTempFile("photo", ".png");
            ImageIO.write(image, "png", file);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        TestApp.idleUntil(() -> store().table("files").size() > files);
        long settled = System.currentTimeMillis() + 300;
        TestApp.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    /** Home, "mine", "my résumé": the résumé screen once it shows the name. */
    static ActivityController<Activity> resumeScreen(HomePersonActivity home, JsonObject user, String name) {
        View mine = mine(home, Table.str(user, "nickName"));
        ActivityController<Activity> c = follow(home, mine.findViewById(R.id.my_jianli_tv));
        TestApp.idleUntil(() -> name.equals(TestApp.text(c.get(), R.id.tv_name)));
        layout();
        return c;
    }

    /** Presses the positive button of the alert dialog shown last. */
    static void confirm() {
        Dialog d = shownLast();
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestApp.idle();
    }

    static Fragment shown(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return f;
        }
        return null;
    }
}
