/*
 * Robolectric tests of the mock exam and past papers, driven through the ExamKit helpers. The mock
 * exam test goes from the rules dialog through timed answering and the submit dialog to the grade
 * screen and the review of wrong answers, and it checks the stored submission. The past-paper
 * tests open a paper from the list, check its title and counter, recreate the screen, and answer a
 * multiple choice question whose result is confirmed twice. Every screen opened through ExamKit is
 * closed by closeAll after each test.
 */
package com.talretix.ankao.exam;

import static com.talretix.ankao.exam.ExamKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.ExamActivity;
import com.talretix.ankao.ui_per.activity.ExamErrorActivity;
import com.talretix.ankao.ui_per.activity.ExamGradeActivity;
import com.talretix.ankao.ui_per.activity.FormerYearsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mock exam (rules, timer, submit, grade, review) and past papers. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
        // Clears the "don't show again" setting before each test, so the mock exam starts with its
        // rules dialog.
        SettingConfig.setValue("key_exam_rule", false);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void mockExamIsTimedSubmittedGradedAndReviewed() {
        int user = login();
        // Only the mock exam test records a theory purchase; the past-paper tests run without one.
        buy(user);
        HomePersonActivity home = home();
        clickText(home, "模拟考试");
        // Loading dialogs come and go, so the wait is for the dialog that holds the confirm
        // button.
        Dialog rules = dialogWith(R.id.btn_sure);
        assertEquals("模拟考试规则说明", text(rules.getWindow().getDecorView(), R.id.title_tv));
        click(rules.findViewById(R.id.checkbox));
        click(rules.findViewById(R.id.btn_sure));
        ExamActivity exam = follow(home, ExamActivity.class);
        // The counter is filled only once the questions arrive.
        TestApp.idleUntil(() -> ownText(exam, R.id.tv_count).length() > 0);
        assertTrue(ownText(exam, R.id.tv_cout_time).startsWith("倒计时 "));

        // one wrong answer (not the multiple choice), the rest right; after the last the submit dialog opens
        int size = ExamActivity.questionsList.size();
        assertEquals(7, size);
        // The wrong answer goes to question 0 unless it is the multiple choice (type 2); in that
        // case miss is 1.
        int miss = ExamActivity.questionsList.get(0).getType() == 2 ? 1 : 0;
        for (int i = 0; i < size; i++) {
            // Each answer moves the pager on by itself after a delay, so before each answer the
            // pager must be on page i.
            assertEquals(i, ((ViewPager) exam.findViewById(R.id.vp)).getCurrentItem());
            // on the multiple choice, 二氧化碳 is tapped twice: it counts once
            if (ExamActivity.questionsList.get(i).getType() == 2) tap(page(exam, i), 0);
            // For a multiple choice, answer taps option 0 again when it is a right option, which
            // is the second tap the comment above refers to.
            answer(page(exam, i), ExamActivity.questionsList.get(i), i != miss);
            // 1600 ms covers the delayed jump to the next page, and to the submit dialog after the
            // last one.
            pass(1600);
        }
        Dialog submit = dialogWith(R.id.tv_unchoice);
        assertEquals("题目已答完", text(submit.getWindow().getDecorView(), R.id.tv_title));
        click(submit.findViewById(R.id.tv_sure));
        ExamGradeActivity grade = follow(exam, ExamGradeActivity.class);
        assertEquals(1, rows("exam_submissions", user).size());
        assertEquals("3.0", rows("exam_submissions", user).get(0).get("fraction").getAsString());
        // 6 right, 1 wrong and 0 undone account for all 7 questions.
        assertEquals("6", ownText(grade, R.id.tv_grade_right));
        assertEquals("1", ownText(grade, R.id.tv_grade_error));
        assertEquals("0", ownText(grade, R.id.tv_grade_undone));
        // The time used must read as minutes, then two-digit seconds.
        assertTrue(ownText(grade, R.id.tv_grade_time).matches("\\d+分\\d\\d秒"));

        click(own(grade, R.id.tv_grade_review));
        // The review is recreated as after a configuration change; page 0 must still show the one
        // missed question with its analysis.
        ExamErrorActivity review = recreate(follow(grade, ExamErrorActivity.class));
        View wrong = page(review, 0);
        assertEquals(ExamActivity.questionsList.get(miss).getQuesTitle(), text(wrong, R.id.tv_ques_title));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.ll_analysis).getVisibility());

        // "don't show again" was ticked: the exam now opens without the rules
        clickText(home, "模拟考试");
        assertEquals(ExamActivity.class.getName(), TestApp.awaitNext(home).getComponent().getClassName());
    }

    @Test
    public void pastPaperOpensItsQuestions() {
        login();
        HomePersonActivity home = home();
        clickText(home, "历年真题");
        FormerYearsActivity papers = follow(home, FormerYearsActivity.class);
        waitFor(papers, "2022年消防设施操作员(初级)理论真题");
        clickText(papers, "2023年消防设施操作员(初级)理论真题");
        ExamActivity paper = follow(papers, ExamActivity.class);
        waitFor(paper, "燃烧的必要条件不包括下列哪一项？");
        assertEquals("2023年消防设施操作员(初级)理论真题", ownText(paper, R.id.tv_title));
        // The 2023 paper has four questions, and the counter starts at the first.
        assertEquals("1/4", ownText(paper, R.id.tv_count));
    }

    @Test
    public void pastPaperOutlivesRecreationSendsAMultipleChoiceOnceAsAnsweredAndCountsDownInMinutes() {
        int user = login();
        HomePersonActivity home = home();
        clickText(home, "历年真题");
        FormerYearsActivity papers = follow(home, FormerYearsActivity.class);
        clickText(papers, "2022年消防设施操作员(初级)理论真题");
        ExamActivity first = follow(papers, ExamActivity.class);
        waitFor(first, "下列属于燃烧产物的有？");
        // Recreated as soon as the question shows, so the new instance has to load it again.
        ExamActivity paper = recreate(first);
        waitFor(paper, "下列属于燃烧产物的有？");

        // 氮气 (wrong) and the three right options, confirmed twice: one wrong answer
        View page = page(paper, 0);
        // Option 2 is tapped first, followed by the three right ones, so the answer is wrong as a
        // whole.
        for (int option : new int[]{2, 0, 1, 3}) tap(page, option);
        click(page.findViewById(R.id.tv_sure));
        click(page.findViewById(R.id.tv_sure));
        pass(1600);
        TestApp.settle();
        // The second confirm must not send again, so only one answer row is stored and the counter
        // moves only to 2 of 3.
        assertEquals("2/3", ownText(paper, R.id.tv_count));
        List<JsonObject> answers = rows("answers", user);
        assertEquals(1, answers.size());
        assertEquals("0", answers.get(0).get("is_right").getAsString());

        pass(41 * 60 * 1000);
        // 41 minutes pass, and the countdown must then read 58 or 59 minutes; the message argument
        // prints the actual text if it does not.
        assertTrue(ownText(paper, R.id.tv_cout_time), ownText(paper, R.id.tv_cout_time).matches("倒计时 5[89]:\\d+"));
    }

}
