/*
 * Stand-in for Firebase Instance ID (a host service that can't be had here). No instance token can
 * be issued without Google Play services, so getToken() answers null, which the app already treats
 * as "no token yet".
 */
package com.google.firebase.iid;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return null;
    }
}
