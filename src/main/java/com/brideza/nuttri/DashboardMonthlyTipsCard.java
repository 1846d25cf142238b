package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * This class associates the layout element with an object.
 * The main ViewHolder for monthly tip cards.
 */
public class DashboardMonthlyTipsCard extends BaseViewHolder {

    /**
     * Image and text of the monthly tip card, looked up once so binding code can use them
     * directly.
     */
    protected ImageView tipImage;
    protected TextView tipText;


    public DashboardMonthlyTipsCard(View item){
        super(item);
        tipImage = (ImageView) item.findViewById(R.id.dashboardcard_monthlytips_imageview);
        tipText = (TextView) item.findViewById(R.id.dashboardcard_monthlytips_textview);
    }
}
