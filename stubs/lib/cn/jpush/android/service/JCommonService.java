/*
 * Stand-in for JCommonService of the JPush SDK (cn.jpush.android.service). Not the real library: a
 * small replacement written for this app. The service the app declares for the push SDK; the
 * stand-in keeps no push connection, so it offers no binding and stops when its work is done.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
