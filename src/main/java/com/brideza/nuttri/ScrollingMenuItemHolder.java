package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one scrolling menu row. A tap anywhere on the row layout is forwarded as the adapter
 * position.
 */
public class ScrollingMenuItemHolder extends BaseViewHolder implements View.OnClickListener {
    public interface MenuItemClickListener {public void onMenuItemClick(int position);} // Define the listener interface
    protected View layoutView;
    protected TextView nameTextView;
    protected ImageView iconImageView;
    public MenuItemClickListener listener; // Define the listener
    public ScrollingMenuItemHolder(View itemView) {//Constructor
        super(itemView);// Stores the itemView in a public final member variable that can be used to access the context from any ViewHolder instance.
        // Set up cards
        layoutView = itemView.findViewById(R.id.scrollingmenuitem_layout);
        nameTextView = (TextView) itemView.findViewById(R.id.scrollingmenuitem_name_textview);
        iconImageView = (ImageView) itemView.findViewById(R.id.scrollingmenuitem_icon_imageview);
        // Set the onClickListener to the entire view
        layoutView.setOnClickListener(this);
    }
    public void setListener(MenuItemClickListener listener) {this.listener = listener;}// Assign the listener implementing events interface that will receive the events
    /**
     * With no listener set, taps are ignored.
     */
    @Override public void onClick(View view) {//if user tapped on entire view, report it up the chain
        if (listener != null) {
            // The reported position comes from getAdapterPosition() when the tap happens, so it follows the row's
            // current place in the list.
            listener.onMenuItemClick(getAdapterPosition());//report click to listener
        }//end if
    }//end onClick(...) method
}//end class
