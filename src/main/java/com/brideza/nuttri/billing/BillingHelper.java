package com.brideza.nuttri.billing;

/**
 * Gives access to the activity's billing manager.
 */
public interface BillingHelper {

    /**
     * Gives the manager; check its getState() before making billing calls.
     */
    BillingManager getBillingManager();
}
