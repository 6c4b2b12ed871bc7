/*
 * Stand-in for Google Mobile Ads' AdListener (a host service that can't be had here): told by the
 * AdView when its placeholder is in place.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Called on the main thread once the AdView has loaded.
     */
    public void onAdLoaded() {
    }
}
