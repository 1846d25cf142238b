/*
 * Upgrade dialog, styled with the app theme, that asks the billing library for the price of the
 * one in-app product and shows it on the buy button. The caller hands in a BillingHelper through
 * setBillingClient(), which starts the query at once. The response callback and showThankYou()
 * both write to the button found in rootView, which only onCreateView() sets.
 */
package com.brideza.nuttri;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.brideza.nuttri.billing.BillingHelper;

import java.util.ArrayList;
import java.util.List;

public class UpgradeDialogFragment extends DialogFragment  {

    private View rootView;
    private BillingHelper billingClient;

    private void querySkuDetails() {
        long time = System.currentTimeMillis();
        Log.d("UpgradeDialogFragment", "querySkuDetails() got subscriptions and inApp SKU details lists for: "
                + (System.currentTimeMillis() - time) + "ms");

        List<String> skuList = new ArrayList<>();
        skuList.add("nuttri_plus");
        
        // The query is asynchronous, so the callback can run after the fragment has left its
        // activity; the IllegalStateException catch covers getString(), which throws once the
        // fragment is detached.
        billingClient.getBillingManager().querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                try {
                    if (responseCode != BillingClient.BillingResponse.OK) {
                        Log.w("UpgradeDialogFragment", "Unsuccessful query for type: " + BillingClient.SkuType.INAPP + ". Error code: " + responseCode);
                    } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        // Each returned item rewrites the same button, so with several items the
                        // last one's price is what shows.
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.i("UpgradeDialogFragment", "Adding sku: " + skuDetails);

                            TextView button = (TextView) rootView.findViewById(R.id.upgrade_buy_button);
                            // Label is the buy text, the formatted price and the currency code,
                            // joined by spaces.
                            button.setText(getString(R.string.upgrade_dialog_buy_button) + " " + skuDetails.getPrice() + " " + skuDetails.getPriceCurrencyCode());
                            button.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.i("UpgradeDialogFragment", "Empty!");
                    }
                } catch (IllegalStateException ise) {
                    Log.e("UpgradeDialogFragment", "IllegalStateException!");
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dialog_upgrade, container, false);

        return rootView;
    }

    public void setBillingClient(BillingHelper billingClient) {
        // Starts the price query immediately; rootView must be set by the time the response
        // arrives, since the callback reads it.
        this.billingClient = billingClient;
        querySkuDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with the app theme replaces the default dialog theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    public void showThankYou()
    {
        // Needs onCreateView() to have run, as it reads the button from rootView.
        TextView button = (TextView) rootView.findViewById(R.id.upgrade_buy_button);
        button.setText("Thank you!");
    }

}
