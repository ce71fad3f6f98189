/*
 * Walks a new user's start through the app and saves a PNG of each screen. It starts BackendServer
 * on a free port and publishes its address in the ankao.api.url property, then grants the
 * permissions, both before the first activity is built. It then goes splash, guide, subject choice
 * and person home. Each step idles the main looper, takes the intent the current screen started,
 * builds that activity with the intent, lets network answers land and draws the window into
 * target/screens. The server is stopped in the finally block even when a step throws.
 */
package com.talretix.ankao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talretix.ankao.ui_per.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The README's start command: the backend stand-in, then the launcher under Robolectric, going from screen to
 * screen as a new user would, with a screenshot of each screen in target/screens/.
 * Not a test (no *Test name): run it with mvn test -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    /**
     * Numbers the screenshots in the order taken, so this run writes 01-splash through
     * 05-home-person, with the third being 03-guide-last-page.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("ankao.api.url", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        try {
            // The splash screen is built directly; every later screen comes from the intent its
            // predecessor started.
            Activity activity = open(Robolectric.buildActivity(SplashActivity.class).setup().get(), "splash");
            activity = follow(activity, "guide");
            ((ViewPager) activity.findViewById(R.id.guide_vp)).setCurrentItem(2, false);
            idle();
            screenshot(activity, "guide-last-page");
            activity.findViewById(R.id.guide_ib_start).performClick();
            activity = follow(activity, "select-subject");
            // Picks the first subject; the screen that choice starts is the last one captured.
            activity.findViewById(R.id.class1_tv).performClick();
            follow(activity, "home-person");
        } finally {
            server.stop();
        }
    }

    /**
     * If the screen started nothing, getNextStartedActivity returns null and the next line throws,
     * ending the run.
     */
    private Activity follow(Activity from, String name) throws Exception {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("AppRun: " + from.getClass().getSimpleName() + " -> " + intent.getComponent().getShortClassName());
        // Turns the intent's component name into a class; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent to buildActivity hands its extras to the new screen, as a real start
        // would.
        return open(Robolectric.buildActivity(type, intent).setup().get(), name);
    }

    private Activity open(Activity activity, String name) throws Exception {
        // Idle alone runs only tasks already posted, and answers from other threads arrive later,
        // so 20 rounds of idle plus a 100 ms sleep give them about 2 s.
        for (int i = 0; i < 20; i++) { // let the screen's network answers land before the screenshot
            idle();
            Thread.sleep(100);
        }
        idle();
        screenshot(activity, name);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The decor view is measured and laid out exactly at 720×1280 before drawing, because nothing
     * else sizes it to a fixed frame. Native graphics mode makes the drawing real pixels. Files
     * with the same name are overwritten on the next run.
     */
    private void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppRun: screenshot " + file);
    }
}
