/*
 * Covers the settings screen and account security for signed-in users against the shared
 * BackendServer. It checks the version label, the cache size and its clearing, and the agreement
 * page. It also checks the update check, which reads rows inserted into the app_versions table,
 * and logout, which resets user, role and token. The account security screen masks the phone, and
 * ForgetActivity opens in change-password mode with the phone filled in. Confirmation dialogs are
 * answered through confirm.
 */
package com.talretix.ankao.account;

import static com.talretix.ankao.TestApp.awaitNext;
import static com.talretix.ankao.TestApp.click;
import static com.talretix.ankao.TestApp.idle;
import static com.talretix.ankao.TestApp.idleUntil;
import static com.talretix.ankao.TestApp.lastToast;
import static com.talretix.ankao.TestApp.next;
import static com.talretix.ankao.TestApp.open;
import static com.talretix.ankao.TestApp.text;
import static com.talretix.ankao.TestApp.type;
import static com.talretix.ankao.account.AccountKit.opens;
import static com.talretix.ankao.account.AccountKit.phone;
import static com.talretix.ankao.account.AccountKit.signIn;
import static com.talretix.ankao.account.AccountKit.smsCode;
import static com.talretix.ankao.account.AccountKit.store;
import static com.talretix.ankao.account.AccountKit.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.ui.activity.SettingAct;
import com.talretix.ankao.ui_com.activity.AccountSettingAct;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.ForgetActivity;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Table;

/** Settings, account security. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Presses the positive button of the most recent AlertDialog and runs what that click posts.
     * If no dialog was shown yet, the call throws.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Inserts a release row into app_versions with a download URL built from the version name, for
     * example ankao-1.1.0.apk.
     */
    private static JsonObject version(int code, String name) {
        JsonObject v = new JsonObject();
        v.addProperty("versionCode", code);
        v.addProperty("versionName", name);
        v.addProperty("content", "修复若干问题");
        v.addProperty("url", "http://download.example/ankao-" + name + ".apk");
        return store().table("app_versions").insert(v);
    }

    @Test
    public void settingsShowVersionClearCacheOpenAgreementAndCheckForUpdate() throws Exception {
        signIn(user(phone(), 1));
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // Writes 2048 bytes into the external cache so the size label has something to show, then
        // waits until it begins with "2".
        Files.write(new File(cache, "pic.tmp").toPath(), new byte[2048]);
        Activity setting = open(SettingAct.class);
        assertEquals("1.0.0", text(setting, R.id.version_tv));
        idleUntil(() -> text(setting, R.id.cache_tv).startsWith("2"));
        click(setting, R.id.constraintLayout6);
        confirm();
        // After confirming, the label must read "0KB" and the directory must be empty.
        idleUntil(() -> "0KB".equals(text(setting, R.id.cache_tv)));
        assertEquals(0, cache.list().length);

        click(setting, R.id.constraintLayout8);
        Activity web = open(opens(WebActivity.class, awaitNext(setting)));
        // The agreement is loaded as data into the WebView, so its HTML is read from the last
        // loadDataWithBaseURL call.
        String page = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("欢迎使用本应用"));

        // With a release matching the installed 1.0.0, the check reports up to date. After code 2
        // / 1.1.0 is added, it shows a dialog titled with the new name.
        version(1, "1.0.0");
        click(setting, R.id.constraintLayout7);
        idleUntil(() -> "已是最新版本".equals(lastToast()));
        version(2, "1.1.0");
        click(setting, R.id.constraintLayout7);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(update).getTitle().toString());
        confirm();
        // Confirming the update dialog starts a VIEW intent on the apk URL.
        Intent download = next(setting);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/ankao-1.1.0.apk", download.getDataString());
    }

    @Test
    public void logoutClearsUserAndRoleAndGoesBackToThePersonHome() {
        // A company user is used so that logout's role reset to 0 is visible.
        signIn(user(phone(), 2));
        Activity setting = open(SettingAct.class);
        click(setting, R.id.tv_logout);
        confirm();
        Intent home = opens(HomePersonActivity.class, next(setting));
        assertTrue(home.getBooleanExtra("logout", false));
        assertNull(SharePUtils.getUserInfo());
        assertEquals(0, SettingConfig.getValue("key_user_role", 0));
        assertEquals("", SettingConfig.getToken());
    }

    @Test
    public void accountSecurityMasksThePhoneAndChangesThePassword() {
        String phone = phone();
        JsonObject user = user(phone, 2);
        // The email is set on the row before signIn, so the saved login info carries it.
        user.addProperty("email", "hr@fire.example");
        signIn(user);
        Activity account = open(AccountSettingAct.class);
        // Phones are 11 digits, so 13712345678 is shown as 137****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(account, R.id.acc_phone_tv));
        assertEquals("hr@fire.example", text(account, R.id.acc_email_tv));

        click(account, R.id.acc_psd_cl);
        Activity change = open(opens(ForgetActivity.class, next(account)));
        assertEquals("修改密码", text(change, R.id.tv_title));
        // In change mode the phone field is pre-filled with the signed-in user's phone.
        assertEquals(phone, text(change, R.id.et_phone));
        type(change, R.id.et_code, smsCode(change, R.id.tv_code, phone));
        type(change, R.id.et_pwd, "secret9");
        click(change, R.id.tv_sure);
        idleUntil(change::isFinishing);
        assertEquals("secret9", Table.str(user, "password"));
        // Changing the password keeps the user signed in with the same token, unlike the reset
        // from the login screen.
        assertNotNull(SharePUtils.getUserInfo());
        assertEquals(store().tokenOf(Table.num(user, "id")), SettingConfig.getToken());
    }
}
