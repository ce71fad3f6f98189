/*
 * Shows two tabbed pages of positions, the active list and the offline list, in a ViewPagerSlide,
 * and the title-bar menu button opens ZhiwuAddAct. Two listeners keep the tab layout and the pager
 * in step: selecting a tab moves the pager, and a page change marks the matching tab. The titles
 * array, the tab entities and the fragment list share indexes, so all three must change together.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talretix.ankao.R;
import com.talretix.ankao.entity.TabEntity;
import com.talretix.ankao.entity.TabPagerAdapter;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.ui_com.fragment.ZhiweiListFragment;
import com.talretix.ankao.ui_com.fragment.ZhiweiOfflineListFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivotra.common.view.TitleBar;
import com.brivotra.common.view.ViewPagerSlide;

import java.util.ArrayList;

public class ZhiwuAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewPager;

    @Override public int getLayoutId() {
        return R.layout.c_zhiwu_fav_layout;
    }

    @Override public void init() {
        titlebar.setTitleText("职位管理");
        titlebar.setBackPressListener(view -> finish());
        titlebar.setMenuPressListener((view, action) -> ZhiwuAddAct.zhiwuAdd(ZhiwuAct.this));
        String[] titles = new String[]{"职位列表", "已下架的职位"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Entities follow the titles order: index 0 is the active list, index 1 the offline
            // list.
            TabEntity entity = new TabEntity(titles[i], 0, 0);
            tabEntities.add(entity);
        }
        ZhiweiListFragment zhiweiListFragment = new ZhiweiListFragment();
        ZhiweiOfflineListFragment zhiweiOfflineListFragment = new ZhiweiOfflineListFragment();
        fragments.add(zhiweiListFragment);
        fragments.add(zhiweiOfflineListFragment);
        tablayout.setTabData(tabEntities);
        viewPager.setSlide(true);
        // The offscreen limit equals the page count (2), so both fragments stay created when the
        // user switches between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                // Passing false jumps straight to the page without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            // Tapping the tab that is already selected does nothing.
            @Override public void onTabReselect(int position) { }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // A swipe reaches the tab bar here, mirroring onTabSelect in the other direction.
            @Override public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });

    }
}
