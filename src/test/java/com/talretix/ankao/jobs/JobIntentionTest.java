/*
 * Drives the job-intention screen against the test backend, with a fresh job seeker signed in by
 * setUp before each test. The first row opens a category picker for result. The test fetches that
 * request from the shadow activity, opens the picker by hand and hands its result intent back
 * through receiveResult. Nature, status and arrival are chosen from list dialogs through
 * JobsKit.choose, and the title bar's menu button submits. Two tests seed a stored intention
 * straight into the job_hopes table, so the screen loads it and the submit becomes an update.
 */
package com.talretix.ankao.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.model.JobCategory;
import com.talretix.ankao.ui_per.activity.JobCategorySelectAct;
import com.talretix.ankao.ui_per.activity.JobYixiangAct;
import com.talretix.ankao.ui_per.fragment.JobCategoryChildFragment;
import com.talretix.ankao.ui_per.fragment.JobCategoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import backend.Table;

/** The job intention with up to three categories, nature, status and arrival; saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class JobIntentionTest {
    /**
     * The seeker from JobsKit.login; its id is the user_id that ties job_hopes rows to this
     * person.
     */
    private JsonObject user;
    /**
     * Set only by picker; the first test reads it afterwards to answer the picker's start request
     * with the picker's result.
     */
    private ShadowActivity.IntentForResult asked;

    /**
     * The backend comes first because JobsKit.login inserts the new user into its store and saves
     * a token that store issued.
     */
    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
        user = JobsKit.login();
    }

    /** The category picker the intention's first row opens, once its two lists are shown. */
    private JobCategorySelectAct picker(Activity from) {
        // Robolectric records the started picker rather than launching it, so the request is taken
        // from the shadow and opened here.
        TestApp.click(from, R.id.constraintLayout1);
        asked = shadowOf(from).getNextStartedActivityForResult();
        JobCategorySelectAct select = (JobCategorySelectAct) TestApp.open(asked.intent);
        // pick casts both fragment views to ListView, so this waits until the child list's
        // fragment has a view instead of handing pick a null.
        TestApp.idleUntil(() -> JobsKit.fragmentView(select, JobCategoryChildFragment.class) != null);
        return select;
    }

    /** Picks the job at row of the top category at top. */
    private static void pick(JobCategorySelectAct select, int top, int row) {
        ((ListView) JobsKit.fragmentView(select, JobCategoryFragment.class)).performItemClick(null, top, top);
        // Idling after the top click lets the child list refill with that category's jobs before
        // the row is clicked.
        TestApp.idle();
        ((ListView) JobsKit.fragmentView(select, JobCategoryChildFragment.class)).performItemClick(null, row, row);
        TestApp.idle();
    }

    @Test
    public void intentionIsPickedSavedShownAndUpdated() {
        JobYixiangAct act = TestApp.open(JobYixiangAct.class);
        JobCategorySelectAct select = picker(act);
        // Two jobs from different top categories give a counter of 2 out of the 3 allowed.
        pick(select, 1, 0);
        pick(select, 0, 0);
        assertEquals("2/3", TestApp.text(select, R.id.job_select_tv));
        // Confirming in the picker sets its result intent, which the next line delivers with
        // RESULT_OK as the platform would.
        JobsKit.menu(select.findViewById(R.id.titlebar));
        shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        TestApp.idle();
        assertEquals("消防工程师/消防设施操作员", TestApp.text(act, R.id.yx_position_tv));

        // JobsKit.choose clicks an entry in the latest shown AlertDialog's list: entry 0 gives the
        // nature, and entry 2 under the sixth row gives the status asserted after the reload.
        TestApp.click(act, R.id.constraintLayout2);
        JobsKit.choose(0);
        TestApp.click(act, R.id.constraintLayout6);
        JobsKit.choose(2);
        // Submitting with no arrival time chosen is refused with a toast, and the screen stays
        // open for the next step.
        JobsKit.menu(act.findViewById(R.id.titlebar));
        assertEquals("请选择到岗时间", TestApp.lastToast());
        TestApp.click(act, R.id.constraintLayout7);
        JobsKit.choose(1);
        JobsKit.menu(act.findViewById(R.id.titlebar));
        // The save reply comes back later, so the test waits for the screen to finish before
        // reading the success toast.
        TestApp.idleUntil(act::isFinishing);
        assertEquals("添加成功", TestApp.lastToast());

        // A new screen must load the saved intention from the backend, and the arrival text is the
        // field this test waits on before checking the rest.
        JobYixiangAct again = TestApp.open(JobYixiangAct.class);
        TestApp.idleUntil(() -> !TestApp.text(again, R.id.yx_daogang_tv).isEmpty());
        assertEquals("消防工程师/消防设施操作员", TestApp.text(again, R.id.yx_position_tv));
        assertEquals("全职", TestApp.text(again, R.id.yx_xingzhi_tv));
        assertEquals("在职-考虑机会", TestApp.text(again, R.id.yx_status_tv));
        assertEquals("一周内", TestApp.text(again, R.id.yx_daogang_tv));
        // Only the arrival time changes here, to dialog entry 3, and the stored row, found by user
        // id, must carry the new value.
        TestApp.click(again, R.id.constraintLayout7);
        JobsKit.choose(3);
        JobsKit.menu(again.findViewById(R.id.titlebar));
        TestApp.idleUntil(again::isFinishing);
        assertEquals("三个月内", Table.str(JobsKit.store().table("job_hopes").first("user_id", Table.num(user, "id")), "arrivalTime"));
    }

    @Test
    public void aFourthPickIsRefusedAndTheTagsShownAreWhatReturns() {
        // Four picks are made, the last past the limit of three, so the counter and the tag row
        // both stop at three.
        JobCategorySelectAct select = picker(TestApp.open(JobYixiangAct.class));
        pick(select, 0, 0);
        pick(select, 0, 1);
        pick(select, 1, 0);
        pick(select, 1, 1);
        ViewGroup tags = select.findViewById(R.id.taglayout);
        assertEquals("3/3", TestApp.text(select, R.id.job_select_tv));
        assertEquals(3, tags.getChildCount());
        // Clicking the first tag takes it out, leaving two, and the picker's "data" extra must
        // list the remaining tags by name in the same order.
        tags.getChildAt(0).performClick();
        TestApp.idle();
        JobsKit.menu(select.findViewById(R.id.titlebar));
        ArrayList<JobCategory> picked = shadowOf(select).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(2, picked.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(((TextView) tags.getChildAt(i).findViewById(R.id.name_tv)).getText().toString(), picked.get(i).getName());
        }
    }

    @Test
    public void updatingAnIntentionStoredWithoutArrivalAsksForIt() {
        // The seeded intention has job, nature, status and city but no arrival fields, so
        // submitting it as loaded must ask for the arrival time.
        JsonObject hope = new JsonParser().parse("{\"job\":{\"101\":\"消防设施操作员\"},\"nature\":\"全职\",\"natureId\":\"1\","
                + "\"nowState\":\"在职-考虑机会\",\"city\":\"上海市\"}").getAsJsonObject();
        hope.addProperty("user_id", Table.num(user, "id"));
        JobsKit.store().table("job_hopes").insert(hope);
        JobYixiangAct act = TestApp.open(JobYixiangAct.class);
        // The position text is filled only from the loaded record, so waiting on it means the
        // seeded row has arrived.
        TestApp.idleUntil(() -> !TestApp.text(act, R.id.yx_position_tv).isEmpty());
        JobsKit.menu(act.findViewById(R.id.titlebar));
        TestApp.idleUntil(() -> "请选择到岗时间".equals(TestApp.lastToast()));
    }

    @Test
    public void updatingAnIntentionStoredWithoutStatusAsksForItAndKeepsTheSalaryTyped() {
        // This seed has an arrival id but no current status. The salary typed before the refused
        // submit must still be there when the status is chosen and the save goes through.
        JsonObject hope = new JsonParser().parse("{\"job\":{\"101\":\"消防设施操作员\"},\"nature\":\"全职\",\"natureId\":\"1\","
                + "\"arrivalTimeId\":\"1\",\"city\":\"上海市\"}").getAsJsonObject();
        hope.addProperty("user_id", Table.num(user, "id"));
        JobsKit.store().table("job_hopes").insert(hope);
        JobYixiangAct act = TestApp.open(JobYixiangAct.class);
        TestApp.idleUntil(() -> !TestApp.text(act, R.id.yx_position_tv).isEmpty());
        TestApp.type(act, R.id.yx_salary_l, "6000");
        TestApp.type(act, R.id.yx_salary_h, "9000");
        JobsKit.menu(act.findViewById(R.id.titlebar));
        TestApp.idleUntil(() -> "请选择当前状态".equals(TestApp.lastToast()));
        TestApp.click(act, R.id.constraintLayout6);
        JobsKit.choose(0);
        JobsKit.menu(act.findViewById(R.id.titlebar));
        TestApp.idleUntil(act::isFinishing);

        JobYixiangAct again = TestApp.open(JobYixiangAct.class);
        TestApp.idleUntil(() -> !TestApp.text(again, R.id.yx_status_tv).isEmpty());
        // Reopening shows both salary bounds as typed, so the refused first submit did not clear
        // them and the second submit saved them.
        assertEquals("6000", TestApp.text(again, R.id.yx_salary_l));
        assertEquals("9000", TestApp.text(again, R.id.yx_salary_h));
    }
}
