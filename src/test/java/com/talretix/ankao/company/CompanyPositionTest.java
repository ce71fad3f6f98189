/*
 * Robolectric tests of the company side's position screens, run against the test backend. Each
 * test seeds jobs through CompanyKit, opens the positions screen from the company home's Mine tab,
 * and clicks through its online and offline tabs, the add screen and the edit screen. It then
 * checks the rows shown and the job records in the backend store. openPositions keeps both
 * activity controllers in fields so that tearDown can destroy them. list waits for a tab to hold
 * an exact row count and lays it out so its rows exist as child views. loadMore lays a list out
 * tall and reports idle scrolling, which asks for the next page.
 */
package com.talretix.ankao.company;

import static com.talretix.ankao.company.CompanyKit.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.model.JobCategory;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_com.activity.ZhiwuAct;
import com.talretix.ankao.ui_com.activity.ZhiwuAddAct;
import com.talretix.ankao.ui_com.fragment.ZhiweiListFragment;
import com.talretix.ankao.ui_com.fragment.ZhiweiOfflineListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

import backend.Table;

/** The company's positions: online and offline lists, posting and editing a position. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPositionTest {
    /**
     * Kept so that tearDown can take each started activity through pause, stop and destroy; either
     * stays null when a test never reached that screen.
     */
    private ActivityController<HomeCompanyActivity> home;
    private ActivityController<ZhiwuAct> positions;

    @Before
    public void setUp() {
        // Runs before every test so that the backend exists before any screen sends a request.
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        // The positions screen was started from home, so it is torn down first; the null checks
        // cover tests that fail before opening a screen.
        if (positions != null) positions.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
    }

    /** Mine → 职位管理. */
    private ZhiwuAct openPositions() {
        // Opens the company home, finds the Mine view by the recruiter's shown name and clicks its
        // position-management entry.
        home = CompanyKit.home();
        View mine = CompanyKit.mine(home.get(), "王主管");
        CompanyKit.click(mine, R.id.linearLayout3);
        Intent next = TestApp.next(home.get());
        assertEquals(ZhiwuAct.class.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent, so any extras home put in it still reach
        // the screen; setup runs it through create, start and resume.
        positions = Robolectric.buildActivity(ZhiwuAct.class, next).setup();
        // Lets the screen's first requests finish before callers inspect it.
        TestApp.idle();
        return positions.get();
    }

    /** The list of the tab's fragment once it shows the given number of rows, laid out. */
    private static RecyclerView list(ZhiwuAct act, Class<?> tab, int rows) {
        RecyclerView list = CompanyKit.shown(act, tab).getView().findViewById(R.id.xrecyclerview);
        // Waits for the exact count rather than just a non-empty list, so a page that is still
        // loading or out of date is not read as the result.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its child
        // views; without this step getChildAt has nothing to return for the rows that were
        // counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // row is an index among laid-out children, which matches the adapter position only while
        // the list sits at its top.
        return CompanyKit.text(list.getChildAt(row), id);
    }

    @Test
    public void positionGoesOfflineAndBackOnline() {
        JsonObject recruiter = CompanyKit.loginVerified();
        // Seeds one job with state 0 and one with state 1; only the state-1 job is listed online,
        // so the online list holds a single row.
        CompanyKit.job(recruiter, "夜班值守员", 0);
        JsonObject job = CompanyKit.job(recruiter, "维保技术员", 1);
        ZhiwuAct act = openPositions();
        RecyclerView online = list(act, ZhiweiListFragment.class, 1);
        assertEquals("维保技术员", rowText(online, 0, R.id.zw_title_tv));
        assertEquals("下架", rowText(online, 0, R.id.zw_operate_tv));
        // The operate button takes the position offline: the row leaves the online adapter and the
        // job's state becomes 0.
        CompanyKit.click(online.getChildAt(0), R.id.zw_operate_tv);
        TestApp.idleUntil(() -> online.getAdapter().getItemCount() == 0);
        assertEquals(0, Table.num(job, "state"));

        ((ViewGroup) act.findViewById(R.id.tablayout)).getChildAt(1).performClick();
        TestApp.idle();
        RecyclerView offline = list(act, ZhiweiOfflineListFragment.class, 2);
        assertEquals("上架", rowText(offline, 0, R.id.zw_operate_tv));
        assertEquals("维保技术员", rowText(offline, 0, R.id.zw_title_tv));
        CompanyKit.click(offline.getChildAt(0), R.id.zw_operate_tv);
        // Putting the job back online leaves one offline row, the job seeded with state 0.
        TestApp.idleUntil(() -> offline.getAdapter().getItemCount() == 1);
        assertEquals(1, Table.num(job, "state"));
    }

    @Test
    public void postedPositionIsListedForPersonsAndEdited() throws Exception {
        JsonObject recruiter = CompanyKit.loginVerified();
        ZhiwuAct act = openPositions();
        // The menu on the decor view starts the add screen, which TestApp.next captures.
        CompanyKit.menu(act.getWindow().getDecorView());
        Activity add = TestApp.open(TestApp.next(act));
        assertTrue(add instanceof ZhiwuAddAct);
        // Submitting an empty form is refused with a toast about the missing position, so the
        // position is checked before any other field.
        TestApp.click(add, R.id.submmit_bt);
        assertEquals("请选择工作职位", TestApp.lastToast());

        TestApp.click(add, R.id.zw_zhiwei_cl);
        // The category picker is started for a result; the test answers it directly with a
        // one-element JobCategory list under "data" instead of driving the picker.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        JobCategory category = new JobCategory();
        category.setCode(202);
        category.setName("消防设计师");
        category.setParentCode(2);
        ArrayList<JobCategory> picked = new ArrayList<>();
        picked.add(category);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));
        TestApp.idle();
        // Each pair holds a row to click and the index CompanyKit.choose picks in the dialog that
        // opens; the work-year, education, salary and district values asserted below come from
        // these indexes.
        int[][] choices = {{R.id.zw_workyear_cl, 1}, {R.id.zw_xingzhi_cl, 0}, {R.id.zw_edu_cl, 3},
                {R.id.zw_age_cl, 2}, {R.id.zw_salary_cl, 3}, {R.id.zw_province_cl, 11}};
        for (int[] choice : choices) {
            TestApp.click(add, choice[0]);
            CompanyKit.choose(choice[1]);
        }
        // Sets the certificate level radio button; the welfare checkbox clicked below produces the
        // one-element welfare array.
        TestApp.click(add, R.id.zw_zizhi2_rb);
        TestApp.type(add, R.id.zw_people_num_et, "2");
        TestApp.type(add, R.id.zw_address_et, "上海市浦东新区世纪大道1号");
        TestApp.type(add, R.id.zw_job_desp_et, "负责消防系统设计");
        TestApp.click(add, R.id.zw_wel1_cb);
        TestApp.click(add, R.id.submmit_bt);
        // The add screen finishing signals that the save was accepted, so the job record can be
        // read.
        TestApp.idleUntil(add::isFinishing);

        int companyId = Table.num(recruiter, "companyId");
        // The posted job is found by the recruiter's company id rather than by its name.
        JsonObject job = store().table("jobs").first(j -> Table.num(j, "companyId") == companyId);
        assertEquals("消防设计师", Table.str(job, "name"));
        assertEquals("1-3年", Table.str(job, "workYear"));
        assertEquals("本科", Table.str(job, "edu"));
        assertEquals("8千-1万", Table.str(job, "salary"));
        assertEquals("浦东新区", Table.str(job, "district"));
        assertEquals("中级", Table.str(job, "certificateLevel"));
        assertEquals("[\"五险一金\"]", job.get("welfare").toString());
        // Queries the job seekers' job list directly and requires the company's name in it, so the
        // new position must be visible on the person side too.
        assertTrue(personJobList().contains(Table.str(recruiter, "company")));

        // Pause and resume simulate coming back to the screen, which reloads the online list with
        // the new job.
        positions.pause().resume();
        RecyclerView online = list(act, ZhiweiListFragment.class, 1);
        assertEquals("消防设计师", rowText(online, 0, R.id.zw_title_tv));
        CompanyKit.click(online.getChildAt(0), R.id.zw_edit_tv);
        Activity edit = TestApp.open(TestApp.next(act));
        // The edit screen opens with the posted job's fields filled in.
        assertEquals("消防设计师", TestApp.text(edit, R.id.zw_zhiwei_tv));
        TestApp.type(edit, R.id.zw_people_num_et, "5");
        TestApp.type(edit, R.id.zw_job_desp_et, "负责消防系统设计与审图");
        TestApp.click(edit, R.id.submmit_bt);
        TestApp.idleUntil(edit::isFinishing);
        assertEquals(5, Table.num(job, "headCount"));
        assertEquals("负责消防系统设计与审图", Table.str(job, "description"));
        // workYear was not retyped on the edit screen, so it must keep its value through the edit.
        assertEquals("1-3年", Table.str(job, "workYear"));
    }

    /** What a person's job list (api/job/list) answers for Shanghai. */
    private static String personJobList() throws Exception {
        // Sends the request over plain HttpURLConnection straight to the backend's URL, without
        // the app's own client.
        HttpURLConnection c = (HttpURLConnection) new URL(TestApp.backend().url() + "api/job/list").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // UTF-8 JSON body asking for page 1 with up to 100 jobs for the city, so a single page
            // is enough to find the new job.
            out.write("{\"city\":\"上海市\",\"page\":1,\"limit\":100}".getBytes(StandardCharsets.UTF_8));
        }
        // With the delimiter "\A", next() returns the whole response body as one token. The "data"
        // member is returned as JSON text so the caller can search it as a string.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(in.next()).getAsJsonObject().get("data").toString();
        }
    }

    @Test
    public void editedPositionWithoutHeadCountIsRefused() {
        JsonObject job = CompanyKit.job(CompanyKit.loginVerified(), "维保技术员", 1);
        // A head count of 2 is stored on the seeded job, so the edit screen opens with "2" in the
        // field.
        job.addProperty("headCount", 2);
        ZhiwuAct act = openPositions();
        CompanyKit.click(list(act, ZhiweiListFragment.class, 1).getChildAt(0), R.id.zw_edit_tv);
        Activity edit = TestApp.open(TestApp.next(act));
        assertEquals("2", TestApp.text(edit, R.id.zw_people_num_et));
        // Clearing the head count must block the save.
        TestApp.type(edit, R.id.zw_people_num_et, "");
        TestApp.click(edit, R.id.submmit_bt);
        assertEquals("请输入招聘人数", TestApp.lastToast());
        // The screen stays open and the stored head count is still 2, so nothing reached the
        // backend.
        assertFalse(edit.isFinishing());
        assertEquals(2, Table.num(job, "headCount"));
    }

    @Test
    public void bothListsStartAgainAtTheFirstPageAfterLoadingTheSecond() {
        JsonObject recruiter = CompanyKit.loginVerified();
        // Sixteen jobs in each state, one more than the first page of 15, so loading more adds
        // rows on both tabs.
        for (int i = 1; i <= 16; i++) {
            CompanyKit.job(recruiter, "在招岗位" + i, 1);
            CompanyKit.job(recruiter, "停招岗位" + i, 0);
        }
        ZhiwuAct act = openPositions();
        ViewGroup tabs = act.findViewById(R.id.tablayout);
        Class<?>[] lists = {ZhiweiListFragment.class, ZhiweiOfflineListFragment.class};
        // The same checks run on the online tab, then on the offline tab.
        for (int tab = 0; tab < 2; tab++) {
            tabs.getChildAt(tab).performClick();
            TestApp.idle();
            RecyclerView list = list(act, lists[tab], 15);
            int all = loadMore(list);
            // Switching to the other tab and back must reset the list to its first page of 15
            // rows; loading more again must give the same total as before.
            tabs.getChildAt(1 - tab).performClick();
            TestApp.idle();
            tabs.getChildAt(tab).performClick(); // shown again
            TestApp.settle();
            assertEquals(15, list.getAdapter().getItemCount());
            assertEquals(all, loadMore(list));
            // After pause and resume the list must also restart at page one.
            positions.pause().resume(); // back from a position's edit screen
            TestApp.settle();
            assertEquals(15, list.getAdapter().getItemCount());
            loadMore(list);
            // Records the top row after a second page has loaded. Toggling that row's state
            // removes it, and the list must reload to 15 rows with a different row on top.
            String newest = rowText(list, 0, R.id.zw_title_tv);
            CompanyKit.click(list.getChildAt(0), R.id.zw_operate_tv); // 下架 / 上架
            TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 15);
            assertNotEquals(newest, rowText(list(act, lists[tab], 15), 0, R.id.zw_title_tv));
        }
    }

    /** Lays all rows out, as at the list's end when scrolling stops, which asks for the next page; its row count then. */
    private static int loadMore(RecyclerView list) {
        // Settling first lets any pending load finish before the larger layout.
        TestApp.settle();
        // An 8000-pixel height lays out every row of both pages, so the last row counts as visible
        // when the scroll listener checks for the list's end.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // Called directly because no real scroll happens; the idle state is what triggers the
        // load-more check.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Waits until more than the first page of 15 rows has arrived.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() > 15);
        return list.getAdapter().getItemCount();
    }
}
