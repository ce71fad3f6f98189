/*
 * Job-seeker home screen with four tabs on HomeTabActivity. On each resume, a logged-in job seeker
 * is signed into JMessage if no IM user is active, and the unread system-message count is
 * refetched. RxBus new-message events trigger the same refetch. When the settings say the user is
 * now a company, the screen starts HomeCompanyActivity and finishes.
 */
package com.talretix.ankao.ui_per;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxBus;
import com.brivotra.common.utils.LogUtil;
import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.base.HomeTabActivity;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.utils.JGUtils;
import com.talretix.ankao.utils.SharePUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 个人端首页：题库、实操、职位、我的
 */
public class HomePersonActivity extends HomeTabActivity {
    /** 未读消息数 */
    public static int unReadMsg;

    private Disposable busDisposable;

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
    protected void loadData() {
        // 新消息推送：重新取未读数
        busDisposable = RxBus.getDefault().toObservable(EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The user check keeps getUnreadMsg from dereferencing a missing user, for
                    // example after logout.
                    if (event.getType() == EventTypes.NEW_MESSAGE && SharePUtils.getUserInfo() != null) {
                        getUnreadMsg();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharePUtils.getUserInfo() != null && !SettingConfig.isCompany()) {
            // 已登录的求职者登录聊天，并取未读站内信数
            if (JMessageClient.getMyInfo() == null) {
                int userId = SharePUtils.getUserInfo().getUser_id();
                JMessageClient.login(JGUtils.getAcc(userId, false), JGUtils.getPass(userId), new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        LogUtil.d("login person im " + i + ", " + s);
                    }
                });
            }
            getUnreadMsg();
        }
        // 身份变为招聘者(切换身份、登录招聘者账号)：换到企业端首页
        if (SettingConfig.isCompany()) {
            // This runs outside the login block, so the identity setting alone decides the
            // hand-over.
            startActivity(new Intent(this, HomeCompanyActivity.class).putExtra("company", true));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (busDisposable != null) {
            busDisposable.dispose();
        }
    }

    /** 未读站内信数，首页和实操页的角标随之更新 */
    private void getUnreadMsg() {
        // Requires a logged-in user. Both callers check getUserInfo before reaching here.
        getUnreadMsg(HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .getSystemMessage(SharePUtils.getUserInfo().getUser_id()));
    }

    @Override
    protected void setUnReadMsg(int count) {
        unReadMsg = count;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 退出登录后回到首页
        if (intent.getBooleanExtra("logout", false)) {
            // Index 0 is the first entry of tabTitles, the tab_home tab.
            selectTab(0);
        }
    }
}
