/*
 * Stand-in for Google Mobile Ads' RewardedVideoAdListener (a host service that can't be had here):
 * the callbacks the app uses.
 */
package com.google.android.gms.ads.reward;

/**
 * Google's listener also has further callbacks, such as onRewardedVideoAdClosed.
 */
public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    /**
     * Called once the user has watched the video far enough to earn the reward.
     */
    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
