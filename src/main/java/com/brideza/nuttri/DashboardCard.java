package com.brideza.nuttri;

/**
 * Marks the picker dialogs; it has no members.
 */
public interface DashboardCard {
}
