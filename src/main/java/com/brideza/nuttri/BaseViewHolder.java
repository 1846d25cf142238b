package com.brideza.nuttri;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * A ViewHolder that serves as a base for all others representing DashboardCards
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Base constructor for a RecyclerView ViewHolder
     * */

    public BaseViewHolder(View v) { super(v); }
}
