package com.talretix.ankao.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.utils.SharePUtils;

import backend.AccountArea;
import backend.Store;
import backend.Table;

/** Account test helpers: fresh users in the backend, a login saved the way the app saves one. */
final class AccountKit {
    private static int next = (int) (System.nanoTime() % 1000000);

    private AccountKit() {
    }

    static Store store() {
        return TestApp.backend().store();
    }

    static String phone() {
        return String.format("137%08d", next++);
    }

    /** A registered user with password 123456; identity 1 job seeker, 2 recruiter. */
    static JsonObject user(String phone, int identity) {
        JsonObject user = new JsonObject();
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", "123456");
        user.addProperty("nickName", "用户" + phone.substring(7));
        user.addProperty("identity", identity);
        user.addProperty("phone_activate", 1);
        user.addProperty("status", 1);
        return store().users().insert(user);
    }

    /** Signs the user in as LoginActivity does: a fresh token, the LoginInfo saved. */
    static void signIn(JsonObject user) {
        String token = store().issueToken(Table.num(user, "id"));
        SharePUtils.saveUserInfo(new Gson().fromJson(AccountArea.loginInfo(user, token), LoginInfo.class));
    }

    /** Asserts the intent opens the given screen and returns it. */
    static Intent opens(Class<? extends Activity> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The SMS code the backend sent to the phone after a click on the screen's "get code". */
    static String smsCode(Activity screen, int codeButton, String phone) {
        String idle = TestApp.text(screen, codeButton);
        TestApp.click(screen, codeButton);
        // the screen has the answer once its button counts down
        TestApp.idleUntil(() -> store().lastSmsCode(phone) != null && !idle.equals(TestApp.text(screen, codeButton)));
        return store().lastSmsCode(phone);
    }
}
