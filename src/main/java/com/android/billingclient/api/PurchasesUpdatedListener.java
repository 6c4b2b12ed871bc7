package com.android.billingclient.api;

import java.util.List;

/**
 * Notifies an application that the purchases have been updated.
 */
public interface PurchasesUpdatedListener {

    /**
     * Receives the updated purchases together with a response code.
     */
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
