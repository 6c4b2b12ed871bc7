package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the result of a SKU details query.
 */
public interface SkuDetailsResponseListener {

    /**
     * The list holds details for the SKUs named in the query params.
     */
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
