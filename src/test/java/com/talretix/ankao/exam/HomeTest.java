/*
 * Drives the person home's dashboard with Robolectric against the backend that setUp starts, and
 * checks the screens it opens. Each test logs in through ExamKit, changes store rows or static
 * fields before home() builds the screen, and then waits for text to appear before it asserts. The
 * tests check the dashboard texts, the banner and article links, the subject change, and that
 * nothing is left running once the home is closed. tearDown closes every opened screen so the next
 * test starts with none.
 */
package com.talretix.ankao.exam;

import static com.talretix.ankao.exam.ExamKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.ArticleListActivity;
import com.talretix.ankao.ui_per.activity.SelectClassAct;
import com.talretix.ankao.ui_per.activity.WebViewActvity;
import com.talretix.ankao.ui_per.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The person home's first tab: dashboard, and changing the subject from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void dashboardShowsChaptersCountdownBadgeAndOpensBanner() {
        int user = login();
        // Set before home() so that the badge, which the assertion below reads as "3", has its
        // count when the home is built.
        HomePersonActivity.unReadMsg = 3;
        // Seeds one right answer to question 1001. Both progress texts checked below, 1/3道题 and
        // 1/5道题, count this single answer.
        store().table("answers").insert(answer(user, 1001));
        HomePersonActivity home = home();
        View root = home.getWindow().getDecorView();
        // The countdown line is built from the subject name. Waiting for it means the dashboard's
        // data has arrived before any view is read.
        waitFor(home, "距离" + SUBJECT_NAME + "理论考试");
        assertEquals(SUBJECT_NAME, text(root, R.id.tv_title));
        // Digits must come right before 天, as in "45天". An empty count or "-3天" fails because '-'
        // is not \d.
        assertTrue(text(root, R.id.tv_exam_time).matches("\\d+天"));
        assertEquals("3", text(root, R.id.msg_num_tv));
        assertNotNull(find(root, "第一节 燃烧基础知识"));
        assertNotNull(find(root, "1/3道题"));
        assertNotNull(find(root, "1/5道题"));

        ViewPager banner = home.findViewById(R.id.home_viewpager);
        click(banner.getChildAt(0));
        // awaitNext returns the next intent the home starts, here the banner's web page with its
        // url extra.
        Intent web = TestApp.awaitNext(home);
        assertEquals(WebViewActvity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://www.fireexam.example/news/"));
    }

    @Test
    public void changingTheSubjectReloadsTheHome() {
        login();
        HomePersonActivity home = home();
        click(home.findViewById(R.id.tv_coruse));
        SelectClassAct select = follow(home, SelectClassAct.class);
        click(select.findViewById(R.id.class2_tv));
        // The chosen subject is already in the static MyApplication.subjectId when the click
        // returns, before the home has reloaded.
        assertEquals(10002, MyApplication.subjectId);
        // The home then reloads with the new subject's first chapter and its name, and the
        // selector finishes itself.
        waitFor(home, "第一章 消防控制室");
        waitFor(home, "消防设施操作员(中级)");
        assertTrue(select.isFinishing());
    }

    @Test
    public void articlesOpenTheirTextAndTheScoreQueryOpensItsSite() {
        login();
        HomePersonActivity home = home();
        clickText(home, "考试指南");
        ArticleListActivity articles = follow(home, ArticleListActivity.class);
        waitFor(articles, "( 3 )考试当天注意事项");
        clickText(articles, "( 2 )理论考试题型与分值");
        WebViewActvity article = follow(articles, WebViewActvity.class);
        assertEquals("理论考试题型与分值", ownText(article, R.id.tv_title));
        assertTrue(article.getIntent().getStringExtra("content").contains("60分及格"));

        clickText(home, "成绩查询");
        WebViewActvity score = follow(home, WebViewActvity.class);
        assertEquals("成绩查询", ownText(score, R.id.tv_title));
        assertEquals("https://exam-portal.example/mobile/index.html", shadowOf(score.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Builds an answers row. The chapter comes from the thousands digit of quesId: 1001/1000 is 1,
     * giving 101, while 2005/1000 is 2, giving 301. is_right is the string "1", as the tests read
     * it with getAsString.
     */
    static com.google.gson.JsonObject answer(int user, int quesId) {
        com.google.gson.JsonObject a = new com.google.gson.JsonObject();
        a.addProperty("user_id", user);
        a.addProperty("quesId", quesId);
        a.addProperty("chapter_id", quesId / 1000 == 1 ? 101 : 301);
        a.addProperty("is_right", "1");
        return a;
    }

    @Test
    public void homeWithoutBannersShowsItsChaptersAndLeavesNothingRunningWhenClosed() {
        login();
        List<JsonObject> banners = store().table("banners").all();
        // These are the live rows, so setting each type to 9 changes the store; with that value
        // the home's banner pager stays empty.
        banners.forEach(b -> b.addProperty("type", 9));
        HomePersonActivity home;
        try {
            home = home();
        } finally {
            // Put back to 0 in finally, so the banners are restored even when home() throws.
            banners.forEach(b -> b.addProperty("type", 0));
        }
        assertEquals(0, home.<ViewPager>findViewById(R.id.home_viewpager).getChildCount());
        // Captured before closeAll so its EventBus registration can still be checked once the
        // screens are gone.
        Object fragment = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        closeAll();
        // Moves the clock ahead 10 seconds. A next scheduled time of ZERO means no delayed task or
        // timer of the home survived closing.
        pass(10_000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}
