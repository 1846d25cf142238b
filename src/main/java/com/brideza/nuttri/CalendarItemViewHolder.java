/*
 * Caches the three views of a monthly calendar cell (its layout, item image and mood image), found
 * once from the inflated view so the adapter can bind a cell without repeated findViewById calls.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CalendarItemViewHolder extends BaseViewHolder {
    protected LinearLayout itemLayout;
    protected ImageView itemImageView, moodImageView;

    public CalendarItemViewHolder (View view) {
        super(view);
        itemLayout = (LinearLayout) view.findViewById(R.id.calendar_monthlyview_item_linearlayout);
        itemImageView = (ImageView) view.findViewById(R.id.calendar_monthlyview_item_imageview);
        moodImageView = (ImageView) view.findViewById(R.id.calendar_monthlyview_mood_imageview);
    }
}
