package cn.zensaro.biz;

/** The signed-in account under its other name; see {@link UserSession}. */
public class CurrentUser extends UserSession {
}
