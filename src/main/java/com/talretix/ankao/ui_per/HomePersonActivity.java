package com.talretix.ankao.ui_per;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talretix.ankao.R;
import com.talretix.ankao.base.HomeTabActivity;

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
        return null;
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
