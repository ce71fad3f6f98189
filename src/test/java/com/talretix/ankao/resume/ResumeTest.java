/*
 * Walks each part of the person's résumé screen: base info, self-description, work status and
 * preview. It also adds, edits and deletes work, education, projects, training and certificates,
 * checking both what the screen shows and the rows left in the backend store. Every test calls
 * open to sign in a fresh user and reach the résumé screen from the home built in setUp. go
 * follows a link from that screen, edit opens row 0 of a list, and save and delete wait for the
 * editor to finish before pausing and resuming the résumé screen through back. Stored rows are
 * then read back by a known field value.
 */
package com.talretix.ankao.resume;

import static com.talretix.ankao.resume.ResumeKit.back;
import static com.talretix.ankao.resume.ResumeKit.confirm;
import static com.talretix.ankao.resume.ResumeKit.follow;
import static com.talretix.ankao.resume.ResumeKit.pick;
import static com.talretix.ankao.resume.ResumeKit.row;
import static com.talretix.ankao.resume.ResumeKit.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.WebViewActvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;

import backend.Table;

/** The résumé screen and its parts: base info, description, status, preview, work, education, projects, training, certificates. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /**
     * Built in setUp before any login and destroyed after each test.
     */
    private ActivityController<HomePersonActivity> home;
    /**
     * Controller and activity of the résumé screen, set by open; go, save, edit and delete all act
     * on them, so open must run first.
     */
    private ActivityController<Activity> rc;
    private Activity resume;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
        home = ResumeKit.home();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    /**
     * withResume seeds a base row named 李明. Without it the screen shows the nickname instead, so
     * the name waited for differs.
     */
    private JsonObject open(boolean withResume) {
        JsonObject user = ResumeKit.login();
        if (withResume) ResumeKit.resume(user);
        rc = ResumeKit.resumeScreen(home.get(), user, withResume ? "李明" : Table.str(user, "nickName"));
        resume = rc.get();
        return user;
    }

    /**
     * Follows a link of the résumé screen and returns the started editor, already created, started
     * and resumed.
     */
    private Activity go(int id) {
        return follow(resume, resume.findViewById(id)).get();
    }

    /**
     * Waits for the editor to finish, then pauses and resumes the résumé screen and runs a few
     * frames so its lists can show the saved rows.
     */
    private void save(Activity screen) {
        TestApp.click(screen, R.id.tv_save);
        TestApp.idleUntil(screen::isFinishing);
        back(rc);
    }

    /**
     * row drains earlier starts and clicks position 0 once it is laid out, so the next started
     * intent is that row's editor.
     */
    private Activity edit(int listId) {
        row(resume, listId, 0);
        return ResumeKit.start(TestApp.awaitNext(resume)).get();
    }

    /**
     * Opens the row 0 editor, presses delete and then the confirmation dialog's positive button,
     * and returns to the résumé screen.
     */
    private void delete(int listId) {
        Activity screen = edit(listId);
        TestApp.click(screen, R.id.btn_delete);
        confirm();
        TestApp.idleUntil(screen::isFinishing);
        back(rc);
    }

    @Test
    public void baseInfoDescriptionStatusAndPreview() {
        JsonObject user = open(false);
        Activity base = go(R.id.tv_edit);
        assertEquals(Table.str(user, "phone"), TestApp.text(base, R.id.et_phone));
        TestApp.type(base, R.id.et_name, "李明");
        TestApp.click(base, R.id.rl_sex);
        pick(0);
        TestApp.click(base, R.id.rl_birth);
        // Year, month and day wheels; the entry date below has only year and month.
        pick(1990, 5, 1);
        TestApp.click(base, R.id.rl_education);
        // Education index 4, which the screen later shows as 本科.
        pick(4);
        TestApp.click(base, R.id.rl_entry_date);
        pick(2015, 7);
        TestApp.type(base, R.id.et_hope_job, "消防设施操作员");
        save(base);
        TestApp.idleUntil(() -> "李明".equals(TestApp.text(resume, R.id.tv_name)));
        // Age and work years are computed from today's date, so the expectations follow the clock.
        // Period counts whole years only: a birthday later this year is not yet counted.
        assertEquals(Period.between(LocalDate.of(1990, 5, 1), LocalDate.now()).getYears() + "岁", TestApp.text(resume, R.id.tv_old));
        assertEquals("本科", TestApp.text(resume, R.id.tv_education));
        assertEquals(Period.between(LocalDate.of(2015, 7, 1), LocalDate.now()).getYears() + "年工作经验", TestApp.text(resume, R.id.tv_work_year));
        assertEquals("消防设施操作员", TestApp.text(resume, R.id.tv_position));

        Activity desc = go(R.id.my_desp_ll);
        // Saving an empty description is refused, and the toast is asserted without waiting.
        TestApp.click(desc, R.id.tv_save);
        assertEquals("请输入自我描述", TestApp.lastToast());
        TestApp.type(desc, R.id.et_description, "五年消防维保经验");
        save(desc);
        TestApp.idleUntil(() -> "五年消防维保经验".equals(TestApp.text(resume, R.id.tv_introduction)));

        TestApp.click(resume, R.id.work_status_ll);
        AlertDialog states = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks item 1 of the status list; the chosen text is saved as the résumé row's nowState.
        states.getListView().performItemClick(null, 1, 1);
        TestApp.idle();
        JsonObject row = store().table("resumes").first("user_id", Table.num(user, "id"));
        TestApp.idleUntil(() -> "在职-月内到岗".equals(TestApp.text(resume, R.id.tv_now_state)));
        assertEquals("在职-月内到岗", Table.str(row, "nowState"));

        // Forgets earlier starts, then presses the third child of the title bar. The next intent
        // must be the web preview, with the résumé row's id passed as its userId parameter.
        ResumeKit.drain(resume);
        ((ViewGroup) resume.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        Intent preview = TestApp.next(resume);
        assertEquals(WebViewActvity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("url").endsWith("userId=" + Table.num(row, "id")));
    }

    @Test
    public void workExperienceAddEditDelete() {
        open(true);
        Activity add = go(R.id.rs_add_job);
        TestApp.type(add, R.id.tv_company, "安消科技");
        TestApp.type(add, R.id.tv_job, "维保员");
        TestApp.type(add, R.id.tv_department, "工程部");
        TestApp.type(add, R.id.tv_content, "消防设施维保");
        TestApp.click(add, R.id.rl_beginTime);
        pick(2018, 3);
        TestApp.click(add, R.id.rl_endTime);
        // The end month lies before the start month, which must be refused on save.
        pick(2016, 1);
        TestApp.click(add, R.id.tv_save);
        TestApp.idleUntil(() -> "入职时间不能晚于离职时间".equals(TestApp.lastToast()));
        TestApp.click(add, R.id.rl_endTime);
        // The date dialog's today button sets the end to now, which is stored as 至今 in
        // endYeartime.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_today).performClick();
        save(add);

        Activity edit = edit(R.id.rv_recycler);
        // The editor shows the stored start again as year.month.
        assertEquals("2018.03", TestApp.text(edit, R.id.tv_beginTime));
        TestApp.type(edit, R.id.tv_job, "维保主管");
        save(edit);
        JsonObject work = store().table("resume_work").first("company", "安消科技");
        assertEquals("维保主管", Table.str(work, "job"));
        // Work start is stored as separate year and zero-padded month strings.
        assertEquals("2018", Table.str(work, "beginYeartime"));
        assertEquals("03", Table.str(work, "beginMonthtime"));
        assertEquals("至今", Table.str(work, "endYeartime"));

        delete(R.id.rv_recycler);
        assertNull(store().table("resume_work").get(Table.num(work, "id")));
    }

    @Test
    public void educationAddEditDelete() {
        open(true);
        Activity add = go(R.id.rs_add_edu);
        TestApp.type(add, R.id.et_school, "消防学院");
        TestApp.type(add, R.id.et_professional, "消防工程");
        TestApp.click(add, R.id.rl_education);
        // Education index 3, read back in the editor as 大专.
        pick(3);
        TestApp.click(add, R.id.rl_beginTime);
        pick(2010, 9);
        // A missing graduation date is refused before anything is saved.
        TestApp.click(add, R.id.tv_save);
        assertEquals("毕业时间不能为空", TestApp.lastToast());
        TestApp.click(add, R.id.rl_endTime);
        pick(2013, 6);
        save(add);

        Activity edit = edit(R.id.rv_recycler1);
        assertEquals("大专", TestApp.text(edit, R.id.tv_education));
        TestApp.type(edit, R.id.et_professional, "消防指挥");
        save(edit);
        JsonObject edu = store().table("resume_education").first("school", "消防学院");
        assertEquals("消防指挥", Table.str(edu, "professional"));
        // Education dates are stored as year-month with a dash, unlike the work editor's separate
        // fields.
        assertEquals("2010-09", Table.str(edu, "beginTime"));

        delete(R.id.rv_recycler1);
        assertNull(store().table("resume_education").get(Table.num(edu, "id")));
    }

    @Test
    public void projectAndTrainingAddEditDelete() {
        open(true);
        // Projects and training use the same editor field ids, so one loop covers both. Each pair
        // names the table and the field that the tv_job text lands in.
        String[][] parts = {{"resume_projects", "projectName"}, {"resume_training", "trainingCourse"}};
        int[][] ids = {{R.id.project_add_edu, R.id.project_recyclerView}, {R.id.train_add_edu, R.id.train_recyclerView}};
        for (int i = 0; i < 2; i++) {
            Activity add = go(ids[i][0]);
            TestApp.type(add, R.id.tv_company, "单位" + i);
            TestApp.type(add, R.id.tv_job, "名称" + i);
            TestApp.type(add, R.id.tv_content, "内容" + i);
            TestApp.click(add, R.id.rl_beginTime);
            pick(2019, 1);
            TestApp.click(add, R.id.rl_endTime);
            pick(2019, 6);
            save(add);
            Activity edit = edit(ids[i][1]);
            TestApp.type(edit, R.id.tv_job, "改名" + i);
            save(edit);
            JsonObject part = store().table(parts[i][0]).first(parts[i][1], "改名" + i);
            // Both parts store the start as year.month with a dot.
            assertEquals("2019.01", Table.str(part, "beginTime"));
            delete(ids[i][1]);
            assertNull(store().table(parts[i][0]).get(Table.num(part, "id")));
        }
    }

    @Test
    public void certificateAddIsPendingAndNotTwice() {
        open(true);
        // The second pass enters the same certificate number, must be refused with the
        // already-added toast, and returns before saving.
        for (int i = 0; i < 2; i++) {
            Activity add = go(R.id.rs_add_cer);
            TestApp.type(add, R.id.et_cert_name, "消防设施操作员");
            TestApp.click(add, R.id.rl_cert_level);
            pick(2);
            TestApp.type(add, R.id.et_cert_no, "3101202000456");
            if (i == 1) {
                TestApp.click(add, R.id.tv_save);
                TestApp.idleUntil(() -> "该证书已添加".equals(TestApp.lastToast()));
                return;
            }
            save(add);
            // Lays out on every round because the certificate row may only appear once the list
            // binds it.
            TestApp.idleUntil(() -> {
                ResumeKit.layout();
                TextView status = resume.findViewById(R.id.cer_status_tv);
                return status != null && "待审核".contentEquals(status.getText());
            });
            // Shown masked: of the 13 characters of 3101202000456, the first four and last four
            // stay and the middle five become stars.
            assertEquals("3101*****0456", TestApp.text(resume, R.id.subtitle_tv));
        }
    }
}
