package com.brideza.nuttri;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A ViewHolder that serves as a base for all others representing DashboardCards
 */

public class BaseViewHolder extends RecyclerView.d0 {

    /**
     * Base constructor for a RecyclerView ViewHolder
     * */

    public BaseViewHolder(View v) { super(v); }
}
