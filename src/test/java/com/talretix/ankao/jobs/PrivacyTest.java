/*
 * Checks the privacy settings screen. Choosing a résumé visibility option saves it and moves the
 * check mark, and a company found through the company search screen is added to the black list and
 * then deleted again. The search screen is started for result and opened by hand, and its result
 * intent is passed back to the settings screen. The backing résumé comes from JobsKit.resume with
 * openType 0, and the black list is checked against the backend's company_blacklist table.
 */
package com.talretix.ankao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_com.activity.ComSearchAct;
import com.talretix.ankao.ui_per.activity.PrivacySettingAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Table;

/** Résumé visibility and the company black list (added through the company search). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private JsonObject user;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
        user = JobsKit.login();
    }

    /** Types into the company search and lets the typing pause pass. */
    private static void search(Activity act, String text) {
        TestApp.type(act, R.id.editText, text);
        // Advancing the main looper by 600 ms runs a search that the screen posts with a delay
        // after typing.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void visibilityIsSavedAndCompaniesAreBlackListedAndRemoved() {
        JsonObject resume = JobsKit.resume(user);
        PrivacySettingAct act = TestApp.open(PrivacySettingAct.class);
        // The first option's mark shows once the résumé is loaded, matching the openType 0 that
        // JobsKit.resume stores.
        TestApp.idleUntil(() -> act.findViewById(R.id.resume_status1_img).getVisibility() == View.VISIBLE);
        TestApp.click(act, R.id.resume_status3_cl);
        TestApp.idleUntil(() -> "设置成功".equals(TestApp.lastToast()));
        assertEquals(View.VISIBLE, act.findViewById(R.id.resume_status3_img).getVisibility());
        // The object JobsKit.resume returned is expected to read openType 2 once the third option
        // is chosen.
        assertEquals(2, Table.num(resume, "openType"));
        assertEquals(View.GONE, act.findViewById(R.id.resume_status1_img).getVisibility());

        TestApp.click(act, R.id.submit_btn);
        ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
        Activity search = TestApp.open(asked.intent);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        search(search, "上海蓝盾");
        assertEquals("法人：陈志明", JobsKit.rows(found, 1, R.id.com_pop_tv).get(0));
        // A shorter query without the leading part of the name is expected to find no company at
        // all.
        search(search, "蓝盾");
        assertEquals(0, found.getAdapter().getItemCount());
        search(search, "上海蓝盾消防");
        JobsKit.rows(found, 1, R.id.com_pop_tv);
        // Clicking the found row sets the search screen's result, with the company's full name in
        // "data".
        found.getChildAt(0).performClick();
        assertEquals("上海蓝盾消防工程有限公司", shadowOf(search).getResultIntent().getStringExtra("data"));
        shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        RecyclerView black = act.findViewById(R.id.recyclerView);
        assertEquals("上海蓝盾消防工程有限公司", JobsKit.rows(black, 1, R.id.title_tv).get(0));
        // Deleting the only black-listed company must empty the list and remove this user's row
        // from the backend table.
        black.getChildAt(0).findViewById(R.id.delete_tv).performClick();
        TestApp.idleUntil(() -> black.getAdapter().getItemCount() == 0);
        assertNull(JobsKit.store().table("company_blacklist").first("user_id", Table.num(user, "id")));
    }
}
