package com.talretix.ankao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brivotra.common.rx.RxBus;
import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.talretix.ankao.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.service.JPushMessageReceiver;
import io.reactivex.disposables.Disposable;

/** Job 5: a push notification opened launches the app and posts NEW_MESSAGE; one that only arrives is logged. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void openedNotificationLaunchesAppAndPostsNewMessage() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> events = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(EventArgs.class).subscribe(e -> events.add(e.getType()));

        app.sendBroadcast(push(JPushMessageReceiver.ACTION_NOTIFICATION_RECEIVED));
        TestApp.idle();
        assertTrue(events.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED));
        TestApp.idle();
        subscription.dispose();
        assertEquals(List.of(EventTypes.NEW_MESSAGE), events);
        assertEquals("com.talretix.ankao.ui_per.activity.SplashActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent push(String action) {
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_MSG_ID, "m1")
                .putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_TITLE, "安考")
                .putExtra(JPushMessageReceiver.EXTRA_ALERT, "您有新的消息");
    }
}
