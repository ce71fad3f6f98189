/*
 * Robolectric tests of buying the practical course for the signed-in person. payScreen opens home
 * on the practical tab, taps the locked sixth row, confirms the buy dialog and opens the pay
 * screen. The tests pay with both methods and answer the subject picker directly with Robolectric
 * results. They then read the backend's order and purchase tables and the app's dialogs to see
 * what stays locked and what opens.
 */
package com.talretix.ankao.course;

import static com.talretix.ankao.course.CourseKit.SUBJECT;
import static com.talretix.ankao.course.CourseKit.click;
import static com.talretix.ankao.course.CourseKit.dialog;
import static com.talretix.ankao.course.CourseKit.list;
import static com.talretix.ankao.course.CourseKit.orders;
import static com.talretix.ankao.course.CourseKit.row;
import static com.talretix.ankao.course.CourseKit.store;
import static com.talretix.ankao.course.CourseKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.PayCourseActivity;
import com.talretix.ankao.ui_per.activity.PayLessonActivity;
import com.talretix.ankao.utils.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import backend.Table;

/** Buying the practical course: the buy dialog, the pay screen, its subject choice, and what a purchase opens. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * Kept so that tearDown can destroy the home screen after each test.
     */
    private ActivityController<HomePersonActivity> home;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
    }

    /** From the locked section's buy dialog to the pay screen. */
    private Activity payScreen() {
        home = CourseKit.operate();
        // Row 5 is a locked section; tapping it shows the buy dialog, whose confirm button starts
        // the pay screen.
        click(row(home.get(), 5).findViewById(R.id.rl_operate));
        click(dialog().findViewById(R.id.tv_sure));
        Intent intent = TestApp.awaitNext(home.get());
        assertEquals(PayLessonActivity.class.getName(), intent.getComponent().getClassName());
        return CourseKit.start(intent);
    }

    @Test
    public void payingIsAnsweredUnpaidAndTheCourseStaysLocked() {
        int user = CourseKit.login();
        Activity pay = payScreen();
        assertEquals("口述、识图、实操视频", TestApp.text(pay, R.id.tv_items));
        assertEquals("￥298.00", TestApp.text(pay, R.id.tv_amount));
        // The validity period runs from today to 365 days later. It is computed when the test
        // runs, so the expected text never depends on a fixed date.
        LocalDate today = LocalDate.now();
        assertEquals("有效期：" + today + "至" + today.plusDays(365), TestApp.text(pay, R.id.tv_lesson_time));

        // Paying through the first method ends in a failure toast. The second method leaves two
        // orders with pay_state 2, meaning unpaid, none paid and no purchase recorded.
        TestApp.click(pay, R.id.tv_pay);
        click(dialog().findViewById(R.id.tv_alipay));
        TestApp.idleUntil(() -> "支付失败".equals(TestApp.lastToast()));
        TestApp.click(pay, R.id.tv_pay);
        click(dialog().findViewById(R.id.tv_wepay));
        TestApp.idleUntil(() -> orders(user, 2) == 2);
        assertEquals(0, orders(user, 1));
        assertTrue(store().table("purchases").where("user_id", user).isEmpty());

        // Resuming home reloads the list with a new adapter, so the old one is kept to wait for
        // the change.
        RecyclerView.Adapter<?> before = list(home.get()).getAdapter();
        home.pause().resume();
        TestApp.idleUntil(() -> list(home.get()).getAdapter() != before);
        // The section is still locked, so tapping it shows the buy dialog again.
        click(row(home.get(), 5).findViewById(R.id.rl_operate));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您还没有购买消防设施操作员(初级)实操课程", text(dialog(), R.id.tv_buy_title));
    }

    @Test
    public void aRecordedPurchaseOpensTheLockedSection() {
        int user = CourseKit.login();
        // A purchase written straight into the store is enough to open the locked section.
        store().recordPurchase(user, SUBJECT, 2);
        home = CourseKit.operate();
        View item = row(home.get(), 5);
        click(item.findViewById(R.id.rl_operate));
        assertEquals(View.VISIBLE, item.findViewById(R.id.ll_operate).getVisibility());
        click(item.findViewById(R.id.tv_koushu));
        assertTrue(TestApp.awaitNext(home.get()).getStringExtra("content").contains("室内消火栓"));
    }

    @Test
    public void anotherSubjectChosenOnThePayScreenIsTheOneOrdered() {
        int user = CourseKit.login();
        Activity pay = payScreen();
        TestApp.click(pay, R.id.tv_lesson_name);
        ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(PayCourseActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity subjects = CourseKit.start(request.intent);
        // The main subject list has 3 rows and the common list has 4.
        TestApp.idleUntil(() -> list(subjects).getAdapter().getItemCount() == 3);
        RecyclerView common = subjects.findViewById(R.id.rv_recycler1);
        assertEquals(4, common.getAdapter().getItemCount());

        // Tapping an unoffered subject shows a CustomDialog; its confirm button only dismisses it.
        click(row(subjects, 2)); // a subject not offered yet
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        click(dialog().findViewById(R.id.tv_sure));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(row(subjects, 1));
        TestApp.click(subjects, R.id.tv_sure);
        // The picker returns result code 2 instead of RESULT_OK, so the pay screen is answered
        // with that same code.
        assertEquals(2, shadowOf(subjects).getResultCode());
        Intent chosen = shadowOf(subjects).getResultIntent();
        assertEquals(10002, chosen.getIntExtra("subjectId", 0));

        shadowOf(pay).receiveResult(request.intent, 2, chosen);
        // The new subject changes the price and title. The order then created carries lesson_id 4.
        TestApp.idleUntil(() -> "￥358.00".equals(TestApp.text(pay, R.id.tv_amount)));
        assertEquals("消防设施操作员(中级)", TestApp.text(pay, R.id.tv_lesson_name));
        TestApp.click(pay, R.id.tv_pay);
        click(dialog().findViewById(R.id.tv_alipay));
        TestApp.idleUntil(() -> "支付失败".equals(TestApp.lastToast()));
        assertEquals(1, store().table("orders").where(o -> Table.num(o, "user_id") == user
                && Table.num(o, "lesson_id") == 4).size());
    }

    @Test
    public void confirmingTheSubjectListWithoutAPickKeepsTheSubjectShownChecked() {
        CourseKit.login();
        Activity pay = payScreen();
        TestApp.click(pay, R.id.tv_lesson_name);
        Activity subjects = CourseKit.start(shadowOf(pay).getNextStartedActivityForResult().intent);
        TestApp.idleUntil(() -> list(subjects).getAdapter().getItemCount() == 3);
        // Confirming without picking returns the subject the pay screen already showed.
        TestApp.click(subjects, R.id.tv_sure);
        Intent chosen = shadowOf(subjects).getResultIntent();
        assertEquals(SUBJECT, chosen.getIntExtra("subjectId", 0));
        assertEquals("消防设施操作员(初级)", chosen.getStringExtra("subjectName"));
    }
}
