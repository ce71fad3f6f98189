/*
 * Reads the app key once from the application's manifest meta-data and caches it in a volatile
 * field, so later calls skip the package manager.
 */
package cn.zensaro.core.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.zensaro.biz.SdkContext;

/**
 * The app key of the IM application, read from the manifest's JPUSH_APPKEY meta-data.
 */
public class AppConfig {
    private static final String APP_KEY_META = "JPUSH_APPKEY";
    private static volatile String appKey;

    private AppConfig() {
    }

    public static String getAppKey() {
        if (appKey == null) {
            // Falls back to an empty string when the package, its meta-data or the key is missing;
            // that empty value is cached too, so the manifest is not read again.
            String key = "";
            try {
                ApplicationInfo info = SdkContext.appContext.getPackageManager()
                        .getApplicationInfo(SdkContext.appContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.getString(APP_KEY_META) != null) {
                    key = metaData.getString(APP_KEY_META);
                }
            } catch (PackageManager.NameNotFoundException e) {
                key = "";
            }
            appKey = key;
        }
        return appKey;
    }
}
