/*
 * Robolectric tests of the person home's practical tab, driven through the CourseKit and TestApp
 * helpers. Each test signs a person in, opens the home on that tab with CourseKit.operate and
 * keeps its controller in a field so tearDown can close it. The tests then tap rows and buttons,
 * catch the intent each tap starts, and open that screen with CourseKit.start to check the content
 * page, the video list and player, the buy dialog and the redirect to login. The last test folds
 * and unfolds a section to check that recycled rows get their own buttons back.
 */
package com.talretix.ankao.course;

import static com.talretix.ankao.course.CourseKit.click;
import static com.talretix.ankao.course.CourseKit.list;
import static com.talretix.ankao.course.CourseKit.row;
import static com.talretix.ankao.course.CourseKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.bean.MessageEvent;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.talretix.ankao.ui_per.activity.OperateVideoActivity;
import com.talretix.ankao.ui_per.activity.OpereteWebViewActivity;
import com.talretix.ankao.ui_per.activity.VideoDetailActivity;
import com.talretix.ankao.utils.SharePUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** The person home's practical tab: sections, free contents, the buy dialog, and the operation videos. */
@RunWith(RobolectricTestRunner.class)
public class OperateTest {
    /**
     * JUnit makes a new instance for each test, so this is null until a test opens the home, and
     * tearDown skips closing it when it stays null.
     */
    private ActivityController<HomePersonActivity> home;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with TestApp's backend; the exam helpers
        // reach the same backend's store through this call.
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        // Closes the home in lifecycle order; a test that failed before opening it leaves the
        // field null.
        if (home != null) home.pause().stop().destroy();
    }

    // rows of subject 10001: 0 free section, 1-3 its items; 4 locked section, 5-6 its items
    @Test
    public void freeSectionOpensItsContentAndLockedOneOffersTheCourse() {
        CourseKit.login();
        home = CourseKit.operate();
        Activity a = home.get();
        // Seven rows are the two section headers plus the three free and two locked items
        // described above, with both sections unfolded.
        assertEquals(7, list(a).getAdapter().getItemCount());
        assertEquals("第二篇 消防设施操作", text(row(a, 4), R.id.tv_subject_title));
        View tab = CourseKit.tab(home.get());
        // The countdown block only becomes visible once the exam data has arrived, so the exam
        // name is read only after that.
        TestApp.idleUntil(() -> tab.findViewById(R.id.ll_time).getVisibility() == View.VISIBLE);
        assertEquals("距离消防设施操作员(初级)实操考试还有", text(tab, R.id.tv_exam_name));
        // unReadMsg is a static field, so the test sets it directly; posting the event makes the
        // tab redraw its badge, and 120 is above 99, so the badge shows "99+".
        HomePersonActivity.unReadMsg = 120;
        EventBus.getDefault().post(new MessageEvent());
        TestApp.idle();
        assertEquals("99+", text(tab, R.id.msg_num_tv));

        // the third item of the free section (a position past the number of sections) unfolds on the first tap
        View item = row(a, 3);
        click(item.findViewById(R.id.rl_operate));
        assertEquals(View.VISIBLE, item.findViewById(R.id.ll_operate).getVisibility());
        click(item.findViewById(R.id.tv_koushu));
        // Waits for the intent the tap starts, without creating that screen yet.
        Intent content = TestApp.awaitNext(a);
        assertEquals(OpereteWebViewActivity.class.getName(), content.getComponent().getClassName());
        assertTrue(content.getStringExtra("content").contains("应急广播"));

        // Row 5 belongs to the locked section, so the tap shows the buy dialog instead of
        // unfolding the row.
        click(row(a, 5).findViewById(R.id.rl_operate));
        assertEquals("您还没有购买消防设施操作员(初级)实操课程", text(CourseKit.dialog(), R.id.tv_buy_title));

        // the content screen: the font dialog's largest step sets the text zoom
        Activity web = CourseKit.start(content);
        assertEquals("消防应急广播的操作", TestApp.text(web, R.id.tv_title));
        TestApp.click(web, R.id.iv_ziti);
        View bar = CourseKit.dialog().findViewById(R.id.is_seekbar);
        // Lays out the dialog so the seek bar has a real width, which the touch below needs.
        CourseKit.layout();
        long t = SystemClock.uptimeMillis();
        // A down and an up at x = the bar's width land on its right end, which selects the largest
        // step.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth(), 1, 0));
        // The largest step is expected to store 120 in the app-wide webSize and to apply it to the
        // web view as its text zoom.
        assertEquals(120, MyApplication.webSize);
        assertEquals(120, ((WebView) web.findViewById(R.id.webview)).getSettings().getTextZoom());
    }

    @Test
    public void operationVideosPlayTheChosenVideosAddress() {
        CourseKit.login();
        home = CourseKit.operate();
        Activity a = home.get();
        // Row 1 is the first item of the free section; it must be unfolded before its video button
        // can be tapped.
        View item = row(a, 1);
        click(item.findViewById(R.id.rl_operate));
        click(item.findViewById(R.id.tv_shicao));
        Intent intent = TestApp.awaitNext(a);
        assertEquals(OperateVideoActivity.class.getName(), intent.getComponent().getClassName());
        Activity videos = CourseKit.start(intent);
        // The video list loads after the screen opens, so the test waits until both rows are
        // there.
        TestApp.idleUntil(() -> list(videos).getAdapter().getItemCount() == 2);
        View first = row(videos, 0);
        assertEquals("火灾报警控制器自检演示", text(first, R.id.tv_vide_title));
        assertEquals("浏览次数: 128", text(first, R.id.tv_vide_count));
        click(first.findViewById(R.id.fl_player));
        Activity detail = CourseKit.start(TestApp.next(videos));
        assertTrue(detail instanceof VideoDetailActivity);
        // The shadow records the URI set on the player and its last state; START means playback
        // was requested.
        ShadowVideoView player = shadowOf((VideoView) detail.findViewById(R.id.video_view));
        assertEquals("https://www.fireexam.example/video/fire_alarm_panel.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void lockedVideosAreRefusedByTheBackendAndGuestsAreSentToLogin() {
        CourseKit.login();
        // Opens the video list directly with a locked practice id, bypassing the home's lock
        // check, so only the backend's refusal toast and an empty list remain.
        Activity videos = CourseKit.start(new Intent(RuntimeEnvironment.getApplication(), OperateVideoActivity.class)
                .putExtra("practice_id", 21));
        TestApp.idleUntil(() -> "您还没有购买该实操课程".equals(TestApp.lastToast()));
        assertEquals(0, list(videos).getAdapter().getItemCount());

        home = CourseKit.operate();
        // Signing out after the home has loaded makes the next item tap go to login instead of
        // unfolding.
        SharePUtils.clearUser();
        click(row(home.get(), 1).findViewById(R.id.rl_operate));
        assertEquals(LoginActivity.class.getName(), TestApp.next(home.get()).getComponent().getClassName());
    }

    // folding the free section rebinds its rows' holders to the locked items, unfolding it gives them back
    @Test
    public void foldingASectionLeavesEachRowItsOwnButtons() {
        CourseKit.login();
        home = CourseKit.operate();
        Activity a = home.get();
        // Unfolds the first free item before folding, so a holder with a visible button block is
        // available for reuse.
        click(row(a, 1).findViewById(R.id.rl_operate));
        click(row(a, 0).findViewById(R.id.iv_open));
        // With the free section folded, only its header, the locked header and the two locked
        // items remain, giving 4.
        assertEquals(4, list(a).getAdapter().getItemCount());
        assertEquals("室内消火栓的使用", text(row(a, 2), R.id.tv_subject_name));
        // Row 2 now shows a locked item in a holder that may have been unfolded before; its button
        // block must be hidden.
        assertEquals(View.GONE, row(a, 2).findViewById(R.id.ll_operate).getVisibility());
        click(row(a, 0).findViewById(R.id.iv_open));
        // After unfolding again, row 1 keeps the unfolded state it had before the fold.
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.ll_operate).getVisibility());
        View second = row(a, 2);
        assertEquals("消防联动控制器的操作", text(second, R.id.tv_subject_name));
        // The video button of the second free item must show the unselected background, not one
        // left over from another row.
        assertEquals(R.drawable.bg_operate_unselect_cornor, shadowOf(second.findViewById(R.id.tv_shicao).getBackground()).getCreatedFromResId());
    }
}
