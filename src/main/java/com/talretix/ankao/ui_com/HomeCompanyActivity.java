/*
 * Employer home screen with three tabs on HomeTabActivity; the first tab switches between a talent
 * pool and a verification prompt. For a logged-in user, loadData subscribes to RxBus events and
 * asks the server for the company's verification status. The reply is cached through SharePUtils
 * and pushed into TalentTab. The unread message count is refetched on each resume and on every
 * new-message event, and is stored in the static unReadMsg. An OK result for request code 4113
 * hands over to the job-seeker home screen.
 */
package com.talretix.ankao.ui_com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxBus;
import com.brivotra.common.rx.RxUtils;
import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.base.HomeTabActivity;
import com.talretix.ankao.model.CompanyIndex;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.fragment.MessageFragment;
import com.talretix.ankao.ui_com.fragment.MineFragment;
import com.talretix.ankao.ui_com.fragment.RencaiFragment;
import com.talretix.ankao.ui_com.fragment.RencaiRenzhengFragment;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.utils.SharePUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 企业端首页：人才、消息、我的
 */
public class HomeCompanyActivity extends HomeTabActivity {
    /** 未读消息数 */
    public static int unReadMsg;

    /**
     * Assigned only when tab 0 is created. checkVerified dereferences it, so a status reply relies
     * on createFragment(0) having run first.
     */
    private TalentTab talentTab;
    private Disposable busDisposable;

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.tab_talent, R.string.tab_message, R.string.tab_mine};
    }

    @Override
    protected Fragment createFragment(int index) {
        switch (index) {
            case 0:
                talentTab = new TalentTab();
                return talentTab;
            case 1:
                return new MessageFragment();
            case 2:
                return new MineFragment();
        }
        return null;
    }

    @Override
    protected void loadData() {
        // Logged-out users get neither the event subscription nor the status check, so
        // busDisposable stays null.
        if (!isLogined()) {
            return;
        }
        busDisposable = RxBus.getDefault().toObservable(EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // A verification-success event re-queries the server rather than trusting the
                    // event, so the tab shows the stored status.
                    if (event.getType() == EventTypes.COM_RENZHENG_SUCCESS) {
                        checkVerified();
                    } else if (event.getType() == EventTypes.NEW_MESSAGE) {
                        getUnreadMsg();
                    }
                });
        checkVerified();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharePUtils.getUserInfo() != null) {
            getUnreadMsg();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 我的页面切换为求职身份(请求码在低16位)
        if ((requestCode & 0xffff) == 4113 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, HomePersonActivity.class);
            // If a HomePersonActivity already sits lower in the task, CLEAR_TOP removes everything
            // above it, and finish drops this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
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

    /** 查询认证状态，人才页随之显示人才库或认证提示 */
    private void checkVerified() {
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .getVerfiedStatus(SharePUtils.getUserInfo().getUser_id())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.<BaseEntity<CompanyIndex>>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CompanyIndex>(this) {
                    @Override
                    protected void onSuccees(CompanyIndex data) {
                        // Responses without companyUser are ignored, which leaves both the cache
                        // and the tab unchanged.
                        if (data != null && data.getCompanyUser() != null) {
                            SharePUtils.saveCompanyUser(data.getCompanyUser());
                            talentTab.show(data.getCompanyUser().getVerified());
                        }
                    }

                    @Override
                    protected void onFail() {
                    }
                });
    }

    /** 未读站内信数，通知消息页的小红点 */
    private void getUnreadMsg() {
        // Builds the system-message request for the current user and hands it to the inherited
        // overload. getUserInfo must be non-null here.
        getUnreadMsg(HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .getSystemMessage(SharePUtils.getUserInfo().getUser_id()));
    }

    @Override
    protected void setUnReadMsg(int count) {
        unReadMsg = count;
    }

    /**
     * 人才标签页：已认证显示人才库，未认证、审核中或被拒绝显示认证提示
     */
    public static class TalentTab extends Fragment {
        /**
         * -1 means no status has arrived yet. onViewCreated uses this to apply a status that came
         * in before the view existed.
         */
        private int verified = -1;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.c_talent_tab, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (verified != -1) {
                replace();
            }
        }

        /**
         * Repeats are ignored, so show(1) twice replaces the child only once. Without a view the
         * value is only stored, and onViewCreated applies it later.
         */
        void show(int ver) {
            if (ver == verified) {
                return;
            }
            verified = ver;
            if (getView() != null) {
                replace();
            }
        }

        private void replace() {
            // A status of 1 shows the talent pool, and any other value goes to the prompt with
            // that status. commitAllowingStateLoss lets a reply that arrives after state saving
            // still swap the child instead of throwing.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.talent_container, verified == 1 ? new RencaiFragment() : RencaiRenzhengFragment.getInstance(verified))
                    .commitAllowingStateLoss();
        }
    }
}
