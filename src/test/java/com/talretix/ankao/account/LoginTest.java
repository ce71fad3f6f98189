/*
 * Exercises login, registration, password reset, WeChat login and a session replaced elsewhere
 * against the shared BackendServer. Each test makes users with fresh phone numbers through
 * AccountKit, since the backend's data outlives single tests. It then types into and clicks the
 * screens, and waits with idleUntil for the backend's answer to show up as a toast, a finishing
 * screen or a saved user. The assertions compare what the app saved in SharePUtils and
 * SettingConfig with the backend Store, for example the saved token against the token the Store
 * holds for the user.
 */
package com.talretix.ankao.account;

import static com.talretix.ankao.TestApp.awaitNext;
import static com.talretix.ankao.TestApp.click;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.event.WeChatBusEvent;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_per.activity.BindActivity;
import com.talretix.ankao.ui_per.activity.ForgetActivity;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.talretix.ankao.ui_per.activity.RegisterActivity;
import com.talretix.ankao.ui_per.activity.RoleChangeComAct;
import com.talretix.ankao.ui_per.activity.RoleSelectAct;
import com.talretix.ankao.utils.SharePUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Table;

/** Log in, register, forgotten password, WeChat login, a session taken over. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Starts the backend, or reuses it, before the first screen of this class is opened.
        TestApp.backend();
    }

    /**
     * Always differs from the real code: "000000" gives "000001", any other code gives "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }

    /**
     * Only fills in the fields and clicks; the backend's answer lands later, so callers wait for
     * it.
     */
    private static void login(Activity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.tv_sure_login);
    }

    @Test
    public void loginRefusesEmptyFieldsShowsTheBackendErrorAndGoesOnByRole() {
        String phone = phone();
        JsonObject person = user(phone, 1);
        Activity login = open(LoginActivity.class);
        // The empty form is refused on the phone first; the password is checked only once a phone
        // is typed.
        click(login, R.id.tv_sure_login);
        assertEquals("手机号不能为空", lastToast());
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_sure_login);
        assertEquals("密码不能为空", lastToast());

        // AccountKit users have password 123456, so 654321 gets the backend's error toast and
        // nothing is saved.
        login(login, phone, "654321");
        idleUntil(() -> "密码错误".equals(lastToast()));
        assertNull(SharePUtils.getUserInfo());

        // Identity 1 leads to role choice. The token saved by the app must be the one the Store
        // issued for this user.
        login(login, phone, "123456");
        opens(RoleSelectAct.class, awaitNext(login));
        assertEquals(phone, SharePUtils.getUserInfo().getPhone());
        assertEquals(store().tokenOf(Table.num(person, "id")), SettingConfig.getToken());

        // Identity 2 skips role choice and lands on the company home with the company flag set. A
        // new login screen is used so its next started intent is unambiguous.
        String boss = phone();
        user(boss, 2);
        Activity again = open(LoginActivity.class);
        login(again, boss, "123456");
        opens(HomeCompanyActivity.class, awaitNext(again));
        assertTrue(SettingConfig.isCompany());
    }

    @Test
    public void registerChecksTheSmsCodeAndTheNewUserLogsIn() {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        Activity register = open(opens(RegisterActivity.class, next(login)));
        String phone = phone();
        type(register, R.id.et_phone, phone);
        // smsCode clicks "get code" and waits until the Store has a code for this phone and the
        // button text has changed.
        String code = smsCode(register, R.id.tv_code, phone);
        type(register, R.id.et_code, wrong(code));
        type(register, R.id.et_pwd, "abc123");
        click(register, R.id.tv_sure_register);
        // The register form is sent with the wrong code and must be refused by the backend.
        idleUntil(() -> "验证码错误".equals(lastToast()));

        type(register, R.id.et_code, code);
        click(register, R.id.tv_sure_register);
        // Success finishes the screen, and the users table then holds the password exactly as
        // typed.
        idleUntil(register::isFinishing);
        assertEquals("abc123", Table.str(store().users().first("phone", phone), "password"));

        // The first login screen is still usable after the register screen finished.
        login(login, phone, "abc123");
        opens(RoleSelectAct.class, awaitNext(login));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String phone = phone();
        user(phone, 1);
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        // ForgetActivity is reached from login in its forgotten-password mode, shown by the title.
        // SettingsTest opens it in change mode.
        Activity forget = open(opens(ForgetActivity.class, next(login)));
        assertEquals("忘记密码", text(forget, R.id.tv_title));
        type(forget, R.id.et_phone, phone);
        String code = smsCode(forget, R.id.tv_code, phone);
        type(forget, R.id.et_code, wrong(code));
        type(forget, R.id.et_pwd, "newpass1");
        click(forget, R.id.tv_sure);
        idleUntil(() -> "验证码错误".equals(lastToast()));

        type(forget, R.id.et_code, code);
        click(forget, R.id.tv_sure);
        idleUntil(forget::isFinishing);
        // Resetting the password must not sign anyone in.
        assertNull(SharePUtils.getUserInfo());

        // The old password is now refused and the new one accepted.
        login(login, phone, "123456");
        idleUntil(() -> "密码错误".equals(lastToast()));
        login(login, phone, "newpass1");
        opens(RoleSelectAct.class, awaitNext(login));
    }

    @Test
    public void weChatLoginBindsAPhoneAndSignsIn() {
        // Prefixing phone() keeps the openid unique across tests. The property is cleared in
        // finally so later tests never see it. The saved LoginInfo is later expected to carry this
        // openid.
        String openid = "wx" + phone();
        System.setProperty("umeng.identity", "openid=" + openid + ";unionid=u" + openid
                + ";name=微信用户;gender=男;iconurl=http://img.example/wx.png;city=杭州;province=浙江;country=中国");
        try {
            Activity login = open(LoginActivity.class);
            click(login, R.id.ll_wechat);
            // An openid with no user yet leads to the bind screen, where a phone is attached.
            Activity bind = open(opens(BindActivity.class, awaitNext(login)));
            String phone = phone();
            type(bind, R.id.et_phone, phone);
            type(bind, R.id.et_code, smsCode(bind, R.id.tv_code, phone));
            click(bind, R.id.tv_sure_login);
            // Binding finishes by saving the user, so the wait ends there.
            idleUntil(() -> SharePUtils.getUserInfo() != null);
            LoginInfo info = SharePUtils.getUserInfo();
            assertEquals(phone, info.getPhone());
            assertEquals(openid, info.getOpenid());
            assertEquals(store().tokenOf(info.getUser_id()), SettingConfig.getToken());

            // WeChat's own code → token → user info path, answered by the backend stand-in
            SharePUtils.clearUser();
            // The user is cleared and the code event is delivered straight to the login screen.
            // Because the openid is now bound, this path ends at role choice with the same phone.
            LoginActivity again = open(LoginActivity.class);
            again.weChatBusEvent(new WeChatBusEvent("wx-code"));
            opens(RoleSelectAct.class, awaitNext(again));
            assertEquals(phone, SharePUtils.getUserInfo().getPhone());
        } finally {
            System.clearProperty("umeng.identity");
        }
    }

    @Test
    public void aSessionTakenOverElsewhereOpensLoginWithItsDialogAndClearsTheUser() {
        // Issuing a second token for the same user replaces the one signIn saved. The app's next
        // request with the old token then opens login with isJump set. Role 1 is set first so the
        // button on the role-change screen sends that request.
        JsonObject user = user(phone(), 1);
        signIn(user);
        SettingConfig.setValue("key_user_role", 1);
        store().issueToken(Table.num(user, "id"));
        Activity change = open(RoleChangeComAct.class);
        click(change, R.id.btn_per);
        Intent intent = opens(LoginActivity.class, awaitNext(change));
        assertTrue(intent.getBooleanExtra("isJump", false));

        // Opening login with that intent shows the notice dialog and clears both user and token.
        open(intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的账号在另一台设备登录", ((TextView) dialog.findViewById(R.id.tv_buy_title)).getText().toString());
        assertNull(SharePUtils.getUserInfo());
        assertEquals("", SettingConfig.getToken());
        // The refused request left the user's identity at 1.
        assertEquals(1, Table.num(user, "identity"));
    }
}
