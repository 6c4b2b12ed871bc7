/*
 * Stand-in for Firebase Cloud Messaging (a host service that can't be had here). A topic
 * subscription can't reach Firebase, so it is written to the Android log and goes nowhere else.
 */
package com.google.firebase.messaging;

import android.util.Log;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "subscribeToTopic " + topic + " (no messaging service here)");
    }
}
