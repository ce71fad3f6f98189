/*
 * Robolectric tests open a job's detail the way the job list does: a jobs row from the store,
 * turned into a RecruitInfo extra. They check the detail's texts and actions against the backend's
 * store, including favorite, follow, apply, share, map choice, report, and the company page with
 * its positions and photo banner. setUp starts the backend and logs in through JobsKit. It keeps
 * the user row whose id filters the favorite, follow, application and report lookups. The last
 * test opens a job whose row has been removed, and checks that taps before the detail loads record
 * nothing.
 */
package com.talretix.ankao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.ui.activity.JubaoAct;
import com.talretix.ankao.ui.activity.PicsViewActicity;
import com.talretix.ankao.ui_com.activity.CompanyInfoActivity;
import com.talretix.ankao.ui_per.activity.RecruitDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Table;

/** A job's detail, what can be done from it, and the company page it opens. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
    /**
     * The logged-in user's row, set anew for each test in setUp.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
        user = JobsKit.login();
    }

    /** The detail of seeded job 1 opened the way the job list opens it. */
    private RecruitDetailActivity open(int jobId) {
        // deepCopy keeps the added companyName out of the store's own row.
        JsonObject row = JobsKit.store().table("jobs").get(jobId).deepCopy();
        row.addProperty("companyName", "上海安消消防科技有限公司");
        RecruitInfo info = new Gson().fromJson(row, RecruitInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitDetailActivity.class).putExtra("recruitInfo", info);
        RecruitDetailActivity detail = (RecruitDetailActivity) TestApp.open(intent);
        // The company info text fills only after the detail request returns, so its being
        // non-empty marks the screen as loaded.
        TestApp.idleUntil(() -> !TestApp.text(detail, R.id.job_company_info_tv).isEmpty());
        return detail;
    }

    private JsonObject favorite() {
        // Returns the first favorite of this user, or null when there is none, which the
        // assertNull checks rely on.
        return JobsKit.store().table("job_favorites").first(f -> Table.num(f, "user_id") == Table.num(user, "id"));
    }

    private JsonObject follow() {
        return JobsKit.store().table("company_follows").first(f -> Table.num(f, "user_id") == Table.num(user, "id"));
    }

    @Test
    public void detailShowsJobAndFavouritesFollowsAppliesSharesNavigates() {
        RecruitDetailActivity detail = open(1);
        assertEquals("A轮/100-499人", TestApp.text(detail, R.id.job_company_info_tv));
        assertEquals("上海安消消防科技有限公司", TestApp.text(detail, R.id.job_company_tv));
        assertEquals("消防设施操作员", TestApp.text(detail, R.id.title_tv));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.job_info_web)).getLastLoadDataWithBaseURL().data
                .contains("负责消防控制室值班"));

        // Each tap toggles the favorite: the first adds a row and the second removes it. The
        // toasts are awaited because the requests are asynchronous.
        TestApp.click(detail, R.id.job_fav_iv);
        TestApp.idleUntil(() -> "收藏成功".equals(TestApp.lastToast()));
        assertNotNull(favorite());
        TestApp.click(detail, R.id.job_fav_iv);
        TestApp.idleUntil(() -> "已取消收藏".equals(TestApp.lastToast()));
        assertNull(favorite());
        TestApp.click(detail, R.id.job_care_tv);
        TestApp.idleUntil(() -> "关注成功".equals(TestApp.lastToast()));
        assertEquals(1, Table.num(follow(), "company_id"));
        TestApp.click(detail, R.id.job_care_tv);
        TestApp.idleUntil(() -> "已取消关注".equals(TestApp.lastToast()));
        assertNull(follow());

        // Applying is refused until JobsKit.resume gives the user a resume. After that it succeeds
        // once and writes an applications row, and a repeat is refused.
        TestApp.click(detail, R.id.job_get_tv);
        TestApp.idleUntil(() -> "请先完善简历再投递".equals(TestApp.lastToast()));
        JobsKit.resume(user);
        TestApp.click(detail, R.id.job_get_tv);
        TestApp.idleUntil(() -> "简历投递成功".equals(TestApp.lastToast()));
        assertNotNull(JobsKit.store().table("applications").first("user_id", Table.num(user, "id")));
        TestApp.click(detail, R.id.job_get_tv);
        TestApp.idleUntil(() -> "您已投递过该职位".equals(TestApp.lastToast()));

        TestApp.click(detail, R.id.job_share_iv);
        // Sharing starts a chooser wrapping an intent whose text starts with the job title and
        // ends with jobId=1.
        Intent share = TestApp.next(detail);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("消防设施操作员") && text.endsWith("jobId=1"));

        TestApp.click(detail, R.id.job_company_address_tv);
        TestApp.idleUntil(() -> JobsKit.dialog() != null);
        // The address opens a list dialog whose item 1 is 高德地图. Choosing it gives the
        // not-installed toast, since that app is not installed in the test environment.
        assertEquals("高德地图", JobsKit.dialog().getListView().getAdapter().getItem(1));
        JobsKit.choose(1);
        assertEquals("未安装高德地图", TestApp.lastToast());
    }

    @Test
    public void reportNeedsReasonAndTextAndCompanyPageListsPositions() {
        RecruitDetailActivity detail = open(2);
        TestApp.click(detail, R.id.job_jubao_iv);
        Activity report = TestApp.open(TestApp.next(detail));
        assertTrue(report instanceof JubaoAct);
        RecyclerView reasons = report.findViewById(R.id.recyclerview);
        // Reads the reason texts of the first 4 rows of the list.
        assertEquals("收取求职者费用", JobsKit.rows(reasons, 4, R.id.reason_tv).get(1));
        // Submitting checks the reason first and the description second. Each missing piece gives
        // its own toast.
        TestApp.click(report, R.id.submmit_bt);
        assertEquals("请选择举报原因", TestApp.lastToast());
        reasons.getChildAt(1).findViewById(R.id.item_view).performClick();
        TestApp.idle();
        TestApp.click(report, R.id.submmit_bt);
        assertEquals("请输入问题描述", TestApp.lastToast());
        TestApp.type(report, R.id.content_et, "要求先交培训费");
        TestApp.click(report, R.id.submmit_bt);
        TestApp.idleUntil(report::isFinishing);
        JsonObject row = JobsKit.store().table("job_reports").first("user_id", Table.num(user, "id"));
        // Choosing row 1 stores reason 2, one more than the row's position.
        assertEquals(2, Table.num(row, "reason"));
        assertEquals(2, Table.num(row, "job_id"));

        TestApp.click(detail, R.id.job_company_cl);
        Activity company = TestApp.open(TestApp.next(detail));
        assertTrue(company instanceof CompanyInfoActivity);
        assertEquals("上海安消消防科技有限公司", TestApp.text(company, R.id.com_title_tv));
        RecyclerView positions = company.findViewById(R.id.recyclerView);
        TestApp.idleUntil(() -> positions.getAdapter() != null);
        // The company's positions list includes this job title. Tapping a row opens
        // RecruitDetailActivity again.
        assertTrue(JobsKit.rows(positions, positions.getAdapter().getItemCount(), R.id.title1_tv).contains("消防控制室值班员"));
        positions.getChildAt(0).performClick();
        assertEquals(RecruitDetailActivity.class.getName(), TestApp.next(company).getComponent().getClassName());

        ViewGroup banner = company.findViewById(R.id.bannerview);
        // The banner is measured and laid out by hand at 1080x400 so its ViewPager builds page
        // views that can be tapped.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Activity pics = TestApp.open(TestApp.next(company));
        assertTrue(pics instanceof PicsViewActicity);
        // The picture viewer starts at the first of the company's 2 photos.
        assertEquals("1/2", TestApp.text(pics, R.id.text));
    }

    @Test
    public void favouriteAndFollowWaitForTheDetailThatFailed() {
        JsonObject job = JobsKit.job("夜班值班员", 1, "102", "1");
        job.addProperty("companyName", "上海安消消防科技有限公司");
        RecruitInfo info = new Gson().fromJson(job, RecruitInfo.class);
        // taken down by the company while the list still showed it
        JobsKit.store().table("jobs").remove(Table.num(job, "id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitDetailActivity.class).putExtra("recruitInfo", info);
        RecruitDetailActivity detail = (RecruitDetailActivity) TestApp.open(intent);
        TestApp.settle();
        TestApp.click(detail, R.id.job_fav_iv);
        TestApp.click(detail, R.id.job_care_tv);
        // Taps made after the failed detail add no favorite or follow. The title still shows,
        // taken from the intent's RecruitInfo.
        TestApp.settle();
        assertNull(favorite());
        assertNull(follow());
        assertEquals("夜班值班员", TestApp.text(detail, R.id.title_tv));
    }
}
