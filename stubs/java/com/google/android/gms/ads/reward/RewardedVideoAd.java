/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (a host service that can't be had here). No ad
 * network is reached, so no video can ever be loaded: loadAd tells the listener, on the main
 * thread, that the load failed with no fill. Nothing is ever shown and no reward is ever given.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Both arguments are ignored here, unlike Google's class, which loads a video for the given ad
     * unit.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Shows the loaded video. As no video is ever loaded here, there is nothing to show.
     */
    public void show() {
    }
}
