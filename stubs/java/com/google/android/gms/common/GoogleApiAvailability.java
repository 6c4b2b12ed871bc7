/*
 * Stand-in for Google Play services' GoogleApiAvailability (a host service that can't be had
 * here). The app is built without the Play services client, so it always answers
 * SERVICE_MISSING, and the app skips what needs Play services (push messaging).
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
        return ConnectionResult.SERVICE_MISSING;
    }
}
