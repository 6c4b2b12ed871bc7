/*
 * Stand-in for Firebase's FirebaseInstanceIdService (a host service that can't be had here). When
 * the app starts the service, FirebaseInstanceId loads this install's token, onTokenRefresh runs
 * once and the service stops.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /**
     * Subclasses read the new token from FirebaseInstanceId here.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FirebaseInstanceId.getInstance().loadToken(this);
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
