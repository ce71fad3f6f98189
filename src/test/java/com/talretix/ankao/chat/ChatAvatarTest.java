/*
 * Checks, under Robolectric, that a recruiter who picks an album photo on the profile screen and
 * saves it ends up with that photo as the chat user's avatar. The test signs in a fresh recruiter
 * and opens the company home's messages tab so the chat login happens. It then fills the profile,
 * answers the album request with a generated PNG and clicks the title bar's menu to save. Finally
 * it asserts that the avatar path names an existing file and that the same path appears in the
 * chat user's JSON.
 */
package com.talretix.ankao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_com.activity.UserInfoAct;
import com.talretix.ankao.utils.SharePUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

/** The avatar saved on the recruiter's profile becomes the chat avatar, shown in the chat user's info. */
@RunWith(RobolectricTestRunner.class)
public class ChatAvatarTest {

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @Test
    public void profileAvatarIsHandedToChat() throws Exception {
        ChatKit.login(ChatKit.user(true), true);
        HomeCompanyActivity home = TestApp.open(HomeCompanyActivity.class);
        ChatKit.messagesTab(home);
        // Waits until both the chat login and the saved company user are in place, so the profile
        // edits run against a signed-in chat account.
        TestApp.idleUntil(() -> JMessageClient.getMyInfo() != null && SharePUtils.getCompanyUser() != null);

        Activity profile = TestApp.open(UserInfoAct.class);
        TestApp.type(profile, R.id.tv_name, "赵经理");
        TestApp.type(profile, R.id.tv_zhiwei, "招聘主管");
        TestApp.type(profile, R.id.tv_email, "zhao@fire.example");
        TestApp.click(profile, R.id.iv_header);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_album).performClick();
        TestApp.idle();
        // The album item starts an activity for result; answering its intent with RESULT_OK and
        // the file Uri of a 40 by 30 PNG gives the screen a real image as the user's choice.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        File photo = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestApp.idle();
        ViewGroup titleBar = profile.findViewById(R.id.titlebar);
        // Child 2 of the title bar is its right-hand menu, which saves; the test then waits until
        // the profile screen finishes.
        titleBar.getChildAt(2).performClick();
        TestApp.idleUntil(profile::isFinishing);

        UserInfo me = JMessageClient.getMyInfo();
        assertTrue(new File(me.getAvatar()).isFile());
        assertEquals(me.getAvatar(), new com.google.gson.JsonParser().parse(me.toJson()).getAsJsonObject().get("avatar").getAsString());
    }
}
