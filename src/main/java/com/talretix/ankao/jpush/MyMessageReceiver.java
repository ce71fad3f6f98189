/*
 * Receives JPush callbacks and logs each one under the "_push" tag. Opening a notification is the
 * one case that does more: it launches the app by its package name and posts a NEW_MESSAGE event
 * to the default RxBus. Custom messages, arrived notifications and the alias, tag, check-tag and
 * mobile-number results are only logged. Every override calls the matching superclass method, so
 * the base receiver's own handling still runs.
 */
package com.talretix.ankao.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.AppUtils;
import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.brivotra.common.rx.RxBus;
import com.brivotra.common.utils.LogUtil;

public class MyMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        if (customMessage != null) {
            LogUtil.d("_push", customMessage.toString());
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // A null notification skips the log, the app launch and the event post alike.
        if (notificationMessage != null) {
            LogUtil.d("_push", notificationMessage.toString());
            AppUtils.launchApp("com.talretix.ankao");
            // The posted event carries only its type; the notification object itself is not passed
            // on to subscribers.
            RxBus.getDefault().post(new EventArgs(EventTypes.NEW_MESSAGE));
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        if (notificationMessage != null) {
            LogUtil.d("_push", notificationMessage.toString());
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Here the log is written before the superclass call, while the other result callbacks log
        // after it.
        LogUtil.d("_push", "onAliasOperatorResult " + jPushMessage.toString());
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        LogUtil.d("_push", "onCheckTagOperatorResult " + jPushMessage.toString());
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        LogUtil.d("_push", "onMobileNumberOperatorResult " + jPushMessage.toString());
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        LogUtil.d("_push", "onTagOperatorResult " + jPushMessage.toString());
    }
}
