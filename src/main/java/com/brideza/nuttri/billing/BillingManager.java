/*
 * Wraps one BillingClient for an activity. The constructor starts the connection and records its
 * outcome in state. queryPurchases and onPurchasesUpdated both hand successful purchase lists to
 * the activity, cast as BillingListener. purchase and querySkuDetailsAsync build their params and
 * forward them to the client without checking state, so callers can consult getState first.
 * release ends the connection.
 */
package com.brideza.nuttri.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the billing client and reports the purchases to the activity, which must be a
 * BillingListener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingListener {
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingListener listener;
    private final BillingClient billingClient;
    private int state = -1;

    public BillingManager(Activity activity) {
        this.activity = activity;
        // The cast throws ClassCastException at construction if the activity does not implement
        // BillingListener.
        listener = (BillingListener) activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Every setup response code is stored, not only OK, so getState can report a setup
                // that finished but failed.
                state = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Resets to -1, so getState reads as not connected again until another setup
                // finishes.
                state = -1;
            }
        });
    }

    /**
     * -1 until the connection is set up, then the setup response code (0 = OK).
     */
    public int getState() {
        return state;
    }

    public void queryPurchases() {
        // The answer comes back synchronously and covers in-app items only. A failed answer is
        // logged, and the listener is not called.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() != BillingClient.BillingResponse.OK) {
            Log.w("BillingManager", "queryPurchases() failed with code: " + result.getResponseCode());
            return;
        }
        listener.onPurchasesUpdated(result.getPurchasesList());
    }

    public void purchase(String skuId, ArrayList<String> oldSkus, String type) {
        // oldSkus names the items being replaced, and type chooses the kind of product.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(type).setOldSkus(oldSkus).build();
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A null list with OK, a cancellation and any error all end in the log line, so the
        // listener only hears of successful updates.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        } else {
            Log.i("BillingManager", "onPurchasesUpdated() ended with code: " + responseCode);
        }
    }

    public void querySkuDetailsAsync(String type, List<String> skuList, SkuDetailsResponseListener responseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(type).build();
        billingClient.querySkuDetailsAsync(params, responseListener);
    }

    public void release() {
        // After endConnection this client cannot be reconnected, so a new BillingManager is needed
        // afterwards.
        billingClient.endConnection();
    }
}
