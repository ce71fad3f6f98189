/*
 * Sends JPush broadcasts to the app and checks how it reacts. The Answers subscriber counts
 * MessageEvent posts on the default EventBus. This lets the test wait until the company home has
 * answered its first unread-count query before taking the baseline count. A notification that only
 * arrives must start no activity. An opened one must raise the static unread count by one, show
 * the red point and start the splash activity.
 */
package com.talretix.ankao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.bean.MessageEvent;
import com.talretix.ankao.ui_com.HomeCompanyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ResumeArea;
import cn.jpush.android.service.JPushMessageReceiver;

/** A push notification opened launches the app and refreshes the home's unread badge; one that only arrives is logged. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Counts the home's unread-count answers. */
    public static class Answers {
        int count;

        @Subscribe
        public void on(MessageEvent event) {
            count++;
        }
    }

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @Test
    public void openedNotificationLaunchesAppAndRefreshesBadge() {
        Application app = RuntimeEnvironment.getApplication();
        int id = ChatKit.login(ChatKit.user(true), true);
        Answers answers = new Answers();
        // Registering before the home opens makes its first answer countable; the subscriber is
        // unregistered after the wait, so later posts no longer reach it.
        EventBus.getDefault().register(answers);
        HomeCompanyActivity home = TestApp.open(HomeCompanyActivity.class);
        ChatKit.messagesTab(home);
        TestApp.idleUntil(() -> answers.count > 0);
        int before = HomeCompanyActivity.unReadMsg;
        // Adds one notice for this user in the backend, so the next unread-count query returns one
        // more than before.
        ResumeArea.notice(TestApp.backend().store(), 2, id, "认证通知", "企业认证已通过", "您的企业认证已通过审核。");

        app.sendBroadcast(push(JPushMessageReceiver.ACTION_NOTIFICATION_RECEIVED));
        TestApp.idle();
        // A notification that only arrives starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED));
        TestApp.idleUntil(() -> HomeCompanyActivity.unReadMsg == before + 1);
        EventBus.getDefault().unregister(answers);
        assertEquals(View.VISIBLE, home.findViewById(R.id.red_point_iv).getVisibility());
        assertEquals("com.talretix.ankao.ui_per.activity.SplashActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent push(String action) {
        // setPackage limits the broadcast to this app's receivers; the extras carry a message id,
        // a title and an alert text.
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_MSG_ID, "m1")
                .putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_TITLE, "安考")
                .putExtra(JPushMessageReceiver.EXTRA_ALERT, "您有新的消息");
    }
}
