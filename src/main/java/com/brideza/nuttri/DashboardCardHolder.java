/*
 * Caches the three text views of a dashboard card that show liked, refused and watchlist food
 * status, looked up once when the holder is built.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.TextView;

public class DashboardCardHolder extends BaseViewHolder {

    protected TextView likedText;
    protected TextView refusedText;
    protected TextView watchlistText;

    public DashboardCardHolder(View v) {
        super(v);
        likedText = (TextView) v.findViewById(R.id.dashboardcard_foodstatus_liked_textview);
        refusedText = (TextView) v.findViewById(R.id.dashboardcard_foodstatus_refused_textview);
        watchlistText = (TextView) v.findViewById(R.id.dashboardcard_foodstatus_watchlist_textview);
    }
}
