/*
 * Tests that the app logs in to the chat service by itself and out of it again. The company home
 * logs in when its messages tab opens, and the person home logs in when it starts. Each test first
 * signs a fresh user into the app and logs chat out, so any chat user seen afterwards comes from
 * the screen under test. Other checks cover logging out from settings, the person home's unread
 * count after an RxBus NEW_MESSAGE event, and a home destroyed before the chat login answers.
 */
package com.talretix.ankao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui.activity.SettingAct;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.utils.JGUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.ResumeArea;
import cn.jpush.im.android.api.JMessageClient;
import com.brivotra.common.rx.RxBus;
import com.common.event.EventArgs;
import com.common.event.EventTypes;

/** The company's messages tab logs in to chat with its JGUtils account; logging out of the app logs out of chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatLoginTest {

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @Test
    public void messagesTabLogsInAndSettingsLogOut() {
        int id = ChatKit.login(ChatKit.user(true), true);
        // Logging out here means getMyInfo turns non-null again only if the messages tab performs
        // the login.
        JMessageClient.logout();
        HomeCompanyActivity home = TestApp.open(HomeCompanyActivity.class);
        ChatKit.messagesTab(home);
        TestApp.idleUntil(() -> JMessageClient.getMyInfo() != null);
        // The company account is JGUtils.getAcc with true; the person test below expects the same
        // call with false for its id.
        assertEquals(JGUtils.getAcc(id, true), JMessageClient.getMyInfo().getUserName());

        // a later login of the same user (the account exists now) passes the password check
        JMessageClient.logout();
        ChatKit.messagesTab(TestApp.open(HomeCompanyActivity.class));
        TestApp.idleUntil(() -> JMessageClient.getMyInfo() != null);

        SettingAct settings = TestApp.open(SettingAct.class);
        TestApp.click(settings, R.id.tv_logout);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicks the positive button of the newest dialog, the one the logout item opened, before
        // checking that no chat user remains.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertNull(JMessageClient.getMyInfo());
    }

    @Test
    public void personHomeLogsInToChatAndFollowsNewMessages() {
        int id = ChatKit.login(ChatKit.user(false), false);
        JMessageClient.logout();
        TestApp.open(HomePersonActivity.class);
        TestApp.idleUntil(() -> JMessageClient.getMyInfo() != null);
        assertEquals(JGUtils.getAcc(id, false), JMessageClient.getMyInfo().getUserName());

        // unReadMsg is static, so its value is taken before the notice is added, and the wait asks
        // for exactly one more.
        int before = HomePersonActivity.unReadMsg;
        ResumeArea.notice(TestApp.backend().store(), 1, id, "通知", "新职位", "有新的职位。");
        RxBus.getDefault().post(new EventArgs(EventTypes.NEW_MESSAGE));
        TestApp.idleUntil(() -> HomePersonActivity.unReadMsg == before + 1);
    }

    @Test
    public void leavingTheHomeBeforeTheChatLoginAnswersKeepsTheAppRunning() {
        ChatKit.login(ChatKit.user(true), true);
        JMessageClient.logout();
        ActivityController<HomeCompanyActivity> home = Robolectric.buildActivity(HomeCompanyActivity.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.home_tabs)).getChildAt(1).performClick(); // the messages tab
        // The activity is destroyed right after the tab click, yet the wait still expects the chat
        // login to complete without the app failing.
        home.pause().stop().destroy(); // left at once
        TestApp.idleUntil(() -> JMessageClient.getMyInfo() != null);
    }
}
