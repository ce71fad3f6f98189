/*
 * Checks whether a newer build exists. It reads the installed versionCode and then fetches the
 * latest release through a Retrofit interface. If the server's code is not higher, it shows a
 * toast. If it is higher, it shows a dialog whose confirm button opens the release url with
 * ACTION_VIEW.
 */
package com.talretix.ankao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.talretix.ankao.R;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseObserver;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 检查更新：查询服务器上的最新版本，比当前版本新时提示更新并用浏览器打开下载地址，否则提示已是最新版本
 */
public class ApkUpdateUtils {

    /**
     * Retrofit resolves this relative path against the base URL of the instance that HttpDataApi
     * provides.
     */
    interface UpdateService {
        //最新版本，没有发布过版本时 data 为空
        @GET("api/app/version")
        Observable<BaseEntity<AppVersion>> getLatestVersion();
    }

    /**
     * Only versionCode decides anything; versionName, content and url are only shown in the dialog
     * or opened.
     */
    static class AppVersion {
        int versionCode;
        String versionName;
        String content;
        String url;
    }

    public static void checkUpdateApk(final Activity activity) {
        // Read before the request; it is 0 when package info is unavailable, so then any positive
        // server code counts as newer.
        final int current = getVersionCode(activity);
        HttpDataApi.getInstance().getWebService(UpdateService.class)
                .getLatestVersion()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<AppVersion>(activity) {
                    @Override
                    protected void onSuccees(AppVersion version) {
                        // An equal code counts as current: with an installed 12, a server 12 gives
                        // the toast and 13 gives the dialog.
                        if (version == null || version.versionCode <= current) {
                            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new AlertDialog.Builder(activity).setTitle("发现新版本 " + version.versionName)
                                .setMessage(version.content)
                                .setPositiveButton("立即更新", (dialog, which) ->
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url))))
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .show();
                    }

                    @Override
                    protected void onFail() {
                    }
                });
    }

    private static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
