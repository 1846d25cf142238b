/*
 * Holds the AdView of a dashboard ad card, looked up once when the holder is created.
 */
package com.brideza.nuttri;

import android.view.View;

import com.google.android.gms.ads.AdView;

public class AdsViewHolder extends BaseViewHolder {
    protected AdView adView;

    public AdsViewHolder (View view) {
        super(view);
        adView = (AdView) view.findViewById(R.id.dashboardcard_ads_adView);
    }
}
