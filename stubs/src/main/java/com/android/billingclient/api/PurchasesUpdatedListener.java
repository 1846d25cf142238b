package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing Library 1.x purchase listener (see BillingClient).
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
