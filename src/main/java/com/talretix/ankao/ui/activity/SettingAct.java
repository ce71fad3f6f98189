/*
 * Settings screen that shows the app version and the size of the external cache, and responds to
 * four rows: user agreement, clear cache, version check and logout. init fills in the title bar
 * and version label, loadData starts the cache size count, and onViewClicked dispatches taps by
 * view id. Cache work runs through Observable.create on the RxUtils schedulers and is held in one
 * Disposable field that onDestroy disposes. The agreement request is bound to the activity
 * lifecycle with AutoDispose instead. Logout clears the saved user, signs out of JMessage and
 * returns to HomePersonActivity.
 */
package com.talretix.ankao.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.blankj.utilcode.util.FileUtils;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.RichText;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.utils.ApkUpdateUtils;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.SystemUtils;
import com.brivotra.common.view.TitleBar;
import com.brivotra.common.web.WebActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SettingAct extends BaseActivity {
    TitleBar titlebar;
    TextView versionTv;
    TextView cacheTv;

    /**
     * Holds only the latest cache task; cleanCache replaces the reference set by getCacheSize, so
     * onDestroy disposes only the newest one.
     */
    private Disposable disposable;

    @Override
    public void init() {
        titlebar.setBackPressListener(v -> finish());
        versionTv.setText(SystemUtils.getVersionName(this));
    }

    @Override
    public void loadData() {
        getCacheSize();
    }

    public void onViewClicked(View v) {
        // Dispatches on the view id; ids that are not listed are ignored.
        switch (v.getId()) {

            case R.id.constraintLayout8:
                //用户协议
                getAgreement();
                break;
            case R.id.constraintLayout6:
                //清除缓存
                new AlertDialog.Builder(this).setTitle(R.string.dialog_title_tip)
                        .setMessage("清除缓存不影响您的正常使用，确定清除缓存？")
                        .setPositiveButton(R.string.dialog_sure, (dialog, which) -> cleanCache())
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show();

                break;
            case R.id.constraintLayout7:
                //版本更新
                ApkUpdateUtils.checkUpdateApk(this);
                break;

            case R.id.tv_logout:
                //退出登录
                logout();
                break;
        }
    }

    private void logout() {
        // Nothing is cleared unless the user confirms in the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title_tip)
                .setMessage("确定退出登录？")
                .setPositiveButton(R.string.dialog_sure, (dialog, which) -> {
                    // The saved user is cleared before leaving, so the home screen starts from a
                    // logged-out state.
                    SharePUtils.clearUser();

                    JMessageClient.logout();
                    Intent intent = new Intent(SettingAct.this, HomePersonActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomePersonActivity and finishes
                    // the activities above it, and the boolean extra "logout" is set to true for
                    // that screen to read.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("logout", true);
                    startActivity(intent);
                    finish();
                }).setNegativeButton(R.string.dialog_cancel, null)
                .create().show();
    }

    /**
     * Shows loading, then counts the external cache directory in the background; the size string
     * from FileUtils.getSize is shown as given, and loading closes when it arrives.
     */
    private void getCacheSize() {
        loading();
        disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(FileUtils.getSize(getExternalCacheDir()));
            }
        }).compose(RxUtils.<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String size) throws Exception {
                        cacheTv.setText(size);
                        closeLoading();
                    }
                });
    }

    /**
     * Deletes the files inside the external cache directory in the background; the label is set to
     * "0KB" whatever the returned Boolean says.
     */
    private void cleanCache() {
        disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(FileUtils.deleteFilesInDir(getExternalCacheDir()));
            }
        }).compose(RxUtils.<Boolean>applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean deleted) throws Exception {
                        cacheTv.setText("0KB");
                    }
                });
    }

    /**
     * Requests rich text 1 and opens its content in WebActivity as the user agreement page.
     */
    private void getAgreement(){
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .getRichText(1)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<RichText>(this) {
                    @Override
                    protected void onSuccees(RichText t) {
                        // A null body opens nothing.
                        if (t != null) {
                            WebActivity.openWebContent(SettingAct.this, "用户协议",t.getContent());
                        }
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the pending cache task, if any, so its consumer does not write to cacheTv after
        // the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_layout;
    }

}
