package cn.zensaro.core.account;

import cn.zensaro.biz.UserSession;

/** The signed-in account under its other name; see {@link UserSession}. */
public class AccountInfo {

    public static long getUserId() {
        return UserSession.getUid();
    }
}
