/*
 * Stand-in for Firebase Instance ID (a host service that can't be had here). The token of this
 * install is a random UUID made once and kept in the app's SharedPreferences; getToken() answers
 * null ("no token yet") until FirebaseInstanceIdService has loaded it in this process.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    synchronized void loadToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        if (!prefs.contains("token")) {
            prefs.edit().putString("token", UUID.randomUUID().toString()).apply();
        }
        token = prefs.getString("token", null);
    }
}
