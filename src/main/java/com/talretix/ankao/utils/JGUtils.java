/*
 * Derives a chat account name and password from a user id alone, so either side can compute the
 * other's account.
 */
package com.talretix.ankao.utils;

import com.brivotra.common.utils.MD5Utils;

/**
 * 极光聊天账号：每个用户按身份各有一个账号，个人端与企业端用同样的规则互相找到对方
 */
public class JGUtils {

    /** 用户的聊天账号，企业身份 com_id，个人身份 per_id */
    public static String getAcc(int userId, boolean isCompany) {
        // Example: userId 42 gives "com_42" for a company and "per_42" for a person.
        return (isCompany ? "com_" : "per_") + userId;
    }

    /** 用户聊天账号的密码 */
    public static String getPass(int userId) {
        // The password does not depend on the role, so both accounts of one id share it.
        return MD5Utils.getMD5(String.valueOf(userId));
    }
}
