/*
 * Stand-in for Play Billing 1.x's Purchase (a host service that can't be had here): a purchase as
 * Play describes it in JSON (purchaseToken, orderId, productId). The billing stand-in never makes
 * one; only a test builds one and hands it to BillingClient.addTestPurchase.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String purchaseToken;
    private final String orderId;
    private final String sku;

    /**
     * The signature is ignored; Play's Purchase keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        purchaseToken = json.getString("purchaseToken");
        orderId = json.optString("orderId");
        sku = json.optString("productId");
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
