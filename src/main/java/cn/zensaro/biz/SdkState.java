package cn.zensaro.biz;

import android.content.Context;

/** The core's settings under their other name; see {@link SdkConfig}. */
public class SdkState extends SdkConfig {

    public static Context getAppContext() {
        return SdkContext.appContext;
    }
}
