/*
 * Stand-in for JPushMessageReceiver of the JPush SDK (cn.jpush.android.service). Not the real
 * library: a small replacement written for this app. A BroadcastReceiver that turns push intents
 * into calls of its on... methods, which apps override:
 *   ACTION_MESSAGE_RECEIVED        -> onMessage (extras EXTRA_MSG_ID, EXTRA_TITLE, EXTRA_MESSAGE,
 *                                     EXTRA_CONTENT_TYPE, EXTRA_EXTRA)
 *   ACTION_NOTIFICATION_RECEIVED   -> onNotifyMessageArrived (extras EXTRA_MSG_ID,
 *   ACTION_NOTIFICATION_OPENED     -> onNotifyMessageOpened   EXTRA_NOTIFICATION_ID,
 *                                     EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT, EXTRA_EXTRA)
 *   ACTION_OPERATOR_RESULT         -> onAliasOperatorResult / onTagOperatorResult /
 *                                     onCheckTagOperatorResult / onMobileNumberOperatorResult,
 *                                     chosen by EXTRA_OPERATOR ("alias", "tags", "check_tag",
 *                                     "mobile"), with EXTRA_SEQUENCE, EXTRA_ERROR_CODE, EXTRA_ALIAS,
 *                                     EXTRA_TAGS (string array), EXTRA_CHECK_TAG,
 *                                     EXTRA_TAG_CHECK_STATE, EXTRA_MOBILE_NUMBER.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Turns each broadcast into one call of an overridable on... method. The action picks the handler,
 * and intent extras fill a CustomMessage, NotificationMessage or JPushMessage. For operator
 * results, the EXTRA_OPERATOR string picks one of four handlers, and an unknown action or operator
 * leads to no call. Every handler has an empty body, so a subclass sees only the events it
 * overrides. Unlike the JPush SDK's receiver, this stub has no registration, connection or
 * command-result callbacks.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_OPERATOR_RESULT = "cn.jpush.android.intent.OPERATOR_RESULT";

    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    public static final String EXTRA_OPERATOR = "cn.jpush.android.OPERATOR";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    public static final String EXTRA_CHECK_TAG = "cn.jpush.android.CHECK_TAG";
    public static final String EXTRA_TAG_CHECK_STATE = "cn.jpush.android.TAG_CHECK_STATE";
    public static final String EXTRA_MOBILE_NUMBER = "cn.jpush.android.MOBILE_NUMBER";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.messageId = extras.getString(EXTRA_MSG_ID);
            message.title = extras.getString(EXTRA_TITLE);
            message.message = extras.getString(EXTRA_MESSAGE);
            message.contentType = extras.getString(EXTRA_CONTENT_TYPE);
            message.extra = extras.getString(EXTRA_EXTRA);
            onMessage(context, message);
        } else if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onNotifyMessageArrived(context, notification(extras));
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotifyMessageOpened(context, notification(extras));
        } else if (ACTION_OPERATOR_RESULT.equals(action)) {
            String[] tags = extras.getStringArray(EXTRA_TAGS);
            Set<String> tagSet = tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags));
            JPushMessage result = new JPushMessage(extras.getInt(EXTRA_SEQUENCE), extras.getInt(EXTRA_ERROR_CODE),
                    extras.getString(EXTRA_ALIAS), tagSet, extras.getString(EXTRA_CHECK_TAG),
                    extras.getBoolean(EXTRA_TAG_CHECK_STATE), extras.getString(EXTRA_MOBILE_NUMBER));
            String operator = extras.getString(EXTRA_OPERATOR);
            if ("alias".equals(operator)) {
                onAliasOperatorResult(context, result);
            } else if ("tags".equals(operator)) {
                onTagOperatorResult(context, result);
            } else if ("check_tag".equals(operator)) {
                onCheckTagOperatorResult(context, result);
            } else if ("mobile".equals(operator)) {
                onMobileNumberOperatorResult(context, result);
            }
        }
    }

    private static NotificationMessage notification(Bundle extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = extras.getString(EXTRA_MSG_ID);
        message.notificationId = extras.getInt(EXTRA_NOTIFICATION_ID);
        message.notificationTitle = extras.getString(EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = extras.getString(EXTRA_ALERT);
        message.notificationExtras = extras.getString(EXTRA_EXTRA);
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
