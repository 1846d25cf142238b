package com.brideza.nuttri;

/**
 * One entry of the "More" menu: an icon and a title.
 */
public class MoreItem {
    private int iconResId;
    private String title;

    /**
     * Both values are fixed at construction; there are no setters.
     */
    public MoreItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
