/*
 * Stand-in for Play Billing 1.x's BillingClient (a host service that can't be had here). It
 * connects at once and answers as for a user who has paid for nothing: no purchase is owned, so
 * consuming any token answers ITEM_NOT_OWNED. Only a test's own call to addTestPurchase makes a
 * purchase owned; a purchase flow for its product then ends with it, and consuming its token
 * answers OK once. Any other purchase flow answers BILLING_UNAVAILABLE. Answers come later on the
 * main thread, as from Play.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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
     * The purchases set by tests and not consumed yet, by token.
     */
    private static final Map<String, Purchase> ownedPurchases = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private PurchasesUpdatedListener listener;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: makes the purchase owned, as if the user had bought it.
     */
    public static void addTestPurchase(Purchase purchase) {
        synchronized (ownedPurchases) {
            ownedPurchases.put(purchase.getPurchaseToken(), purchase);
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
            synchronized (ownedPurchases) {
                responseCode = ownedPurchases.remove(purchaseToken) != null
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
     * No payment sheet can be shown here: only a product that a test has set as bought ends its
     * flow, with that purchase; for any other the answer is BILLING_UNAVAILABLE.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        synchronized (ownedPurchases) {
            for (final Purchase purchase : ownedPurchases.values()) {
                if (purchase.getSku().equals(params.getSku())) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
                        }
                    });
                    return BillingResponse.OK;
                }
            }
        }
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    public void endConnection() {
        connected = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public static final class Builder {
        private final BillingClient client = new BillingClient();

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
            return this;
        }

        /**
         * Builds even when no listener is set, unlike Play Billing, which throws.
         */
        public BillingClient build() {
            return client;
        }
    }
}
