/*
 * Robolectric tests that drive the company home screen's talent pool against the backend shared by
 * the JVM. Each test seeds rows through TalentKit, starting with a company, whose saved login and
 * recruiter the screens read. It then builds the home activity, finds each fragment once it is
 * shown, and polls adapter data with TestApp.idleUntil, because loads finish later. The home
 * controller sits in a field so tearDown can wind down whichever activity a test built.
 */
package com.talretix.ankao.talent;

import static com.talretix.ankao.talent.TalentKit.click;
import static com.talretix.ankao.talent.TalentKit.names;
import static com.talretix.ankao.talent.TalentKit.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_com.activity.ComPostJobsSelectAct;
import com.talretix.ankao.ui_com.activity.ComResumeAct;
import com.talretix.ankao.ui_com.fragment.RencaiFragment;
import com.talretix.ankao.ui_com.fragment.RencaiReceivedFragment;
import com.talretix.ankao.ui_com.fragment.RencaiRecommendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import backend.Table;

/** The talent pool of a verified company: recommended résumés, received résumés, the position filter. */
@RunWith(RobolectricTestRunner.class)
public class TalentListTest {
    /**
     * Null unless a test calls TalentKit.home(); the position-picker test never does, so tearDown
     * must skip it.
     */
    private ActivityController<HomeCompanyActivity> home;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order, so the activity is torn down before the
        // next test starts.
        if (home != null) home.pause().stop().destroy();
    }

    /**
     * Waits for an attached fragment of that type that has a view; both résumé fragments name
     * their list recyclerview, so the type decides which list comes back.
     */
    private RecyclerView list(Class<? extends android.support.v4.app.Fragment> type) {
        return TalentKit.shown(home.get(), type).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void recommendedRefreshesLoadsPagesAndOpensOne() throws Exception {
        TalentKit.company();
        String last = null;
        // 31 visible résumés fill pages of 15 as 15, 15 and 1, and last keeps the name of the
        // newest.
        for (int i = 0; i < 31; i++) last = Table.str(TalentKit.person(TalentKit.name("候选"), 0), "name");
        // openType 2 hides this résumé from every company, so the newest visible row must still be
        // last.
        TalentKit.person(TalentKit.name("隐藏"), 2);
        home = TalentKit.home();
        RecyclerView list = list(RencaiRecommendFragment.class);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(last, names(list).get(0)); // newest first, the hidden résumé left out
        // Scrolling to the last row asks for the next page; each pass waits for the count to grow,
        // so after page 3 all 31 rows are in.
        for (int page = 2; page <= 3; page++) { // reaching the end asks for the next page, up to the third
            int before = list.getAdapter().getItemCount();
            list.scrollToPosition(before - 1);
            TestApp.idleUntil(() -> list.getAdapter().getItemCount() > before);
        }
        assertTrue(list.getAdapter().getItemCount() > 30);

        JsonObject fresh = TalentKit.person(TalentKit.name("新人"), 0);
        SwipeRefreshLayout swipe = TalentKit.shown(home.get(), RencaiRecommendFragment.class).getView().findViewById(R.id.swipe);
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, standing in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The count dropping back to 15 shows the refresh replaced the three pages with a fresh
        // first page rather than appending to them.
        TestApp.idleUntil(() -> Table.str(fresh, "name").equals(names(list).get(0)));
        assertEquals(15, list.getAdapter().getItemCount());

        Intent open = TalentKit.openRow(home.get(), list, 0);
        assertEquals(ComResumeAct.class.getName(), open.getComponent().getClassName());
        // Row 0 is now the fresh résumé, and the started intent must carry its résumé id.
        assertEquals(Table.num(fresh, "id"), TalentKit.item(open).getResumeId());
    }

    @Test
    public void receivedFiltersByReadStateAndOpeningMarksRead() {
        JsonObject job = TalentKit.job(TalentKit.company(), TalentKit.name("维保员"));
        // a hides its résumé and b shows it only to companies it applied to, yet both appear under
        // received because both applied.
        JsonObject a = TalentKit.person(TalentKit.name("甲"), 2);
        JsonObject b = TalentKit.person(TalentKit.name("乙"), 1);
        JsonObject sentA = TalentKit.apply(a, job);
        TalentKit.apply(b, job);
        home = TalentKit.home();
        View rencai = TalentKit.shown(home.get(), RencaiFragment.class).getView();
        View dot = rencai.findViewById(R.id.message_iv);
        // The dot shows while any received application is unread; here both are.
        TestApp.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        TextView filter = rencai.findViewById(R.id.rc_shouqi_tv);
        // The filter text exists only on the received tab (index 1).
        assertEquals(View.GONE, filter.getVisibility());
        click(((ViewGroup) rencai.findViewById(R.id.tablayout)).getChildAt(1));
        assertEquals(View.VISIBLE, filter.getVisibility());

        View received = TalentKit.shown(home.get(), RencaiReceivedFragment.class).getView();
        View bar = received.findViewById(R.id.linearLayout8);
        assertEquals(View.GONE, bar.getVisibility());
        // The filter click toggles the read-state bar and relabels itself; the third click leaves
        // the bar open so its buttons can be used.
        click(filter);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("收起", filter.getText().toString());
        click(filter);
        assertEquals(View.GONE, bar.getVisibility());
        click(filter);

        RecyclerView list = list(RencaiReceivedFragment.class);
        String nameA = Table.str(a, "name"), nameB = Table.str(b, "name");
        TestApp.idleUntil(() -> names(list).equals(Arrays.asList(nameB, nameA)));
        Intent open = TalentKit.openRow(home.get(), list, 1);
        // Row 1 is a, and the intent's id is the application's id, not the résumé's.
        assertEquals(Table.num(sentA, "id"), TalentKit.item(open).getId());
        Activity resume = TestApp.open(open);
        // Opening the résumé screen marks the application read in the backend, so the wait polls
        // the stored row.
        TestApp.idleUntil(() -> Table.num(sentA, "read") == 1);
        resume.finish();
        // Pausing and resuming the home reloads its lists from the backend.
        home.pause().resume();
        TestApp.settle();

        click(received.findViewById(R.id.rc_unread));
        TestApp.idleUntil(() -> names(list).equals(Arrays.asList(nameB)));
        click(received.findViewById(R.id.rc_readed));
        TestApp.idleUntil(() -> names(list).equals(Arrays.asList(nameA)));
        // The dot stays because b is still unread.
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Read-all shows both rows again; opening the first and finishing it leaves every
        // application of the company read.
        click(received.findViewById(R.id.rc_read_all));
        TestApp.idleUntil(() -> names(list).size() == 2);
        TestApp.open(TalentKit.openRow(home.get(), list, 0)).finish();
        TestApp.idleUntil(() -> store().table("applications").where("company_id", Table.num(job, "companyId"))
                .stream().allMatch(x -> Table.num(x, "read") == 1));
        home.pause().resume();
        // After the resume reload, no unread application remains, so the dot goes.
        TestApp.idleUntil(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void receivedComesBackFromAResumeWithEachRowOnce() {
        JsonObject job = TalentKit.job(TalentKit.company(), TalentKit.name("巡查员"));
        // 16 applications give a first page of 15 and one row on page two.
        for (int i = 0; i < 16; i++) TalentKit.apply(TalentKit.person(TalentKit.name("投递"), 0), job);
        home = TalentKit.home();
        View rencai = TalentKit.shown(home.get(), RencaiFragment.class).getView();
        click(((ViewGroup) rencai.findViewById(R.id.tablayout)).getChildAt(1));
        RecyclerView list = list(RencaiReceivedFragment.class);
        TestApp.idleUntil(() -> names(list).size() >= 15);
        list.scrollToPosition(14);
        TestApp.idleUntil(() -> names(list).size() == 16);
        // Opens the row that came with page two before going back to the home.
        TestApp.open(TalentKit.openRow(home.get(), list, 15)).finish();
        home.pause().resume();
        TestApp.settle();
        // After the resume reload, a name seen twice would mean a page was added again on top of
        // the reloaded list.
        assertEquals(new HashSet<>(names(list)).size(), names(list).size());
    }

    @Test
    public void bothListsFilterByUpToThreePostedPositions() {
        JsonObject recruiter = TalentKit.company();
        JsonObject[] jobs = new JsonObject[4];
        // Four positions, so a fourth pick can be tried past the limit of three.
        for (int i = 0; i < 4; i++) jobs[i] = TalentKit.job(recruiter, TalentKit.name("岗位"));
        JsonObject x = TalentKit.person(TalentKit.name("应聘一"), 0);
        JsonObject y = TalentKit.person(TalentKit.name("应聘二"), 0);
        JsonObject z = TalentKit.person(TalentKit.name("应聘四"), 0);
        // w applies nowhere; its wished job carries the name of jobs[2], the only link it has to
        // that position.
        JsonObject w = TalentKit.person(TalentKit.name("意向三"), 0);
        w.addProperty("hope_job", Table.str(jobs[2], "name"));
        TalentKit.apply(x, jobs[0]);
        TalentKit.apply(y, jobs[1]);
        TalentKit.apply(z, jobs[3]);
        home = TalentKit.home();
        View rencai = TalentKit.shown(home.get(), RencaiFragment.class).getView();
        // The title bar's third child opens the picker for a result.
        click(((ViewGroup) rencai.findViewById(R.id.titlebar)).getChildAt(2));
        ShadowActivity.IntentForResult pick = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(ComPostJobsSelectAct.class.getName(), pick.intent.getComponent().getClassName());

        Activity select = TestApp.open(pick.intent);
        RecyclerView positions = select.findViewById(R.id.recyclerView);
        TestApp.idleUntil(() -> positions.getAdapter().getItemCount() == 4);
        // The picker lists newest first, so clicking rows 3 to 0 picks jobs[0] to jobs[2]; the
        // fourth click, on jobs[3], must be refused.
        for (int i = 3; i >= 0; i--) click(positions.findViewHolderForAdapterPosition(i).itemView); // newest first
        assertEquals(View.GONE, positions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_iv).getVisibility());
        click(((ViewGroup) select.findViewById(R.id.titlebar)).getChildAt(2));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The picker was opened apart from the home, so its result is handed to the home by hand.
        shadowOf(home.get()).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        TestApp.idle();

        String title = ((TextView) ((ViewGroup) rencai.findViewById(R.id.titlebar)).getChildAt(1)).getText().toString();
        // The title joins the picked names with "/" in the order they were picked.
        assertEquals(Table.str(jobs[0], "name") + "/" + Table.str(jobs[1], "name") + "/" + Table.str(jobs[2], "name"), title);
        RecyclerView received = list(RencaiReceivedFragment.class);
        // z applied only to jobs[3], which was not picked, so it is left out.
        TestApp.idleUntil(() -> names(received).equals(Arrays.asList(Table.str(y, "name"), Table.str(x, "name"))));
        RecyclerView recommended = list(RencaiRecommendFragment.class);
        // The recommended list matches w through its wished job as well as the applicants of
        // picked positions.
        TestApp.idleUntil(() -> names(recommended).equals(Arrays.asList(Table.str(w, "name"), Table.str(y, "name"), Table.str(x, "name"))));
    }

    @Test
    public void recommendedRowsShowOnlyTheirOwnWork() {
        TalentKit.company();
        for (int i = 0; i < 12; i++) {
            JsonObject resume = TalentKit.person(TalentKit.name("履历"), 0);
            // Only the newest four get a work row, so recycled rows that keep another résumé's
            // company text show up as mismatches.
            if (i >= 8) TalentKit.work(resume, TalentKit.name("安消维保")); // the newest four, shown first
        }
        home = TalentKit.home();
        RecyclerView list = list(RencaiRecommendFragment.class);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() >= 12);
        // Each bound row must show its own first job, or empty text when it has none.
        TalentKit.scrollShowingOwnWork(list);
    }

    @Test
    public void chosenPositionsKeepTheirMarksWhileScrolled() {
        JsonObject recruiter = TalentKit.company();
        // 30 positions make the list long enough to scroll and recycle rows.
        for (int i = 0; i < 30; i++) TalentKit.job(recruiter, TalentKit.name("岗位"));
        Activity select = TestApp.open(ComPostJobsSelectAct.class);
        RecyclerView positions = select.findViewById(R.id.recyclerView);
        TestApp.idleUntil(() -> positions.getAdapter().getItemCount() == 30);
        for (int i = 0; i < 3; i++) click(positions.findViewHolderForAdapterPosition(i).itemView);
        // Twenty steps of 100 pixels each way; at every step each bound row must show its mark
        // only when it is one of the three picked.
        for (int dy : new int[]{100, -100}) { // down to the end and back up
            for (int step = 0; step < 20; step++) {
                positions.scrollBy(0, dy);
                TestApp.idle();
                for (int i = 0; i < positions.getChildCount(); i++) {
                    View row = positions.getChildAt(i);
                    int position = positions.getChildAdapterPosition(row);
                    assertEquals("row " + position, position < 3 ? View.VISIBLE : View.GONE,
                            row.findViewById(R.id.select_iv).getVisibility());
                }
            }
        }
    }

    @Test
    public void aPageThatFailedIsAskedForAgainInBothLists() {
        JsonObject job = TalentKit.job(TalentKit.company(), TalentKit.name("值班员"));
        // 16 applications to open résumés give both lists a second page to request.
        for (int i = 0; i < 16; i++) TalentKit.apply(TalentKit.person(TalentKit.name("重试"), 0), job);
        home = TalentKit.home();
        // The first page must load, then the second fails once and must be asked for again when
        // the user scrolls back to the end.
        TalentKit.pageFailsThenComes(list(RencaiRecommendFragment.class));
        View rencai = TalentKit.shown(home.get(), RencaiFragment.class).getView();
        click(((ViewGroup) rencai.findViewById(R.id.tablayout)).getChildAt(1));
        TalentKit.pageFailsThenComes(list(RencaiReceivedFragment.class));
    }
}
