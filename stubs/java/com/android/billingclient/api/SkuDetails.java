/*
 * Stand-in for Play Billing 1.x's SkuDetails (a host service that can't be had here): the details
 * of one product as Play describes them in JSON. Nothing in this stand-in ever makes one; the
 * type is here for the app's SkuDetailsResponseListener.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final String sku;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        sku = new JSONObject(jsonSkuDetails).getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
