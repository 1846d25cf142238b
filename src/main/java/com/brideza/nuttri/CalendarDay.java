package com.brideza.nuttri;

import java.util.Calendar;

/**
 * One day of the date strip: enabled is the selected day, flagged a day with meals.
 */
public class CalendarDay {
    private Calendar date;
    private boolean enabled;
    private boolean flagged;

    public CalendarDay(Calendar date, boolean enabled, boolean flagged) {
        // The Calendar is stored as passed, not copied, so later changes to that object show
        // through getDate and getDayOfMonth.
        this.date = date;
        this.enabled = enabled;
        this.flagged = flagged;
    }

    public int getDayOfMonth() { return date.get(Calendar.DAY_OF_MONTH); }
    public boolean isFlagged() { return flagged; }
    public boolean isEnabled() { return enabled; }
    /**
     * Only enabled can change, so selection can move between days without rebuilding them.
     */
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public Calendar getDate() { return date; }
}
