/*
 * Stand-in for Play Billing 1.x's BillingClientStateListener (a host service that can't be had
 * here): hears how BillingClient.startConnection went.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
