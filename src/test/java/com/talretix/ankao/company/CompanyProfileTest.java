/*
 * Robolectric tests of the recruiter's own profile, the company homepage editor and switching to
 * another company. Each test opens its screen from an entry on the company home's Mine tab, fills
 * fields, saves, and then checks the records in the backend store. openFromMine checks that the
 * started intent targets the expected activity class before opening it. The company-switch test
 * also waits out the backend's review delay and resumes home to see the new company.
 */
package com.talretix.ankao.company;

import static com.talretix.ankao.company.CompanyKit.click;
import static com.talretix.ankao.company.CompanyKit.store;
import static com.talretix.ankao.company.CompanyKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_com.activity.ComSearchAct;
import com.talretix.ankao.ui_com.activity.CompanyEditAct;
import com.talretix.ankao.ui_com.activity.CompanyInfoActivity;
import com.talretix.ankao.ui_com.activity.UserInfoAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.CompanyArea;
import backend.Table;

/** The recruiter's profile, the company homepage and changing the company. */
@RunWith(RobolectricTestRunner.class)
public class CompanyProfileTest {
    /**
     * Kept so that tearDown can destroy the home screen; null if a test failed before opening it.
     */
    private ActivityController<HomeCompanyActivity> home;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
    }

    /**
     * entry is the view id of a row on the Mine tab, and expected is the activity class that row
     * must start.
     */
    private Activity openFromMine(int entry, Class<?> expected) {
        home = CompanyKit.home();
        View mine = CompanyKit.mine(home.get(), "王主管");
        click(mine, entry);
        Intent next = TestApp.next(home.get());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return TestApp.open(next);
    }

    @Test
    public void recruiterProfileIsCheckedAndSaved() throws Exception {
        JsonObject recruiter = CompanyKit.loginVerified();
        Activity profile = openFromMine(R.id.m_user_cl, UserInfoAct.class);
        assertEquals("王主管", TestApp.text(profile, R.id.tv_name));
        TestApp.type(profile, R.id.tv_name, "赵经理");
        TestApp.type(profile, R.id.tv_zhiwei, "招聘主管");
        TestApp.type(profile, R.id.tv_email, "zhao-at-fire");
        // The menu action saves the profile. The malformed email is rejected with a toast and the
        // screen stays open, so no other field can have been saved yet.
        CompanyKit.menu(profile.getWindow().getDecorView());
        assertEquals("请输入正确格式的邮箱", TestApp.lastToast());
        assertFalse(profile.isFinishing());

        TestApp.type(profile, R.id.tv_email, "zhao@fire.example");
        // Picking a header photo uploads it, so the stored image becomes a download URL.
        CompanyKit.pickPhoto(profile, R.id.iv_header);
        CompanyKit.menu(profile.getWindow().getDecorView());
        TestApp.idleUntil(profile::isFinishing);
        assertEquals("保存成功", TestApp.lastToast());
        assertEquals("赵经理", Table.str(recruiter, "realname"));
        assertEquals("招聘主管", Table.str(recruiter, "position"));
        assertEquals("zhao@fire.example", Table.str(recruiter, "email"));
        assertTrue(Table.str(recruiter, "image").contains("/api/file/download/"));
    }

    @Test
    public void companyHomepageIsEditedAndPreviewed() throws Exception {
        JsonObject recruiter = CompanyKit.loginVerified();
        JsonObject company = store().table("companies").get(Table.num(recruiter, "companyId"));
        Activity edit = openFromMine(R.id.m_zhuye_cl, CompanyEditAct.class);
        // Waits until the name field shows the stored company name, which means the company info
        // has loaded into the form.
        TestApp.idleUntil(() -> Table.str(company, "name").equals(TestApp.text(edit, R.id.com_name_et)));
        assertEquals("A轮", TestApp.text(edit, R.id.com_stage_tv));

        // On this screen the menu opens a preview of the company's homepage, passing the company
        // id as "id".
        CompanyKit.menu(edit.getWindow().getDecorView());
        Intent preview = TestApp.next(edit);
        assertEquals(CompanyInfoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Table.num(company, "id"), preview.getIntExtra("id", 0));

        TestApp.type(edit, R.id.com_desp_et, "二十年消防检测经验");
        TestApp.type(edit, R.id.com_website_et, "www.fire.example");
        TestApp.click(edit, R.id.com_count_et);
        // Picks the third entry in the scale dialog; this is the scale asserted after saving.
        CompanyKit.choose(2);
        CompanyKit.pickPhoto(edit, R.id.com_img1_iv);
        TestApp.click(edit, R.id.submmit_bt);
        TestApp.idleUntil(edit::isFinishing);
        assertEquals("二十年消防检测经验", Table.str(company, "description"));
        assertEquals("www.fire.example", Table.str(company, "web"));
        assertEquals("100-499人", Table.str(company, "scale"));
        // The stage is not changed in this test, so its stored id must stay 3.
        assertEquals(3, Table.num(company, "stageId"));
        // One picked photo gives a photo array of exactly one element.
        assertEquals(1, company.getAsJsonArray("photo").size());
    }

    @Test
    public void changingTheCompanyIsReviewedLikeAVerification() throws Exception {
        JsonObject recruiter = CompanyKit.loginVerified();
        home = CompanyKit.home();
        View mine = CompanyKit.mine(home.get(), "王主管");
        // The company-change entry asks for confirmation first; the positive button leads to the
        // company editor with the "search" extra set to true.
        click(mine, R.id.m_change_cl);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        Intent next = TestApp.next(home.get());
        assertTrue(next.getBooleanExtra("search", false));

        Activity edit = TestApp.open(next);
        // Opened with that flag, the editor starts the company search for a result at once. The
        // answer appends the user id to the name, so the new company's name is unique for this
        // user.
        ShadowActivity.IntentForResult search = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ComSearchAct.class.getName(), search.intent.getComponent().getClassName());
        String name = "上海红盾消防" + Table.num(recruiter, "userId");
        shadowOf(edit).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("data", name));
        TestApp.idle();
        assertEquals(name, TestApp.text(edit, R.id.com_name_et));
        // Started activities are cleared so that the next check sees only what the menu starts;
        // with no company id yet, it starts no preview.
        shadowOf(edit).clearNextStartedActivities();
        CompanyKit.menu(edit.getWindow().getDecorView());
        assertNull("no company to preview yet", TestApp.next(edit));

        CompanyKit.pickPhoto(edit, R.id.com_logo_iv);
        TestApp.click(edit, R.id.com_stage_tv);
        CompanyKit.choose(0);
        TestApp.click(edit, R.id.com_count_et);
        CompanyKit.choose(1);
        TestApp.type(edit, R.id.com_address_et, "上海市静安区8号");
        TestApp.type(edit, R.id.com_desp_et, "消防工程");
        TestApp.click(edit, R.id.submmit_bt);
        TestApp.idleUntil(edit::isFinishing);
        // After submitting, verified is 2: the change waits for review like a first verification.
        assertEquals(2, Table.num(recruiter, "verified"));

        // Sleeps for the backend's review time so the review can complete; pausing and resuming
        // home then reloads the Mine tab.
        Thread.sleep(CompanyArea.REVIEW_MILLIS);
        home.pause().resume();
        TestApp.idleUntil(() -> name.equals(text(mine, R.id.m_desp_tv)));
        // The reviewed change creates a company with the searched name, and the recruiter now
        // belongs to it.
        JsonObject joined = store().table("companies").first("name", name);
        assertEquals(Table.num(joined, "id"), Table.num(recruiter, "companyId"));
        assertEquals("20-99人", Table.str(joined, "scale"));
    }

    @Test
    public void companyWithoutPhotosOpensForEditing() {
        JsonObject recruiter = CompanyKit.loginVerified();
        JsonObject company = store().table("companies").get(Table.num(recruiter, "companyId"));
        company.remove("photo"); // no photos uploaded: the company info has no photo list
        Throwable[] crash = new Throwable[1];
        // The thread's handler is saved and restored in the finally block. While it is replaced,
        // any exception it receives is recorded instead of ending the run.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e); // what would end the app
        try {
            Activity edit = openFromMine(R.id.m_zhuye_cl, CompanyEditAct.class);
            TestApp.idleUntil(() -> Table.str(company, "name").equals(TestApp.text(edit, R.id.com_name_et)));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Null means opening and loading the editor raised no uncaught exception despite the
        // missing photo list.
        assertNull(crash[0]);
    }
}
