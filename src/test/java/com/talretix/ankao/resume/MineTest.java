/*
 * Checks the person's "mine" tab, reached through ResumeKit.home and ResumeKit.mine. The first
 * test checks the header's masked phone number and the avatar handed to the chat client; the
 * second checks the feedback, about and customer-service entries. The avatar test stores a
 * generated PNG in the backend's files table and points the user's head image URL at its download
 * path, so the app fetches real bytes. home is built inside each test after the user's profile is
 * set.
 */
package com.talretix.ankao.resume;

import static com.talretix.ankao.resume.ResumeKit.follow;
import static com.talretix.ankao.resume.ResumeKit.store;
import static com.talretix.ankao.resume.ResumeKit.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

import backend.Table;
import cn.jpush.im.android.api.JMessageClient;

/** The person's "mine" tab: its header, feedback, about and customer service. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private ActivityController<HomePersonActivity> home;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        // home stays null if a test fails before building it, so tearDown only destroys what
        // exists.
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void headerShowsProfileAndHandsTheAvatarToChat() throws Exception {
        JsonObject user = ResumeKit.login();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 image of type 1 (TYPE_INT_RGB) written as PNG gives the exact bytes the avatar
        // file must match.
        ImageIO.write(new java.awt.image.BufferedImage(8, 8, 1), "png", png);
        JsonObject file = new JsonObject();
        file.addProperty("contentType", "image/png");
        file.addProperty("data", Base64.getEncoder().encodeToString(png.toByteArray()));
        store().table("files").insert(file);
        // The download URL is the backend's base URL, the file download path and the new row's id
        // with a .png ending.
        user.addProperty("headimgurl", TestApp.backend().url() + "api/file/download/" + Table.num(file, "id") + ".png");
        // The nickname must equal the one passed to ResumeKit.mine below.
        user.addProperty("nickName", "小李");
        home = ResumeKit.home();
        View mine = ResumeKit.mine(home.get(), "小李");
        String phone = Table.str(user, "phone");
        // The header keeps the first three digits and everything from index 7 on, with four stars
        // between; for 13712345678 it reads 137****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(mine, R.id.m_desp_tv));
        // the avatar file is written off the main thread: an earlier test's download may land first
        TestApp.idleUntil(() -> {
            // Until the chat client has an avatar file, reading it throws, and that counts as not
            // yet rather than a failure.
            try {
                return Arrays.equals(png.toByteArray(), Files.readAllBytes(new File(JMessageClient.getMyInfo().getAvatar()).toPath()));
            } catch (Exception noAvatarYet) {
                return false;
            }
        });
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(JMessageClient.getMyInfo().getAvatar()).toPath()));
    }

    @Test
    public void feedbackAboutAndCustomerService() {
        JsonObject user = ResumeKit.login();
        home = ResumeKit.home();
        View mine = ResumeKit.mine(home.get(), Table.str(user, "nickName"));

        Activity feedback = follow(home.get(), mine.findViewById(R.id.m_yijian_cl)).get();
        // Submitting with no content is refused with a toast before anything is saved.
        TestApp.click(feedback, R.id.tv_submit);
        assertEquals("请输入反馈内容", TestApp.lastToast());
        TestApp.type(feedback, R.id.et_content, "题库能否增加解析");
        TestApp.type(feedback, R.id.et_contact, "li@test.example");
        TestApp.click(feedback, R.id.tv_submit);
        // The screen finishes once the save returns; the stored feedback row, found by user id,
        // must hold both typed fields.
        TestApp.idleUntil(feedback::isFinishing);
        JsonObject row = store().table("feedback").first("user_id", Table.num(user, "id"));
        assertEquals("题库能否增加解析", Table.str(row, "content"));
        assertEquals("li@test.example", Table.str(row, "contact"));

        Activity about = follow(home.get(), mine.findViewById(R.id.m_about_cl)).get();
        // The about screen's web view must have loaded a fixed page address.
        assertEquals("https://www.appmaker.example/images/ours.html",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());

        ResumeKit.drain(home.get());
        mine.findViewById(R.id.m_kefu_cl).performClick();
        TestApp.idle();
        // The dialog's text starts a dial intent for the service number from the app's string
        // resources, and the dialog must close as it does.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView).performClick();
        Intent dial = TestApp.next(home.get());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + home.get().getString(R.string.tel_service), dial.getDataString());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
