/*
 * Stand-in for Play Billing 1.x's ConsumeResponseListener (a host service that can't be had
 * here): hears the result of BillingClient.consumeAsync for one purchase token.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(int responseCode, String purchaseToken);
}
