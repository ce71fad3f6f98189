/*
 * Role picker that cannot be dismissed with back. Each of its two buttons calls login with a flag.
 * The personal choice only stores key_user_role 1 and closes. The company choice calls the company
 * API's userChange for the saved user. On success it logs out of the chat client, saves the
 * returned LoginInfo as the current user, stores key_user_role 2, and opens HomeCompanyActivity.
 * startAct is the entry point that puts the phone and psd extras into the launching Intent.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class RoleSelectAct extends BaseActivity {
    public static void startAct(Context context, String phone, String psd) {
        Intent intent = new Intent(context, RoleSelectAct.class);
        intent.putExtra("phone", phone);
        intent.putExtra("psd", psd);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.role_select_layout;
    }

    @Override
    public void init() {

    }

    // 屏蔽返回键，必须选择角色
    @Override
    public void onBackPressed() {

    }

    @OnClick({R.id.btn_per, R.id.btn_com})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_per:
                login(false);
                break;
            case R.id.btn_com:
                login(true);
                break;
        }
    }

    private void login(boolean asCompany) {
        if (asCompany) {
            // The role argument is 1 when SettingConfig.isCompany() is true at call time and 2
            // otherwise, because it is read before this request changes anything. AutoDispose ties
            // the subscription to this activity's lifecycle, so callbacks stop once that scope
            // ends.
            HttpDataApi.getInstance().getWebService(ApiServiceCompany.class).userChange(SharePUtils.getUserInfo().getUser_id()
                    , SettingConfig.isCompany() ? 1 : 2, "mobile").compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<LoginInfo>(this) {
                        @Override
                        protected void onSuccees(LoginInfo body) {
                            JMessageClient.logout();
                            SharePUtils.saveUserInfo(body);
                            SettingConfig.setValue("key_user_role", 2);
                            Intent intent = new Intent(RoleSelectAct.this, HomeCompanyActivity.class);
                            // CLEAR_TOP removes any activities above an existing
                            // HomeCompanyActivity in the task, and finish() below also closes this
                            // picker.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("company", true);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        protected void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void onEnd() {
                            super.onEnd();
                        }

                        @Override
                        protected void onFail() {
                        }
                    });
        } else {
            // The personal choice makes no server call: the role is only stored locally before
            // closing.
            SettingConfig.setValue("key_user_role", 1);
            finish();
        }
    }
}
