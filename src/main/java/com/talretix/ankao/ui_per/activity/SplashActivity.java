/*
 * Launch screen that requests six runtime permissions through RxPermissions and then routes the
 * user. If any permission is refused it shows a toast and closes. Otherwise the "isGuide" value in
 * the "ankao" preferences decides between the guide screen right away and a 3-second wait. After
 * the wait, a user with no stored info and no chosen subject goes to SelectClassAct, and every
 * other case goes home through goHome. onDestroy cancels the pending delayed jump.
 */
package com.talretix.ankao.ui_per.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SharePUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity<HomePresenter, HomeView> {

    /**
     * Holds the 3-second routing callback so onDestroy can remove it.
     */
    private final Handler handler = new Handler();

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_guide);
        // Starts the permission request as soon as the layout is set.
        getPermissions();


    }

    private void getPermissions() {
        RxPermissions rxpermission = new RxPermissions(this);
        // request emits one boolean that is true only when all six permissions are granted.
        rxpermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(this, "无法获得全部权限，请允许权限。", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        SharedPreferences sp = getSharedPreferences("ankao", MODE_PRIVATE);
                        // A missing or empty value means the guide has not been shown; this class
                        // never writes it.
                        String isGuide = sp.getString("isGuide", "");
                        if (TextUtils.isEmpty(isGuide)) {
                            //第一次进来启动引导界面
                            startActivity(new Intent(mContext, GuideActivity.class));
                            finish();
                        } else {
                            //不是第一次进来，延时后进入首页或选择科目页面
                            handler.postDelayed(() -> {
                                // A stored user goes home even without a chosen subject; only a
                                // missing user also needs the subject name checked.
                                if (SharePUtils.getUserInfo() == null) {
                                    if (TextUtils.isEmpty(SharePUtils.getSubjectName())) {//没有选择科目
                                        startActivity(new Intent(mContext, SelectClassAct.class));
                                    }else{//选择科目了
                                        goHome();
                                    }
                                }else{
                                    goHome();
                                }
                                // The splash closes after either route, so back does not return to
                                // it.
                                finish();
                            }, 3000);

                        }
                    }

                });
    }

    private void goHome() {
        // SettingConfig picks the company home or the person home.
        if (SettingConfig.isCompany()) {
            startActivity(new Intent(mContext, HomeCompanyActivity.class));
        } else {
            startActivity(new Intent(mContext, HomePersonActivity.class));
        }
    }

    @Override
    protected void createHandler() {

    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks before super stops the delayed routing from starting an activity
        // after the splash is gone, e.g. when the user leaves during the 3 seconds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
