package com.android.billingclient.api;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Listener to receive purchase history query responses.
 */
public interface PurchaseHistoryResponseListener {
    /**
     * Method to receive purchase history query responses.
     */
    public void onPurchaseHistoryResponse(int responseCode,
            @Nullable List<Purchase> purchasesList);
}
