package cn.zensaro.biz.util;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.SdkContext;
import cn.zensaro.biz.UserSession;
import cn.zensaro.common.log.Logger;

/**
 * Checks before an IM operation: the core has its context and an account is signed in.
 * The tag names the operation in the log when the check fails.
 */
public class FeatureSwitch {
    private static final String TAG = "FeatureSwitch";

    public static boolean isEnabled(String operation) {
        if (SdkContext.appContext == null) {
            Logger.warn(TAG, operation + ": IM core not initialised");
            return false;
        }
        if (UserSession.getUid() == 0L) {
            Logger.warn(TAG, operation + ": not signed in");
            return false;
        }
        return true;
    }

    public static void invokeCallback(BasicCallback callback, int responseCode, String responseMessage) {
        CommonUtils.invokeCallback(callback, responseCode, responseMessage);
    }
}
