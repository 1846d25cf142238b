package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing Library 1.x SKU details (see BillingClient): its price and
 * currency code.
 */
public class SkuDetails {
    private final String price;
    private final String currencyCode;

    SkuDetails(String price, String currencyCode) {
        this.price = price;
        this.currencyCode = currencyCode;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return currencyCode;
    }
}
