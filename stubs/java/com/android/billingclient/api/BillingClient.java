/*
 * Stand-in for Play Billing 1.x's BillingClient (a host service that can't be had here). It
 * connects at once and answers as for a user who has paid for nothing: no purchase is owned, so
 * consuming any token answers ITEM_NOT_OWNED. Only a test's own call to addTestPurchase makes a
 * purchase owned; consuming its token then answers OK once. No purchase flow runs here, so the
 * PurchasesUpdatedListener never hears of an update. Answers come later on the main thread, as
 * from Play.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingClient {

    public static final class BillingResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponse() {
        }
    }

    /**
     * Tokens of the purchases set by tests and not consumed yet.
     */
    private static final Set<String> ownedPurchaseTokens = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: makes the purchase owned, as if the user had bought it.
     */
    public static void addTestPurchase(Purchase purchase) {
        synchronized (ownedPurchaseTokens) {
            ownedPurchaseTokens.add(purchase.getPurchaseToken());
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        connected = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        final int responseCode;
        if (!connected) {
            responseCode = BillingResponse.SERVICE_DISCONNECTED;
        } else {
            synchronized (ownedPurchaseTokens) {
                responseCode = ownedPurchaseTokens.remove(purchaseToken)
                        ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(responseCode, purchaseToken);
            }
        });
    }

    /**
     * No payment sheet can be shown here, so no purchase flow starts: the answer is
     * BILLING_UNAVAILABLE and the PurchasesUpdatedListener hears nothing.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return connected ? BillingResponse.BILLING_UNAVAILABLE : BillingResponse.SERVICE_DISCONNECTED;
    }

    public void endConnection() {
        connected = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public static final class Builder {

        private Builder() {
        }

        /**
         * No purchase flow runs here, so the listener is never called and is not kept.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
