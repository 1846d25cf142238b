package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing Library 1.x client. It answers unpaid: no owned purchases, a
 * purchase flow that ends cancelled, no SKU details. Only a test's own call
 * ({@link #addOwnedPurchaseForTest}, {@link #allowPurchasesForTest}) can change that. Every
 * callback is posted on the main looper, never made inside the call.
 */
public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean purchasesAllowed;

    /** Test only: the store reports the SKU as owned. */
    public static void addOwnedPurchaseForTest(String sku) {
        owned.add(new Purchase(sku));
    }

    /** Test only: purchase flows succeed, and SKU details are answered for the SKUs asked. */
    public static void allowPurchasesForTest(boolean allowed) {
        purchasesAllowed = allowed;
    }

    /** Test only: back to unpaid. */
    public static void resetForTest() {
        owned.clear();
        purchasesAllowed = false;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Setup always reports OK here; the real client can also report failure or disconnection.
        handler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        handler.removeCallbacksAndMessages(null);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned));
    }

    public int launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!purchasesAllowed) {
            handler.post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
            return BillingResponse.OK;
        }
        final Purchase purchase = new Purchase(params.getSku());
        owned.add(purchase);
        handler.post(() -> listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase)));
        return BillingResponse.OK;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        if (purchasesAllowed) {
            for (String sku : params.getSkusList()) {
                // Same fixed price and currency for every SKU, unlike the store's listing.
                details.add(new SkuDetails("0.00", "TEST"));
            }
        }
        handler.post(() -> detailsListener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
