/*
 * Stand-in for PayTask of the Alipay SDK (com.alipay.sdk.app). Not the real library: a small
 * replacement written for this app; it takes no payment. payV2 always answers that the user
 * cancelled: resultStatus "6001" (not 9000, so the order stays unpaid), with an empty result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs on the caller's (background) thread and returns the Alipay result map. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
