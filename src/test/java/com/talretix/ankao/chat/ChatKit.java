package com.talretix.ankao.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.utils.JGUtils;
import com.talretix.ankao.utils.SharePUtils;

import java.util.List;

import backend.AccountArea;
import backend.Store;
import backend.Table;
import cn.jpush.im.android.api.JMessageClient;

/** Users of their own signed in the way the app saves a login, and small ways to read the chat screens. */
final class ChatKit {
    private static int next = (int) (System.nanoTime() % 100000);

    private ChatKit() {
    }

    /** Registers a user with a fresh phone (a verified person, or a recruiter) and returns its row. */
    static JsonObject user(boolean company) {
        JsonObject user = new JsonObject();
        String phone = String.format("136%08d", next++);
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", "123456");
        user.addProperty("nickName", phone);
        user.addProperty("identity", company ? 2 : 1);
        user.addProperty("isVerified", 1);
        user.addProperty("status", 1);
        return TestApp.backend().store().users().insert(user);
    }

    /** Signs the user in as the app does (user info + role). */
    static int login(JsonObject user, boolean company) {
        Store store = TestApp.backend().store();
        String token = store.issueToken(Table.num(user, "id"));
        SharePUtils.clearUser();
        SharePUtils.saveUserInfo(new Gson().fromJson(AccountArea.loginInfo(user, token), LoginInfo.class));
        SettingConfig.setValue("key_user_role", company ? 2 : 1);
        return Table.num(user, "id");
    }

    /** Logs the person in to chat as the person home does: its JGUtils account and password. */
    static void chatAsPerson(int userId) {
        JMessageClient.login(JGUtils.getAcc(userId, false), JGUtils.getPass(userId), null);
    }

    /** Switches the company home to its messages tab. */
    static void messagesTab(FragmentActivity home) {
        ((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(1).performClick();
        TestApp.idle();
    }

    /** The conversation list shown in the activity (also inside a fragment's children), laid out tall. */
    static ListView conversations(FragmentActivity activity) {
        ListView list = find(activity.getSupportFragmentManager().getFragments());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static ListView find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            View list = f.getView() == null ? null : f.getView().findViewById(R.id.jchat_conversations);
            if (list != null && f.isVisible()) return (ListView) list;
            ListView child = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (child != null) return child;
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
