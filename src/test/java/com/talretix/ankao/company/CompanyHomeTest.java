/*
 * Tests the company home's "mine" tab and the company verification flow, using fresh recruiters
 * from CompanyKit. The controller kept in home is destroyed after each test. A verified
 * recruiter's card shows the company, the verified labels and counters from its jobs and
 * applications. An unverified recruiter gets a toast and no new screen from each of four entries.
 * The verification test submits the form, checks the stored request, waits out the review time and
 * checks the company the recruiter joins, and a refused request reopens the form filled with its
 * old answers.
 */
package com.talretix.ankao.company;

import static com.talretix.ankao.company.CompanyKit.click;
import static com.talretix.ankao.company.CompanyKit.store;
import static com.talretix.ankao.company.CompanyKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui.activity.SettingAct;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_com.activity.AccountSettingAct;
import com.talretix.ankao.ui_com.activity.ComRenzhengAct;
import com.talretix.ankao.ui_com.fragment.RencaiFragment;
import com.talretix.ankao.ui_com.fragment.RencaiRenzhengFragment;
import com.talretix.ankao.ui_per.activity.ForgetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.CompanyArea;
import backend.Table;

/** The company home: the "mine" dashboard, verifying the company, account security and settings. */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeTest {
    private ActivityController<HomeCompanyActivity> home;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        // home stays null when a test fails before opening it, hence the check; destroying it
        // keeps the activity from outliving the test.
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void mineShowsRecruiterCardVerificationAndCounters() {
        JsonObject recruiter = CompanyKit.loginVerified();
        // Both jobs get view 7 from CompanyKit.job, with states 1 and 0; the job counter expects
        // 1, so only the state-1 job counts, while the views counter expects 7 + 7 = 14.
        CompanyKit.job(recruiter, "维保员", 1);
        CompanyKit.job(recruiter, "值班员", 0);
        JsonObject application = new JsonObject();
        // The application row carries only the company id, which is enough for the delivery
        // counter to show 1.
        application.addProperty("company_id", Table.num(recruiter, "companyId"));
        store().table("applications").insert(application);
        home = CompanyKit.home();
        View mine = CompanyKit.mine(home.get(), "王主管");
        assertEquals(Table.str(recruiter, "company"), text(mine, R.id.m_desp_tv));
        assertEquals("已认证", text(mine, R.id.m_rz_tv));
        assertEquals("已认证", text(mine, R.id.m_renzheng_tv));
        assertEquals("1", text(mine, R.id.m_num_zhiwu_tv));
        assertEquals("14", text(mine, R.id.m_num_yulan_tv));
        assertEquals("1", text(mine, R.id.m_num_toudi_tv));
    }

    @Test
    public void unverifiedRecruiterIsRefusedTheVerifiedEntries() {
        JsonObject user = CompanyKit.login();
        home = CompanyKit.home();
        View mine = CompanyKit.mine(home.get(), Table.str(user, "nickName"));
        assertEquals("未认证", text(mine, R.id.m_renzheng_tv));
        // Each of the four entries must toast and start no activity; TestApp.next returning null
        // shows nothing was launched.
        for (int id : new int[]{R.id.linearLayout3, R.id.m_zhuye_cl, R.id.m_favourite_cl, R.id.m_change_cl}) {
            click(mine, id);
            assertEquals("您需要认证后才能操作，请先认证。", TestApp.lastToast());
            assertNull(TestApp.next(home.get()));
        }
    }

    @Test
    public void verifyingTheCompanyGoesPendingThenVerified() throws Exception {
        JsonObject user = CompanyKit.login();
        home = CompanyKit.home();
        HomeCompanyActivity activity = home.get();
        // While the company is not verified, the talent tab shows the verification fragment, which
        // may appear only after loading.
        TestApp.idleUntil(() -> CompanyKit.shown(activity, RencaiRenzhengFragment.class) != null);
        View talent = CompanyKit.shown(activity, RencaiRenzhengFragment.class).getView();
        assertEquals("去认证", text(talent, R.id.btn_per));
        click(talent, R.id.btn_per);
        Intent next = TestApp.next(activity);
        assertEquals(ComRenzhengAct.class.getName(), next.getComponent().getClassName());

        Activity form = TestApp.open(next);
        String company = "上海新盾消防" + Table.num(user, "id");
        TestApp.type(form, R.id.com_name_et, company);
        TestApp.click(form, R.id.com_stage_tv);
        // Picks item index 1 of the stage dialog; it shows as 天使轮 and is stored as stageId 2, as
        // asserted below.
        CompanyKit.choose(1);
        assertEquals("天使轮", TestApp.text(form, R.id.com_stage_tv));
        TestApp.type(form, R.id.com_address_et, "上海市闵行区2号");
        TestApp.type(form, R.id.com_user_name_et, "周女士");
        TestApp.type(form, R.id.com_job_et, "行政");
        TestApp.click(form, R.id.submmit_bt);
        // Submitting before any photo is picked is refused with a toast asking for the business
        // licence.
        TestApp.idleUntil(() -> "请上传营业执照".equals(TestApp.lastToast()));

        CompanyKit.pickPhoto(form, R.id.com_logo_iv);
        CompanyKit.pickPhoto(form, R.id.com_user_shenfen_iv);
        CompanyKit.pickPhoto(form, R.id.com_zhizhao_iv);
        TestApp.click(form, R.id.submmit_bt);
        TestApp.idleUntil(form::isFinishing);
        JsonObject request = store().table("company_verifications").first("userId", Table.num(user, "id"));
        assertEquals(company, Table.str(request, "company"));
        assertEquals(2, Table.num(request, "stageId"));
        // The licence is stored as a download path of the uploaded file, not as the local file.
        assertTrue(Table.str(request, "businessLicenseAttach").contains("/api/file/download/"));

        // the home re-checks: pending at first, verified once the review time has passed
        TestApp.idleUntil(() -> "审核中...".equals(text(CompanyKit.shown(activity, RencaiRenzhengFragment.class).getView(), R.id.btn_per)));
        // Sleeping REVIEW_MILLIS lets the backend's review time pass, so the next check reports
        // the request as approved.
        Thread.sleep(CompanyArea.REVIEW_MILLIS);
        click(CompanyKit.shown(activity, RencaiRenzhengFragment.class).getView(), R.id.btn_per);
        TestApp.idleUntil(() -> CompanyKit.shown(activity, RencaiFragment.class) != null);
        JsonObject joined = store().table("companies").first("name", company);
        // Approval stores a company with the submitted name and stage and links the recruiter to
        // it through companyId.
        assertEquals(Table.num(joined, "id"), Table.num(CompanyKit.recruiter(user), "companyId"));
        assertEquals("天使轮", Table.str(joined, "stage"));
    }

    @Test
    public void refusedRequestIsOfferedAgainWithItsAnswers() {
        JsonObject user = CompanyKit.login();
        JsonObject request = new JsonObject();
        request.addProperty("userId", Table.num(user, "id"));
        request.addProperty("company", "上海旧盾消防");
        request.addProperty("stageId", 3);
        // Both the request and the recruiter row are marked REFUSED, so the home offers
        // verification again.
        request.addProperty("state", CompanyArea.REFUSED);
        store().table("company_verifications").insert(request);
        JsonObject recruiter = new JsonObject();
        recruiter.addProperty("userId", Table.num(user, "id"));
        recruiter.addProperty("verified", CompanyArea.REFUSED);
        store().table("recruiters").insert(recruiter);
        home = CompanyKit.home();
        HomeCompanyActivity activity = home.get();
        TestApp.idleUntil(() -> CompanyKit.shown(activity, RencaiRenzhengFragment.class) != null);
        View talent = CompanyKit.shown(activity, RencaiRenzhengFragment.class).getView();
        assertEquals("请重新认证...", text(talent, R.id.btn_per));
        click(talent, R.id.btn_per);
        Activity form = TestApp.open(TestApp.next(activity));
        // The stage label fills in asynchronously; stageId 3 shows as A轮, the same pairing
        // loginVerified uses.
        TestApp.idleUntil(() -> "A轮".equals(TestApp.text(form, R.id.com_stage_tv)));
        assertEquals("上海旧盾消防", TestApp.text(form, R.id.com_name_et));
    }

    @Test
    public void accountSecurityAndSettingsOpenFromMine() {
        JsonObject recruiter = CompanyKit.loginVerified();
        home = CompanyKit.home();
        View mine = CompanyKit.mine(home.get(), "王主管");
        click(mine, R.id.m_anquan_cl);
        Intent next = TestApp.next(home.get());
        assertEquals(AccountSettingAct.class.getName(), next.getComponent().getClassName());
        Activity account = TestApp.open(next);
        String phone = Table.str(store().users().get(Table.num(recruiter, "userId")), "phone");
        // The phone keeps its first 3 and last 4 digits; for example, 13900012345 shows as
        // 139****2345.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), TestApp.text(account, R.id.acc_phone_tv));
        TestApp.click(account, R.id.acc_psd_cl);
        assertEquals(ForgetActivity.class.getName(), TestApp.next(account).getComponent().getClassName());

        // The right-hand menu of the mine view's title bar opens the settings screen.
        CompanyKit.menu(mine);
        assertEquals(SettingAct.class.getName(), TestApp.next(home.get()).getComponent().getClassName());
    }
}
