package com.talretix.ankao.exam;

import static com.talretix.ankao.exam.ExamKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.PayLessonActivity;
import com.talretix.ankao.ui_per.activity.SpecialChoiceAnswerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Chapter practice from the home's chapter list, its answer sheet and reset, and the buy dialog of a paid chapter. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTest {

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
    public void freeChapterIsPractisedCountedJumpedAndReset() {
        int user = login();
        HomePersonActivity home = home();
        clickText(home, "第一节 燃烧基础知识");
        SpecialChoiceAnswerActivity practice = follow(home, SpecialChoiceAnswerActivity.class);
        waitFor(practice, "燃烧的必要条件不包括下列哪一项？");
        assertEquals("第一节 燃烧基础知识", text(practice.getWindow().getDecorView(), R.id.tv_title));

        // a wrong answer shows the right one and the analysis, and is recorded as wrong
        View first = page(practice, 0);
        answer(first, SpecialChoiceAnswerActivity.questionsList.get(0), false);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_analysis).getVisibility());
        assertEquals("答案： D", text(first, R.id.tv_answer));
        TestApp.idleUntil(() -> rows("error_book", user).size() == 1);
        // the next page counts it; a right answer there moves on by itself
        ((ViewPager) practice.findViewById(R.id.vp)).setCurrentItem(1);
        pass(600);
        assertEquals("1", ownText(practice, R.id.tv_cuo));
        answer(page(practice, 1), SpecialChoiceAnswerActivity.questionsList.get(1), true);
        pass(1100);
        assertEquals(2, ((ViewPager) practice.findViewById(R.id.vp)).getCurrentItem());
        assertEquals("1", ownText(practice, R.id.tv_dui));
        assertEquals("3/3", ownText(practice, R.id.tv_count));
        TestApp.idleUntil(() -> rows("answers", user).size() == 2);

        // the answer sheet marks the answered questions and jumps to the one tapped
        click(own(practice, R.id.tv_timu));
        GridView grid = dialogWith(R.id.grid).findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        pass(600);
        assertEquals(0, ((ViewPager) practice.findViewById(R.id.vp)).getCurrentItem());

        // reset clears the chapter's answers and closes the practice
        click(own(practice, R.id.tv_timu));
        click(dialogWith(R.id.tv_clear).findViewById(R.id.tv_clear));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.idleUntil(practice::isFinishing);
        assertTrue(rows("answers", user).isEmpty());
    }

    @Test
    public void chapterThatIsNotFreeShowsTheBuyDialog() {
        login();
        HomePersonActivity home = home();
        clickText(home, "第二节 火灾基础知识");
        Dialog buy = dialogWith(R.id.tv_buy_title);
        assertEquals("您还没有购买" + SUBJECT_NAME + "理论课程", text(buy.getWindow().getDecorView(), R.id.tv_buy_title));
        assertNull(TestApp.next(home));
        // buying the theory course opens the pay screen for its lesson
        click(buy.findViewById(R.id.tv_sure));
        assertEquals(PayLessonActivity.class.getName(), TestApp.awaitNext(home).getComponent().getClassName());
    }
}
