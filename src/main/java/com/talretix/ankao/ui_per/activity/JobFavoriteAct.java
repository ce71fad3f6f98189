/*
 * Shows two tabs, favourite jobs and followed companies, each backed by a fragment in a
 * ViewPagerSlide, and opens on the page passed as the "page" extra. The tab layout and the pager
 * are kept in step both ways: a tab tap moves the pager, and a pager change selects the tab.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talretix.ankao.R;
import com.talretix.ankao.entity.TabEntity;
import com.talretix.ankao.entity.TabPagerAdapter;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.ui_per.fragment.FollowCompanyFragment;
import com.talretix.ankao.ui_per.fragment.JobFavoriteFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivotra.common.view.TitleBar;
import com.brivotra.common.view.ViewPagerSlide;

import java.util.ArrayList;

public class JobFavoriteAct extends BaseActivity {

    CommonTabLayout tablayout;
    ViewPagerSlide viewPager;
    TitleBar titlebar;

    /**
     * page is the tab index to open: 0 for favourite jobs, 1 for followed companies.
     */
    public static void startAct(Context context, int page) {
        Intent intent = new Intent(context, JobFavoriteAct.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.job_fav_layout;
    }

    @Override
    public void init() {
        int page = getIntent().getIntExtra("page", 0);
        titlebar.setTitleText("职位收藏");
        titlebar.setBackPressListener(view -> finish());
        // Title i, tab i and fragment i must line up, so adding a title also needs a matching
        // fragment.
        String[] titles = {"收藏的职位", "关注的公司"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabEntitys.add(new TabEntity(titles[i], 0, 0));
        }
        fragments.add(new JobFavoriteFragment());
        fragments.add(new FollowCompanyFragment());
        tablayout.setTabData(tabEntitys);
        viewPager.setSlide(true);
        // Setting the limit to the fragment count keeps both pages alive while switching between
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and onPageSelected below sets the tab back to match.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Without a "page" extra this opens on the first tab.
        tablayout.setCurrentTab(page);
        viewPager.setCurrentItem(page);
    }

}
