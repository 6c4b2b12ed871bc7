/*
 * Stand-in for Google Mobile Ads' RewardItem (a host service that can't be had here): the reward a
 * watched video earns. The app reads nothing from it.
 */
package com.google.android.gms.ads.reward;

/**
 * Empty here, unlike Google's RewardItem, which has getType and getAmount.
 */
public interface RewardItem {
}
