package com.talretix.ankao.ui_per;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talretix.ankao.R;
import com.talretix.ankao.base.HomeTabActivity;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.ui_com.HomeCompanyActivity;

/**
 * 个人端首页：题库、实操、职位、我的
 */
public class HomePersonActivity extends HomeTabActivity {
    /** 未读消息数 */
    public static int unReadMsg;

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.tab_home, R.string.tab_operate, R.string.tab_job, R.string.tab_mine};
    }

    @Override
    protected Fragment createFragment(int index) {
        if (index == 0) return new com.talretix.ankao.ui_per.fragment.HomeFragment();
        if (index == 1) return new com.talretix.ankao.ui_per.fragment.OperateFragment();
        if (index == 2) return new com.talretix.ankao.ui_per.fragment.RecruitFragment();
        if (index == 3) return new com.talretix.ankao.ui_per.fragment.MyFragment();
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 身份变为招聘者(切换身份、登录招聘者账号)：换到企业端首页
        if (SettingConfig.isCompany()) {
            startActivity(new Intent(this, HomeCompanyActivity.class).putExtra("company", true));
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 退出登录后回到首页
        if (intent.getBooleanExtra("logout", false)) {
            selectTab(0);
        }
    }
}
