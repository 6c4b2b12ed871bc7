/*
 * Stand-in for Google Play services' GoogleApiAvailability (a host service that can't be had
 * here). It answers SUCCESS, so the app's push code runs against the Firebase stand-ins.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static GoogleApiAvailability instance;

    private GoogleApiAvailability() {
    }

    public static synchronized GoogleApiAvailability getInstance() {
        if (instance == null) {
            instance = new GoogleApiAvailability();
        }
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, unlike Google's class, which checks the installed Play services.
        return ConnectionResult.SUCCESS;
    }
}
