package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing Library 1.x connection listener (see BillingClient).
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    /**
     * The stub never calls this, unlike the real client when the service drops.
     */
    void onBillingServiceDisconnected();
}
