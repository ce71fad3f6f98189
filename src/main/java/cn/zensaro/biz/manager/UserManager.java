package cn.zensaro.biz.manager;

/** The user manager under its other name; see {@link UserInfoManager}. */
public class UserManager extends UserInfoManager {
}
