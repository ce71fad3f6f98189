/*
 * Stand-in for UMShareAPI of the Umeng social SDK (com.umeng.socialize). Not the real library: a
 * small replacement written for this app; it contacts no sign-in service. getPlatformInfo answers
 * on the main thread with the identity given by the system property "umeng.identity", written as
 * "key=value;key=value" (e.g. "openid=..;unionid=..;name=..;gender=..;iconurl=..;city=..;
 * province=..;country=.."): onStart, then onComplete with that map. Without the property it
 * answers onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        handler.post(() -> {
            listener.onStart(platform);
            String identity = System.getProperty("umeng.identity");
            if (TextUtils.isEmpty(identity)) {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new IllegalStateException("no sign-in identity for " + platform));
                return;
            }
            Map<String, String> data = new HashMap<>();
            for (String pair : identity.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    data.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
        });
    }

    /** No sign-in screen of another app is opened, so no result comes back to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No sign-in is left pending across a restart, so there is nothing to save. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Drops answers not yet delivered, so none reaches a destroyed screen. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
