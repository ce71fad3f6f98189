/*
 * Robolectric tests of the "mine" pages: the order lists and paying an unpaid order again, the
 * bought courses with their remaining days, and the paid list reloading on return. Data is seeded
 * in the backend store first, either with recordPurchase or by inserting a row into the orders
 * table. fromMine opens the home, switches to the fourth tab and taps an entry in the shown
 * MyFragment, then starts the screen that tap launches. The shown, list and row helpers find the
 * visible fragment of a type, its recycler view and the holder of its first row.
 */
package com.talretix.ankao.course;

import static com.talretix.ankao.course.CourseKit.SUBJECT;
import static com.talretix.ankao.course.CourseKit.click;
import static com.talretix.ankao.course.CourseKit.dialog;
import static com.talretix.ankao.course.CourseKit.layout;
import static com.talretix.ankao.course.CourseKit.store;
import static com.talretix.ankao.course.CourseKit.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.CourseBuyActivity;
import com.talretix.ankao.ui_per.activity.OrderTabActivity;
import com.talretix.ankao.ui_per.activity.PayLessonActivity;
import com.talretix.ankao.ui_per.fragment.MyFragment;
import com.talretix.ankao.ui_per.fragment.OrderEndFragment;
import com.talretix.ankao.ui_per.fragment.OrderPayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import backend.Table;

/** "Mine": my orders (paid and unpaid, paying one again) and my courses. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * JUnit makes a new instance for each test, so this is null unless fromMine ran, and tearDown
     * then skips closing it.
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

    /** Opens the "mine" tab and taps the entry; returns the screen it starts. */
    private Activity fromMine(int entry) {
        // Stored in the field so tearDown destroys it even when an assertion fails later.
        home = Robolectric.buildActivity(HomePersonActivity.class).setup();
        TestApp.idle();
        ((ViewGroup) home.get().findViewById(R.id.home_tabs)).getChildAt(3).performClick();
        TestApp.idle();
        click(shown(home.get(), MyFragment.class).getView().findViewById(entry));
        return CourseKit.start(TestApp.awaitNext(home.get()));
    }

    /**
     * Returns the first fragment of the type that is both attached and visible; an attached but
     * hidden instance is skipped, and null means none is shown yet.
     */
    private static Fragment shown(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        return null;
    }

    private static RecyclerView list(FragmentActivity activity, Class<?> type) {
        Fragment f = shown(activity, type);
        // Returns null while the fragment is not shown, which is why the wait at 264 checks for
        // null before reading the adapter.
        return f == null ? null : f.getView().findViewById(R.id.rv_recycler);
    }

    private static View row(RecyclerView list) {
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, so
        // frames run first.
        layout();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void unpaidOrderIsPaidAgainFromMyOrders() {
        int user = CourseKit.login();
        // A purchase of kind 1 for subject 10002; the paid row checked at 259 shows it as that
        // subject's theory course.
        store().recordPurchase(user, 10002, 1);
        JsonObject unpaid = new JsonObject();
        unpaid.addProperty("user_id", user);
        unpaid.addProperty("lesson_id", 2);
        // Appending the user id keeps the order number distinct for each signed-in person.
        unpaid.addProperty("orderNo", "20260101120000" + user);
        unpaid.addProperty("lessonName", "消防设施操作员(初级)实操课程");
        unpaid.addProperty("items", "消防设施操作员(初级)实操课程");
        unpaid.addProperty("totalAmount", "298.00");
        unpaid.addProperty("createDate", "2026-01-01 12:00:00");
        unpaid.addProperty("source", "1");
        unpaid.addProperty("starttime", "2026-01-01");
        unpaid.addProperty("endtime", "2027-01-01");
        // The row is built by hand with pay_state 2 and source "1", and it is not counted in the
        // paid list at 257.
        unpaid.addProperty("pay_state", 2);
        store().table("orders").insert(unpaid);

        OrderTabActivity orders = (OrderTabActivity) fromMine(R.id.m_order_cl);
        TestApp.idleUntil(() -> list(orders, OrderPayFragment.class).getAdapter().getItemCount() == 1);
        View paid = row(list(orders, OrderPayFragment.class));
        assertEquals("消防设施操作员(中级)理论课程", text(paid, R.id.tv_level));
        assertEquals("支付宝", text(paid, R.id.tv_pay_type));
        assertEquals("￥258.00", text(paid, R.id.tv_pay_amount));

        // Switching tabs creates the second fragment later, so the wait first checks that its list
        // exists before reading the adapter.
        TestApp.click(orders, R.id.rl_tab1);
        TestApp.idleUntil(() -> list(orders, OrderEndFragment.class) != null
                && list(orders, OrderEndFragment.class).getAdapter().getItemCount() == 1);
        View row = row(list(orders, OrderEndFragment.class));
        assertEquals("20260101120000" + user, text(row, R.id.tv_pay_num));
        click(row.findViewById(R.id.tv_pay));
        Intent intent = TestApp.awaitNext(orders);
        assertEquals(PayLessonActivity.class.getName(), intent.getComponent().getClassName());
        Activity pay = CourseKit.start(intent);
        assertEquals("订单支付", TestApp.text(pay, R.id.tv_title));
        assertEquals("有效期：2026-01-01至2027-01-01", TestApp.text(pay, R.id.tv_lesson_time));
        TestApp.click(pay, R.id.tv_pay);
        click(dialog().findViewById(R.id.tv_wepay));
        // Reads the inserted object itself, so the wait ends only once the backend has changed
        // that row's source to "2" after the pay option was chosen; pay_state is then still
        // expected to be 2.
        TestApp.idleUntil(() -> "2".equals(Table.str(unpaid, "source")));
        assertEquals(2, Table.num(unpaid, "pay_state"));
    }

    @Test
    public void myCoursesListTheBoughtCoursesWithTheDaysLeft() {
        int user = CourseKit.login();
        // Kind 2 shows as the practical course, as the row title checked below shows.
        store().recordPurchase(user, SUBJECT, 2);
        Activity courses = fromMine(R.id.m_kecheng_cl);
        assertEquals(CourseBuyActivity.class, courses.getClass());
        TestApp.idleUntil(() -> CourseKit.list(courses).getAdapter().getItemCount() == 1);
        View row = CourseKit.row(courses, 0);
        assertEquals("消防设施操作员(初级)实操课程", text(row, R.id.tv_level));
        LocalDate today = LocalDate.now();
        // A new purchase is expected to run from today for 365 days, so the dates are computed
        // from today and the days left read 365.
        assertEquals("有效期：" + today + "至" + today.plusDays(365), text(row, R.id.tv_lesson_time));
        assertEquals("剩余:365天", text(row, R.id.tv_pay_day));
        assertEquals("有效", text(row, R.id.tv_lesson_type));
    }

    @Test
    public void paidOrdersScrollWhileTheyReloadOnReturn() {
        int user = CourseKit.login();
        // i % 2 alternates the kind, so i = 0 gives 1 and i = 1 gives 2: four theory and four
        // practical purchases.
        for (int i = 0; i < 8; i++) store().recordPurchase(user, SUBJECT, 1 + i % 2);
        // Built directly rather than through the home, so the finally block closes it instead of
        // tearDown.
        ActivityController<OrderTabActivity> orders = Robolectric.buildActivity(OrderTabActivity.class).setup();
        try {
            TestApp.idleUntil(() -> list(orders.get(), OrderPayFragment.class).getAdapter().getItemCount() == 8);
            layout();
            // Pausing and resuming is what starts the reload on return.
            orders.pause().resume();
            RecyclerView list = list(orders.get(), OrderPayFragment.class);
            // Scrolls while the reload is under way; the wait then checks that the list settles
            // back at all 8 rows.
            list.scrollBy(0, 3000);
            TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 8);
            layout();
            // The last recorded purchase, i = 7, has kind 2; reading position 0 after a 3000-pixel
            // scroll requires that row to be laid out again.
            assertEquals("消防设施操作员(初级)实操课程", text(row(list), R.id.tv_level));
        } finally {
            orders.pause().stop().destroy();
        }
    }
}
