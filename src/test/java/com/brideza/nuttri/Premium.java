package com.brideza.nuttri;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Buys Nuttri Plus the way the app learns of it: the billing stand-in is given an owned purchase
 * (a test's own call), and HomeActivity's purchase query on resume stores it.
 */
final class Premium {

    static void buyThroughTheApp() {
        BillingClient.addOwnedPurchaseForTest("nuttri_plus");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The owned list is static, so later tests would otherwise still see the purchase.
        BillingClient.resetForTest();
    }
}
