package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing Library 1.x SKU details listener (see BillingClient).
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
