/*
 * Static wrapper over one private SharedPreferences file. The typed setValue and getValue
 * overloads write and read any key, and isCompany and getToken read two fixed keys through them.
 */
package com.talretix.ankao.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.talretix.ankao.MyApplication;

/**
 * 应用设置：身份(key_user_role 1 求职者 / 2 招聘者)、登录 token(key_token)、考试规则提示等
 */
public class SettingConfig {
    private static final String FILE_NAME = "setting_config";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_USER_ROLE = "key_user_role";

    /**
     * Fetched on every call rather than kept in a field; the framework returns the same instance
     * for the same file name.
     */
    private static SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setValue(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getValue already sees the new value.
        getSp().edit().putInt(key, value).apply();
    }

    public static void setValue(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void setValue(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static int getValue(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static boolean getValue(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static String getValue(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    /** 当前是否为招聘者身份 */
    public static boolean isCompany() {
        // An unset role reads as 0, so isCompany is false until a role of 2 has been saved.
        return getValue(KEY_USER_ROLE, 0) == 2;
    }

    /** 当前登录 token：登录/绑定/切换身份保存用户信息时一并写入(见 SharePUtils.saveUserInfo) */
    public static String getToken() {
        // When no token was saved, the default passed here is returned.
        return getValue(KEY_TOKEN, "");
    }
}
