/*
 * Stand-in for Google Mobile Ads' AdRequest (a host service that can't be had here): the request
 * an AdView loads. It carries nothing, as no ad network is reached.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /**
     * The error code of a load that found no ad to serve.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
