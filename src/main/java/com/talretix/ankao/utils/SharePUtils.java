/*
 * Stores the logged-in user, company user, current subject and answer options in one private
 * SharedPreferences file. Objects are saved as Gson JSON and read back with fromJson. Login and
 * logout also update the token and role in SettingConfig. Writes use apply(), so they finish in
 * the background after the call returns.
 */
package com.talretix.ankao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talretix.ankao.MyApplication;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.CompanyUser;
import com.talretix.ankao.model.LoginInfo;

/**
 * 本地保存的用户数据：登录信息、招聘者信息、当前科目、做题选项等
 */
public class SharePUtils {
    private static final String FILE_NAME = "share_data";
    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_COMPANY_USER = "key_company_user";
    private static final String KEY_SUBJECT_ID = "key_subject_id";
    private static final String KEY_SUBJECT_NAME = "key_subject_name";
    private static final String KEY_SELECT_LIST = "key_select_list";
    private static final String KEY_EXAM_ERROR_SUBJECT = "key_exam_error_subject";

    /**
     * Each call looks the file up through the application instance, so these methods work before
     * any Activity exists.
     */
    private static SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 保存登录用户信息，带有 access_token 时同时保存为当前 token；招聘者账号(identity 2)同时记下身份 */
    public static void saveUserInfo(LoginInfo info) {
        // Gson turns a null info into the text "null", and getUserInfo then returns null for it.
        getSp().edit().putString(KEY_USER_INFO, new Gson().toJson(info)).apply();
        if (info != null && !TextUtils.isEmpty(info.getAccess_token()))
            SettingConfig.setValue("key_token", info.getAccess_token());
        // Other identities leave the stored role as it was; only clearUser sets it back to 0.
        if (info != null && info.getIdentity() == 2)
            SettingConfig.setValue("key_user_role", 2);
    }

    /** 登录用户信息，未登录为 null */
    public static LoginInfo getUserInfo() {
        String json = getSp().getString(KEY_USER_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Returns a new object each call, so changes to it are not stored until saveUserInfo.
        return new Gson().fromJson(json, LoginInfo.class);
    }

    public static void saveCompanyUser(CompanyUser user) {
        getSp().edit().putString(KEY_COMPANY_USER, new Gson().toJson(user)).apply();
    }

    public static CompanyUser getCompanyUser() {
        String json = getSp().getString(KEY_COMPANY_USER, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, CompanyUser.class);
    }

    /** 退出登录：清除用户信息、招聘者信息、token 和身份 */
    public static void clearUser() {
        getSp().edit().remove(KEY_USER_INFO).remove(KEY_COMPANY_USER).apply();
        // The token is set to an empty string, not removed, so readers of key_token get "" after
        // logout.
        SettingConfig.setValue("key_token", "");
        SettingConfig.setValue("key_user_role", 0);
    }

    public static void saveSubjectId(int id, String name) {
        getSp().edit().putInt(KEY_SUBJECT_ID, id).putString(KEY_SUBJECT_NAME, name).apply();
    }

    public static int getSubjectId() {
        // Returns 0 when no subject was saved.
        return getSp().getInt(KEY_SUBJECT_ID, 0);
    }

    public static String getSubjectName() {
        return getSp().getString(KEY_SUBJECT_NAME, "");
    }

    public static void saveSelectList(String json) {
        // Stores the JSON text as given; callers do their own encoding and parsing.
        getSp().edit().putString(KEY_SELECT_LIST, json).apply();
    }

    public static String getSelectList() {
        // Returns "" when nothing was saved, not null.
        return getSp().getString(KEY_SELECT_LIST, "");
    }

    public static void saveExamErrorSubject(String json) {
        getSp().edit().putString(KEY_EXAM_ERROR_SUBJECT, json).apply();
    }

    public static String getExamErrorSubject() {
        return getSp().getString(KEY_EXAM_ERROR_SUBJECT, "");
    }
}
