/*
 * Drives the person-side profile screens through Robolectric against the test backend. One test
 * edits basic info, checks that a bad email is refused, attaches a camera photo, then confirms the
 * stored user row and the refreshed nickname. The other seeds a pending certificate and a matching
 * registry entry, runs real-name verification and checks that both rows end up verified. Each test
 * signs in a fresh user with ResumeKit.login, builds the person home, opens the "mine" tab and
 * follows a header link, so the screen under test is started by the home's own click.
 */
package com.talretix.ankao.resume;

import static com.talretix.ankao.resume.ResumeKit.follow;
import static com.talretix.ankao.resume.ResumeKit.pick;
import static com.talretix.ankao.resume.ResumeKit.store;
import static com.talretix.ankao.resume.ResumeKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_per.HomePersonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Table;

/** Editing the person's basic info (with a camera avatar) and the real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Built inside each test after login, so the home starts with the saved login already in
     * place.
     */
    private ActivityController<HomePersonActivity> home;

    @Before
    public void setUp() {
        // Called first so the backend exists before login inserts users and issues a token.
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        // Null when a test fails before building the home, so there is nothing to tear down then.
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void editBasicInfoWithCameraAvatarIsSavedAndShownAgain() throws Exception {
        JsonObject user = ResumeKit.login();
        home = ResumeKit.home();
        View mine = ResumeKit.mine(home.get(), Table.str(user, "nickName"));
        Activity info = follow(home.get(), mine.findViewById(R.id.m_user_cl)).get();
        assertEquals(Table.str(user, "phone"), TestApp.text(info, R.id.tv_phone));
        TestApp.type(info, R.id.tv_name, "张三");
        TestApp.click(info, R.id.rl_position);
        // pick sets the dialog's wheels in order (year, month, day) and presses 确定, so the
        // birthday text then reads 1992-03-15.
        pick(1992, 3, 15);
        TestApp.click(info, R.id.rl_sex);
        // The sex dialog has one wheel; index 1 is what the next assertions expect to show as 女.
        pick(1);
        assertEquals("1992-03-15", TestApp.text(info, R.id.tv_birthday));
        assertEquals("女", TestApp.text(info, R.id.tv_sex));
        // An address with nothing after the @ must be refused: the toast appears and the screen
        // stays open.
        TestApp.type(info, R.id.tv_email, "zs@");
        TestApp.click(info, R.id.tv_save);
        TestApp.idleUntil(() -> "邮箱格式不正确".equals(TestApp.lastToast()));
        assertTrue(!info.isFinishing());

        TestApp.type(info, R.id.tv_email, "zs@test.example");
        // photo clears FileProvider's cached roots and chooses the camera. It then writes a 40x30
        // JPEG where the capture intent points and waits for the files table to grow, so the
        // upload has finished before saving.
        ResumeKit.photo(info, info.findViewById(R.id.iv_header), true);
        TestApp.click(info, R.id.tv_save);
        TestApp.idleUntil(info::isFinishing);
        // The last files row is the avatar just uploaded, since photo waited for exactly that
        // insertion.
        JsonObject file = store().table("files").all().get(store().table("files").size() - 1);
        // The base URL ends with a slash, so the expected avatar URL is base + download path +
        // file id + .jpg.
        assertEquals(TestApp.backend().url() + "api/file/download/" + Table.num(file, "id") + ".jpg", Table.str(user, "headimgurl"));
        assertEquals("1992-03-15", Table.str(user, "birth"));
        assertEquals("女", Table.str(user, "sex"));
        assertEquals("zs@test.example", Table.str(user, "email"));
        // Pauses and resumes the home as when the info screen closes, so the mine tab can show the
        // new nickname.
        ResumeKit.back(home);
        TestApp.idleUntil(() -> "张三".equals(text(mine, R.id.m_nick_tv)));
    }

    @Test
    public void realNameWithTheCertificateCheckShowsTheBackendAnswer() {
        JsonObject user = ResumeKit.login();
        // A certificate on the user's résumé, still pending (verified 2) until real-name
        // verification checks it.
        JsonObject cert = new JsonObject();
        cert.addProperty("rid", Table.num(ResumeKit.resume(user), "id"));
        cert.addProperty("certificateName", "消防设施操作员");
        cert.addProperty("certificateNo", "3101202000123");
        cert.addProperty("verified", 2);
        store().table("resume_certs").insert(cert);
        // Registry entry that matches the name, ID number and certificate number entered below.
        JsonObject issued = new JsonObject();
        issued.addProperty("realName", "张三");
        issued.addProperty("idcardNo", "11010519491231002X");
        issued.addProperty("certificateNo", "3101202000123");
        store().table("cert_registry").insert(issued);
        home = ResumeKit.home();
        View mine = ResumeKit.mine(home.get(), Table.str(user, "nickName"));
        Activity auth = follow(home.get(), mine.findViewById(R.id.my_renzheng_tv)).get();

        // With both fields empty, the first complaint is about the ID number.
        TestApp.click(auth, R.id.tv_sure);
        assertEquals("身份证号不能为空", TestApp.lastToast());
        TestApp.type(auth, R.id.tv_name, "张三");
        // Differs from the registry ID number only in its last character, and is refused with the
        // incorrect-number toast.
        TestApp.type(auth, R.id.tv_id_card, "110105194912310021");
        TestApp.click(auth, R.id.tv_sure);
        TestApp.idleUntil(() -> "身份证号码不正确".equals(TestApp.lastToast()));

        TestApp.type(auth, R.id.tv_id_card, "11010519491231002X");
        TestApp.click(auth, R.id.checkbox);
        TestApp.click(auth, R.id.tv_sure);
        // A one-element array lets the lambda hand out the dialog it found. The wait ends only
        // when the latest dialog is the agreement with its web view.
        Dialog[] agreement = new Dialog[1];
        TestApp.idleUntil(() -> (agreement[0] = ShadowDialog.getLatestDialog()) != null
                && agreement[0].findViewById(R.id.webview) != null);
        agreement[0].findViewById(R.id.btn_sure).performClick();
        // All shown dialogs are searched, not only the latest. The answer must report one
        // certificate passed and none failed.
        TestApp.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> {
            TextView answer = d.findViewById(android.R.id.message);
            return answer != null && "实名认证成功，证书认证通过1本，未通过0本".contentEquals(answer.getText());
        }));
        // The check marks the user as verified and moves the pending certificate from 2 to 1.
        assertEquals(1, Table.num(user, "isVerified"));
        assertEquals(1, Table.num(cert, "verified"));
    }
}
