/*
 * Stand-in for Firebase's FirebaseMessagingService (a host service that can't be had here). No
 * message arrives from Firebase; a subclass's onMessageReceived runs only when something in the
 * app (a test, say) hands it a RemoteMessage.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Subclasses handle a received message here.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
