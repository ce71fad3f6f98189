/*
 * Checks the person home screen's third tab, which lists posted jobs from the backend, narrows
 * them by keyword and by category spinner, and opens a job's detail screen. One test seeds a
 * uniquely named job through JobsKit.job and follows it through each filter. Rows are read with
 * JobsKit.rows, which waits for an exact row count and lays the list out tall enough to hold them.
 */
package com.talretix.ankao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.RecruitDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The job tab lists jobs, by category and keyword, and opens a job's detail. */
@RunWith(RobolectricTestRunner.class)
public class JobListTest {

    /**
     * No one is signed in here; the test calls JobsKit.login itself before building the home
     * screen.
     */
    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @Test
    public void jobTabListsFiltersSearchesAndOpensDetail() {
        JobsKit.login();
        // A suffix taken from nanoTime makes the name unique, so the keyword search below should
        // match only this job's row.
        String name = "消防巡检员" + System.nanoTime() % 100000;
        JobsKit.job(name, 1, "201", "2");
        HomePersonActivity home = Robolectric.buildActivity(HomePersonActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(2).performClick();
        TestApp.idle();
        RecyclerView list = home.findViewById(R.id.recruit_rv);
        // The tab loads from the backend after the click, so the test waits for a first row before
        // reading titles.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The job seeded just now is expected at the top of the unfiltered list.
        assertEquals(name, JobsKit.rows(list, list.getAdapter().getItemCount(), R.id.title1_tv).get(0));

        TestApp.type(home, R.id.recruit_keyword_et, name);
        TestApp.click(home, R.id.recruit_search_btn);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(name, JobsKit.rows(list, 1, R.id.title1_tv).get(0));
        assertEquals("上海安消消防科技有限公司", JobsKit.rows(list, 1, R.id.zp_company_tv).get(0));

        // The keyword is cleared so the category spinner alone decides the next list.
        TestApp.type(home, R.id.recruit_keyword_et, "");
        Spinner category = home.findViewById(R.id.recruit_category_sp);
        assertEquals("消防设施操作", category.getAdapter().getItem(1));
        // Spinner entry 1 must bring back jobs of that category; the seeded job, filed under
        // "201", must be left out, and so must the title checked last.
        category.setSelection(1);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        List<String> titles = JobsKit.rows(list, list.getAdapter().getItemCount(), R.id.title1_tv);
        assertTrue(titles.contains("消防控制室值班员"));
        assertFalse(titles.contains(name));
        assertFalse(titles.contains("消防工程师"));

        // The first row's click starts the detail screen, and the parcelable it carries must be
        // the same job as that row's title.
        list.getChildAt(0).performClick();
        Intent detail = TestApp.next(home);
        assertEquals(RecruitDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecruitInfo info = detail.getExtras().getParcelable("recruitInfo");
        assertEquals(titles.get(0), info.getName());
    }
}
