/*
 * Reads the device's ANDROID_ID through the application's content resolver.
 */
package com.talretix.ankao.utils;

import android.provider.Settings;

import com.talretix.ankao.MyApplication;

public class DeviceUtil {

    /** 本机设备标识(ANDROID_ID)，登录时上报，用于异地登录判断 */
    public static String getLocaldeviceId() {
        String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string instead of null, so callers can send it without a null check.
        return id == null ? "" : id;
    }
}
