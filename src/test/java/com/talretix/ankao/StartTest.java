/*
 * Drives the app's start under Robolectric and checks which screen each step opens. A first run
 * goes splash, guide, subject choice, home. Once the "isGuide" preference is "true", the splash
 * waits and then opens subject choice or home depending on whether a subject is saved. Each test
 * builds every screen itself from the intent its predecessor started, fetched through next. A back
 * press during the wait must leave nothing started.
 */
package com.talretix.ankao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.GuideActivity;
import com.talretix.ankao.ui_per.activity.SelectClassAct;
import com.talretix.ankao.ui_per.activity.SplashActivity;
import com.talretix.ankao.utils.SharePUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


/** The app's start: splash → guide → subject → home, and a later start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before each test so the screens do not depend on earlier tests' grants.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Idling first lets starts posted to the main looper happen. The result is null when nothing
     * was started, which the later-start test relies on.
     */
    static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughGuideAndSubjectToHome() {
        // With fresh preferences the splash goes to the guide.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        View start = guide.findViewById(R.id.guide_ib_start);
        // The start button stays hidden until the last page, index 2, is shown.
        assertEquals(View.GONE, start.getVisibility());
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        intent = next(guide);
        assertEquals(SelectClassAct.class.getName(), intent.getComponent().getClassName());

        SelectClassAct select = Robolectric.buildActivity(SelectClassAct.class, intent).setup().get();
        // The third subject must save id 10003 and its name, as checked below, before home opens.
        select.findViewById(R.id.class3_tv).performClick();
        intent = next(select);
        assertEquals(HomePersonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10003, MyApplication.subjectId);
        assertEquals("消防设施操作员(高级)", SharePUtils.getSubjectName());
        // Only checks that home builds and resumes without throwing.
        Robolectric.buildActivity(HomePersonActivity.class, intent).setup();
    }

    @Test
    public void laterStartWaitsThenOpensSubjectChoiceOrHome() {
        // Marks the guide as seen in the "ankao" preferences. commit writes synchronously, so the
        // splash built next reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ankao", Context.MODE_PRIVATE)
                .edit().putString("isGuide", "true").commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle runs only tasks due now, so the delayed start has not happened yet and no intent is
        // returned.
        assertNull(next(splash));
        // Advancing the clock 3 s runs the delayed start. With no subject saved it opens subject
        // choice.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(SelectClassAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SharePUtils.saveSubjectId(10001, "消防设施操作员(初级)");
        // A new splash reads the saved subject and goes to home after the same wait.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(HomePersonActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheLaterStartsWaitOpensNothing() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ankao", Context.MODE_PRIVATE)
                .edit().putString("isGuide", "true").commit();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is pressed and the screen destroyed before the delay ends. The assertion below then
        // requires the pending start to be dropped rather than run after the 3 s advance.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
