/*
 * Checks the seeker's applications list and the favourites screen with its job and company tabs,
 * all fed by rows that JobsKit.link ties to the signed-in user. Applications load in pages of 15,
 * and reporting the scroll as idle asks for the next page. The favourites test removes the backing
 * row and pulls the list down to refresh, expecting it to go empty. The last test makes a
 * next-page request fail by issuing a newer token, then signs in again and checks that the same
 * page is asked for again.
 */
package com.talretix.ankao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.ui_com.activity.CompanyInfoActivity;
import com.talretix.ankao.ui_per.activity.ApplyJobActivity;
import com.talretix.ankao.ui_per.activity.JobFavoriteAct;
import com.talretix.ankao.ui_per.fragment.FollowCompanyFragment;
import com.talretix.ankao.ui_per.fragment.JobFavoriteFragment;
import com.talretix.ankao.utils.SharePUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.AccountArea;
import backend.Table;

/** My applications, page by page; favourite jobs and followed companies, down to none. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {
    private JsonObject user;

    /**
     * The backend starts before login because JobsKit.login writes the user and its token into the
     * backend's store.
     */
    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
        user = JobsKit.login();
    }

    @Test
    public void applicationsAreListedAFullPageThenTheNext() {
        // Sixteen applications is one more than the 15-row page, so the second page holds exactly
        // one.
        for (int i = 1; i <= 16; i++) {
            JsonObject job = JobsKit.job("投递职位" + i, 2, "201", "2");
            job.addProperty("state", 0);
            JobsKit.link("applications", user, "job_id", Table.num(job, "id"));
        }
        ApplyJobActivity act = TestApp.open(ApplyJobActivity.class);
        RecyclerView list = act.findViewById(R.id.xrecyclerview);
        // JobsKit.rows waits for exactly 15 rows, the first page.
        List<String> titles = JobsKit.rows(list, 15, R.id.title1_tv);
        // Newest first: job 16 tops the list and job 2 sits at index 14, which leaves job 1 for
        // the next page.
        assertEquals("投递职位16", titles.get(0));
        assertEquals("投递职位2", titles.get(14));
        // Reporting the scroll as idle is what asks the list for its next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("投递职位1", JobsKit.rows(list, 16, R.id.title1_tv).get(15));
    }

    @Test
    public void favouriteJobsAndFollowedCompaniesAreListed() {
        // Job 3 and company 2 are not created in this test; the assertions below expect the
        // backend to list them under those ids.
        JsonObject favourite = JobsKit.link("job_favorites", user, "job_id", 3);
        JsonObject follow = JobsKit.link("company_follows", user, "company_id", 2);
        // The "page" extra of 0 opens the screen on its job tab first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobFavoriteAct.class).putExtra("page", 0);
        JobFavoriteAct act = (JobFavoriteAct) TestApp.open(intent);
        RecyclerView jobs = JobsKit.fragmentView(act, JobFavoriteFragment.class).findViewById(R.id.xrecyclerview);
        assertEquals("消防工程师", JobsKit.rows(jobs, 1, R.id.title1_tv).get(0));
        // the last one taken back (on its detail screen): a refresh empties the list
        JobsKit.store().table("job_favorites").remove(Table.num(favourite, "id"));
        JobsKit.pull(jobs);
        // Asking for 0 rows makes JobsKit.rows wait until the refreshed list is empty.
        JobsKit.rows(jobs, 0, R.id.title1_tv);

        ((ViewGroup) act.findViewById(R.id.tablayout)).getChildAt(1).performClick();
        TestApp.idle();
        RecyclerView companies = JobsKit.fragmentView(act, FollowCompanyFragment.class).findViewById(R.id.xrecyclerview);
        assertEquals("上海蓝盾消防工程有限公司", JobsKit.rows(companies, 1, R.id.title1_tv).get(0));
        assertTrue(JobsKit.rows(companies, 1, R.id.title3_tv).get(0).startsWith("热招"));
        companies.getChildAt(0).performClick();
        Intent company = TestApp.next(act);
        assertEquals(CompanyInfoActivity.class.getName(), company.getComponent().getClassName());
        // The company screen is started with the followed company's id in its "id" extra.
        assertEquals(2, company.getIntExtra("id", 0));
        JobsKit.store().table("company_follows").remove(Table.num(follow, "id"));
        JobsKit.pull(companies);
        JobsKit.rows(companies, 0, R.id.title1_tv);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() {
        for (int i = 1; i <= 16; i++) {
            JobsKit.link("applications", user, "job_id", Table.num(JobsKit.job("投递职位" + i, 2, "201", "2"), "id"));
        }
        ApplyJobActivity act = TestApp.open(ApplyJobActivity.class);
        RecyclerView list = act.findViewById(R.id.xrecyclerview);
        JobsKit.rows(list, 15, R.id.title1_tv);
        // signed in on another device meanwhile: the next page is refused
        int id = Table.num(user, "id");
        // The app still holds the older saved token, so its next-page request carries a token the
        // backend no longer honours.
        JobsKit.store().issueToken(id);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The refusal shows the expired-login toast, and the page is not added.
        TestApp.idleUntil(() -> "登录已失效，请重新登录".equals(TestApp.lastToast()));
        // signed in here again
        SharePUtils.saveUserInfo(new Gson().fromJson(AccountArea.loginInfo(user, JobsKit.store().issueToken(id)), LoginInfo.class));
        // After signing in again, a second idle report must ask for the same page, which ends with
        // job 1 as the sixteenth row.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("投递职位1", JobsKit.rows(list, 16, R.id.title1_tv).get(15));
    }
}
