/*
 * Robolectric tests for the exam's special (per topic), random and error-book practice, the paid
 * check that guards them, and the question font size. Most tests log in, buy the subject and open
 * a screen from the home. They then wait on question text or the "n/total" count in tv_count
 * before acting. Answers go through ExamKit's answer and tap helpers, reading each screen's static
 * questionsList. Results are checked in both the views and the store's answers, random_rounds and
 * error_book rows. Some tests rebuild a screen with recreate, or drive it by hand through an
 * ActivityController, to check the state it keeps and how it behaves while questions are still
 * loading.
 */
package com.talretix.ankao.exam;

import static com.talretix.ankao.exam.ExamKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean.SpecialChoiceBean;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.talretix.ankao.ui_per.activity.MyErrorSubjectActivity;
import com.talretix.ankao.ui_per.activity.RandomChoiceAnswerActivity;
import com.talretix.ankao.ui_per.activity.SpecialChoiceAnswerActivity;
import com.talretix.ankao.ui_per.activity.SpecialCourseActivity;
import com.talretix.ankao.utils.SharePUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Special, random and error-book practice behind the paid check, and the question font size. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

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
    public void specialPracticeOpensATopicsQuestions() {
        // login returns the user's id, which buy takes. Without buying, this entry shows the buy
        // dialog instead, as paidPracticeAsksToBuyAndGuestsToLogIn checks.
        buy(login());
        HomePersonActivity home = home();
        clickText(home, "专项练习");
        SpecialCourseActivity topics = follow(home, SpecialCourseActivity.class);
        // The topic list has loaded once a topic's "5道题" count is shown.
        waitFor(topics, "5道题");
        clickText(topics, "燃烧与火灾");
        SpecialChoiceAnswerActivity practice = follow(topics, SpecialChoiceAnswerActivity.class);
        waitFor(practice, "燃烧的必要条件不包括下列哪一项？");
        assertEquals("专项练习", ownText(practice, R.id.tv_title));
    }

    /** Taps 随机练习 on the home and waits for the round's questions. */
    private static RandomChoiceAnswerActivity openRandomPractice() {
        HomePersonActivity home = home();
        clickText(home, "随机练习");
        RandomChoiceAnswerActivity random = follow(home, RandomChoiceAnswerActivity.class);
        // Questions arrive asynchronously. The count text stays empty until they do, and callers
        // rely on questionsList being filled after this returns.
        TestApp.idleUntil(() -> ownText(random, R.id.tv_count).length() > 0);
        return random;
    }

    @Test
    public void randomPracticeAdvancesShowsAnalysisAndAsksBeforeLeaving() {
        int user = login();
        buy(user);
        RandomChoiceAnswerActivity random = openRandomPractice();
        // Question 1 of a round of 7.
        assertEquals("1/7", ownText(random, R.id.tv_count));

        // Answers page 0 correctly using its question bean. pass(600) moves the clock so the
        // delayed move to the next question has run before tv_count is read.
        answer(page(random, 0), RandomChoiceAnswerActivity.questionsList.get(0), true);
        pass(600);
        assertEquals("2/7", ownText(random, R.id.tv_count));
        // tv_dui counts right answers, so it is 1 after one right answer.
        assertEquals("1", ownText(random, R.id.tv_dui));
        View second = page(random, 1);
        SpecialChoiceBean question = RandomChoiceAnswerActivity.questionsList.get(1);
        // A wrong answer shows the page's analysis, with the answer text starting "答案： ".
        answer(second, question, false);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_analysis).getVisibility());
        assertTrue(text(second, R.id.tv_answer).startsWith("答案： "));
        click(own(random, R.id.tv_jiexi));
        assertEquals(View.VISIBLE, page(random, 2).findViewById(R.id.ll_analysis).getVisibility());
        // Answers are saved through the backend asynchronously, so the test waits for both rows.
        // Only one random_rounds row exists for the whole round.
        TestApp.idleUntil(() -> rows("answers", user).size() == 2);
        assertEquals(1, rows("random_rounds", user).size());

        // Back during an unfinished round opens a dialog that reuses the buy dialog's
        // tv_buy_title.
        click(own(random, R.id.iv_back));
        Dialog leave = dialogWith(R.id.tv_buy_title);
        assertEquals("本轮随机练习还没做完，是否要退出练习？", text(leave.getWindow().getDecorView(), R.id.tv_buy_title));
        // On this dialog tv_cancel is what leaves, so after it the practice screen is finishing.
        click(leave.findViewById(R.id.tv_cancel));
        assertTrue(random.isFinishing());
    }

    /** Buys the subject, puts the questions in the user's error book and taps 错题康复 on the home; returns the home. */
    private static HomePersonActivity openErrorBook(int user, int... quesIds) {
        // The error_book rows for SUBJECT must exist before 错题康复 is tapped, because the error
        // screen loads them when it opens.
        buy(user);
        for (int quesId : quesIds) {
            JsonObject error = new JsonObject();
            error.addProperty("user_id", user);
            error.addProperty("subject_id", SUBJECT);
            error.addProperty("quesId", quesId);
            store().table("error_book").insert(error);
        }
        HomePersonActivity home = home();
        clickText(home, "错题康复");
        return home;
    }

    @Test
    public void errorBookIsPractisedAndAQuestionRemoved() {
        int user = login();
        // 1001 and 1007 are seeded. 1001's question comes first and 1007's second, as the later
        // assertions show.
        HomePersonActivity home = openErrorBook(user, 1001, 1007);
        MyErrorSubjectActivity errors = follow(home, MyErrorSubjectActivity.class);
        waitFor(errors, "燃烧的必要条件不包括下列哪一项？");
        assertEquals("1/2", ownText(errors, R.id.tv_count));

        // A right answer moves from 1/2 to 2/2 after the delayed page change that pass(600) lets
        // run.
        answer(page(errors, 0), MyErrorSubjectActivity.questionsList.get(0), true);
        pass(600);
        assertEquals("2/2", ownText(errors, R.id.tv_count));
        assertEquals("1", ownText(errors, R.id.tv_dui));

        // tv_jiexi here removes the current question, 1007, from the error book.
        click(own(errors, R.id.tv_jiexi));
        TestApp.idleUntil(() -> {
            // Each poll moves the clock 100 ms so the removal's delayed work runs. idleUntil alone
            // would not advance time.
            pass(100);
            return "1/1".equals(ownText(errors, R.id.tv_count));
        });
        assertEquals(1, rows("error_book", user).size());
        // Reading quesId as a string and parsing it matches whether the store keeps it as a number
        // or a string.
        assertEquals(1001, Integer.parseInt(rows("error_book", user).get(0).get("quesId").getAsString()));
        waitFor(errors, "燃烧的必要条件不包括下列哪一项？");
    }

    @Test
    public void errorBookEndsWhenItsLastQuestionIsAnsweredRightlyAndItIsDeleted() {
        int user = login();
        HomePersonActivity home = openErrorBook(user, 1007);
        MyErrorSubjectActivity errors = follow(home, MyErrorSubjectActivity.class);
        TestApp.idleUntil(() -> "1/1".equals(ownText(errors, R.id.tv_count)));
        answer(page(errors, 0), MyErrorSubjectActivity.questionsList.get(0), true);
        pass(600);
        // With one question, a right answer does not advance: the count stays 1/1 and the 題目已答完
        // toast is shown instead.
        assertEquals("1/1", ownText(errors, R.id.tv_count));
        assertEquals("題目已答完", TestApp.lastToast());

        click(own(errors, R.id.tv_jiexi));
        // Removing the only question leaves the empty-list text and no error_book rows.
        waitFor(errors, "暂无数据");
        assertEquals(0, rows("error_book", user).size());
    }

    @Test
    public void paidPracticeAsksToBuyAndGuestsToLogIn() {
        login();
        HomePersonActivity home = home();
        // Without a purchase, each of the three entries opens the buy dialog titled with the
        // subject name. tv_cancel dismisses it before the next entry is tried.
        for (String entry : new String[]{"随机练习", "错题康复", "专项练习"}) {
            clickText(home, entry);
            pass(600);
            Dialog buy = dialogWith(R.id.tv_buy_title);
            assertEquals("您还没有购买" + SUBJECT_NAME + "理论课程", text(buy.getWindow().getDecorView(), R.id.tv_buy_title));
            click(buy.findViewById(R.id.tv_cancel));
        }
        // None of the entries started a screen.
        assertNull(TestApp.next(home));

        // With the user cleared the app treats the visitor as a guest, and a paid entry starts
        // LoginActivity instead of the buy dialog.
        SharePUtils.clearUser();
        clickText(home, "随机练习");
        assertEquals(LoginActivity.class.getName(), TestApp.awaitNext(home).getComponent().getClassName());
    }

    @Test
    public void fontSizeSliderResizesTheQuestion() {
        login();
        HomePersonActivity home = home();
        // Opens a chapter's practice straight from the home, with no purchase.
        clickText(home, "第一节 燃烧基础知识");
        SpecialChoiceAnswerActivity practice = follow(home, SpecialChoiceAnswerActivity.class);
        TextView title = waitFor(practice, "燃烧的必要条件不包括下列哪一项？");
        click(own(practice, R.id.iv_ziti));
        // Lays out the dialog so the seek bar has a width for the touch coordinates below.
        layout();
        View seek = dialogWith(R.id.is_seekbar).findViewById(R.id.is_seekbar);
        long now = SystemClock.uptimeMillis();
        // A press and release at width-1, the right end, sets the slider to its largest value.
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seek.getWidth() - 1, 5, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seek.getWidth() - 1, 5, 0));
        TestApp.idle();
        // The largest size is 21sp, converted to pixels with the title's display metrics. At
        // density 1 and font scale 1 that is 21px. The tolerance is 0.01.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, title.getResources().getDisplayMetrics());
        assertEquals(px, title.getTextSize(), 0.01);
    }

    /** The position of the (one) multiple-choice question in a screen's list. */
    private static int multipleChoice(List<SpecialChoiceBean> questions) {
        for (int i = 0; i < questions.size(); i++) {
            // Type 2 marks a multiple choice question. The first one found is returned, and a list
            // without one fails the test through the AssertionError.
            if (questions.get(i).getType() == 2) return i;
        }
        throw new AssertionError("no multiple choice");
    }

    @Test
    public void specialPracticeOutlivesRecreationAndSendsAMultipleChoiceOnceAsAnswered() {
        int user = login();
        buy(user);
        HomePersonActivity home = home();
        clickText(home, "专项练习");
        SpecialCourseActivity topics = follow(home, SpecialCourseActivity.class);
        clickText(topics, "燃烧与火灾");
        SpecialChoiceAnswerActivity first = follow(topics, SpecialChoiceAnswerActivity.class);
        waitFor(first, "燃烧的必要条件不包括下列哪一项？");
        // recreate gives a new instance after a configuration change, which must show the same
        // first question again.
        SpecialChoiceAnswerActivity practice = recreate(first);
        waitFor(practice, "燃烧的必要条件不包括下列哪一项？");

        // 氮气 (wrong) and the three right options, confirmed twice: one wrong answer
        View page = page(practice, multipleChoice(SpecialChoiceAnswerActivity.questionsList));
        for (int option : new int[]{2, 0, 1, 3}) tap(page, option);
        click(page.findViewById(R.id.tv_sure));
        // The second confirm must not record again: exactly one answers row, marked wrong with
        // "0".
        click(page.findViewById(R.id.tv_sure));
        TestApp.settle();
        List<JsonObject> answers = rows("answers", user);
        assertEquals(1, answers.size());
        assertEquals("0", answers.get(0).get("is_right").getAsString());
    }

    @Test
    public void randomPracticeCountsATwiceTappedOptionOnceAndOutlivesRecreation() {
        int user = login();
        buy(user);
        RandomChoiceAnswerActivity random = openRandomPractice();
        ((ViewPager) random.findViewById(R.id.vp)).setCurrentItem(multipleChoice(RandomChoiceAnswerActivity.questionsList));
        layout();

        // 二氧化碳 tapped twice, then 水蒸气 and 一氧化碳, confirmed twice: one right answer
        View page = page(random, multipleChoice(RandomChoiceAnswerActivity.questionsList));
        // Option 0 is tapped twice, yet the answer counts it once and grades as right.
        for (int option : new int[]{0, 0, 1, 3}) tap(page, option);
        click(page.findViewById(R.id.tv_sure));
        click(page.findViewById(R.id.tv_sure));
        TestApp.settle();
        // The analysis stays hidden after a right answer, unlike after a wrong one.
        assertEquals(View.GONE, page.findViewById(R.id.ll_analysis).getVisibility());
        List<JsonObject> answers = rows("answers", user);
        assertEquals(1, answers.size());
        assertEquals("1", answers.get(0).get("is_right").getAsString());

        // after a configuration change the screen shows the question it showed
        String shown = text(page(random, ((ViewPager) random.findViewById(R.id.vp)).getCurrentItem()), R.id.tv_ques_title);
        RandomChoiceAnswerActivity again = recreate(random);
        TestApp.idleUntil(() -> ownText(again, R.id.tv_count).length() > 0);
        assertEquals(shown, text(page(again, ((ViewPager) again.findViewById(R.id.vp)).getCurrentItem()), R.id.tv_ques_title));
    }

    @Test
    public void errorBookGradesAMultipleChoiceOnceByTheOptionsChosen() {
        int user = login();
        // 1002 is listed first here, so the multiple choice question opens first.
        HomePersonActivity home = openErrorBook(user, 1002, 1001);
        MyErrorSubjectActivity errors = follow(home, MyErrorSubjectActivity.class);
        waitFor(errors, "下列属于燃烧产物的有？");
        View page = page(errors, 0);
        for (int option : new int[]{0, 1, 3, 1}) tap(page, option); // B is tapped twice: it stays chosen, once
        click(page.findViewById(R.id.tv_sure));
        pass(600);
        assertEquals("2/2", ownText(errors, R.id.tv_count));
        assertEquals("1", ownText(errors, R.id.tv_dui));
        TestApp.idleUntil(() -> rows("answers", user).size() == 1);
        assertEquals("1", rows("answers", user).get(0).get("is_right").getAsString());

        ((ViewPager) errors.findViewById(R.id.vp)).setCurrentItem(0);
        TestApp.idle();
        click(page.findViewById(R.id.tv_sure)); // 确定 again on the answered question grades nothing anew
        assertEquals(View.GONE, page.findViewById(R.id.ll_analysis).getVisibility());
    }

    @Test
    public void errorBookWorksWhenTurnedAfterARemovalAndStaysEmptyOnceAllAreRemoved() {
        int user = login();
        HomePersonActivity home = openErrorBook(user, 1001, 1007);
        MyErrorSubjectActivity first = follow(home, MyErrorSubjectActivity.class);
        TestApp.idleUntil(() -> "1/2".equals(ownText(first, R.id.tv_count)));
        // Removes the first question, 1001, while the count is still 1/2.
        click(own(first, R.id.tv_jiexi));
        TestApp.idleUntil(() -> {
            pass(100);
            return "1/1".equals(ownText(first, R.id.tv_count));
        });

        MyErrorSubjectActivity errors = recreate(first); // the phone is turned
        TestApp.idleUntil(() -> "1/1".equals(ownText(errors, R.id.tv_count)));
        layout();
        // The recreated screen keeps only 1007's question, the one that was not removed.
        assertEquals("感烟火灾探测器适合安装在厨房。", text(page(errors, 0), R.id.tv_ques_title));
        click(own(errors, R.id.tv_jiexi));
        waitFor(errors, "暂无数据");
        // A further tap on the empty list changes nothing, and the error book stays empty.
        click(own(errors, R.id.tv_jiexi));
        assertEquals(0, rows("error_book", user).size());
    }

    @Test
    public void randomPracticeBackKeyLeavesWhileLoadingAndAsksOnceLoaded() {
        // Clears the static list so no questions are left over from an earlier test.
        RandomChoiceAnswerActivity.questionsList = null; // as on a fresh start of the app
        buy(login());
        HomePersonActivity home = home();
        clickText(home, "随机练习");
        // build creates the screen without starting it, so setup can run while the test holds the
        // store.
        ActivityController<RandomChoiceAnswerActivity> loading = build(home, RandomChoiceAnswerActivity.class);
        synchronized (store()) { // the backend answers only after the user has gone back twice
            loading.setup();
            pressBack(ShadowDialog.getLatestDialog()); // closes the loading dialog, dropping the request
            // With no questions loaded yet, back leaves at once and asks nothing.
            pressBack(loading.get());
        }
        assertTrue(loading.get().isFinishing());
        // A controller-built activity is not closed by closeAll-style cleanup of started screens,
        // so its lifecycle is ended here by hand.
        loading.pause().stop().destroy();

        clickText(home, "随机练习");
        RandomChoiceAnswerActivity random = follow(home, RandomChoiceAnswerActivity.class);
        // Once the round has loaded, back opens the leave dialog and the screen stays open.
        TestApp.idleUntil(() -> "1/7".equals(ownText(random, R.id.tv_count)));
        pressBack(random);
        Dialog leave = dialogWith(R.id.tv_buy_title);
        assertEquals("本轮随机练习还没做完，是否要退出练习？", text(leave.getWindow().getDecorView(), R.id.tv_buy_title));
        assertFalse(random.isFinishing());
    }

    @Test
    public void specialPracticeOpensItsAnswerSheetWhileLoading() {
        SpecialChoiceAnswerActivity.questionsList = null; // as on a fresh start of the app
        buy(login());
        HomePersonActivity home = home();
        clickText(home, "专项练习");
        SpecialCourseActivity topics = follow(home, SpecialCourseActivity.class);
        clickText(topics, "燃烧与火灾");
        ActivityController<SpecialChoiceAnswerActivity> practice = build(topics, SpecialChoiceAnswerActivity.class);
        synchronized (store()) { // the topic's questions arrive only after the tap
            // Taps the answer sheet button while the held store keeps the questions from arriving,
            // so the sheet opens with 0 questions.
            click(own(practice.setup().get(), R.id.tv_timu));
        }
        Dialog sheet = dialogWith(R.id.tv_sheet_title);
        assertEquals("答题卡（共0题）", text(sheet.getWindow().getDecorView(), R.id.tv_sheet_title));
    }

    /** Presses and releases the back key on a screen or dialog. */
    private static void pressBack(Window.Callback window) {
        // Activity and Dialog both implement Window.Callback, so one helper serves both. idle then
        // runs what the key posted.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
    }
}
