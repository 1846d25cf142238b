package com.brideza.nuttri;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brideza.nuttri.billing.BillingHelper;

import java.util.ArrayList;
import java.util.List;

public class UpgradeDialogFragment extends android.support.v4.app.f  {

    private View rootView;
    private BillingHelper billingClient;

    /**
     * The SKU list and the button both live here, so rootView must be inflated before
     * setBillingClient is called.
     */
    private void querySkuDetails2() {
        long time = System.currentTimeMillis();
        Log.d("UpgradeDialogFragment", "querySkuDetails() got subscriptions and inApp SKU details lists for: "
                + (System.currentTimeMillis() - time) + "ms");

        List<String> skuList = new ArrayList<>();
        skuList.add("nuttri_plus");
        
        billingClient.getBillingManager().querySkuDetailsAsync("inapp", skuList, new com.android.billingclient.api.j() {
            @Override
            public void a(int responseCode, List<com.android.billingclient.api.h> skuDetailsList) {
                try {
                    // A response code of 0 means success; any other code only logs, and the buy
                    // button stays as laid out.
                    if (responseCode != 0) {
                        Log.w("UpgradeDialogFragment", "Unsuccessful query for type: " + "inapp" + ". Error code: " + responseCode);
                    } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        for (com.android.billingclient.api.h skuDetails : skuDetailsList) {
                            Log.i("UpgradeDialogFragment", "Adding sku: " + skuDetails);

                            // Each returned SKU rewrites the same button, so the last entry in the
                            // list sets its text.
                            TextView button = (TextView) rootView.findViewById(R.id.upgrade_buy_button);
                            button.setText(i(R.string.upgrade_dialog_buy_button) + " " + skuDetails.a() + " " + skuDetails.b());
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
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dialog_upgrade, container, false);

        return rootView;
    }

    public void setBillingClient(BillingHelper billingClient) {
        // Setting the client starts the SKU query at once, with no check for a null client.
        this.billingClient = billingClient;
        querySkuDetails2();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        c(0, R.style.AppTheme);
    }

    public void showThankYou()
    {
        // Needs rootView to be inflated; the text is fixed rather than taken from resources.
        TextView button = (TextView) rootView.findViewById(R.id.upgrade_buy_button);
        button.setText("Thank you!");
    }

}
