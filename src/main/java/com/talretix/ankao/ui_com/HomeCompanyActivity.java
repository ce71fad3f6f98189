package com.talretix.ankao.ui_com;

import android.support.v4.app.Fragment;

import com.talretix.ankao.R;
import com.talretix.ankao.base.HomeTabActivity;

/**
 * 企业端首页：人才、消息、我的
 */
public class HomeCompanyActivity extends HomeTabActivity {
    /** 未读消息数 */
    public static int unReadMsg;

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.tab_talent, R.string.tab_message, R.string.tab_mine};
    }

    @Override
    protected Fragment createFragment(int index) {
        return null;
    }
}
