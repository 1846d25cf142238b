/*
 * Only the SKU list is ever read, by querySkuDetailsAsync; the type is ignored.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing Library 1.x SKU details query parameters (see BillingClient).
 */
public class SkuDetailsParams {
    private List<String> skus;
    private String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skus;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
