/*
 * Robolectric tests of the paid upgrade in HomeActivity, using BillingClient's test hooks to
 * register owned purchases or to allow buying. setUp records how many foods the catalogue shows
 * under the all-ages filter while unpaid. assertPremium then checks every effect of a purchase
 * together: the stored nuttri_plus flag, a catalogue longer than that baseline, the upgrade
 * button's visibility and whether the dashboard ad exists.
 */
package com.brideza.nuttri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeUpgradeTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private int foods;

    @Before
    public void setUp() {
        // The controller is kept so a test can pause and resume the same activity, which is when
        // an owned purchase gets picked up.
        controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0, false);
        // The all-ages filter makes the count cover every age group, so premium foods of any age
        // push it above the baseline.
        activity.onAgeFilterClick(activity.findViewById(R.id.foodnutrition3_agefilter_radiogbutton_all));
        foods = foodCount();
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed. The unpaid test relies on no purchase being
        // left registered by an earlier test.
        BillingClient.resetForTest();
    }

    private int foodCount() {
        return ((RecyclerView) activity.findViewById(R.id.foodnutrition3_recycler)).getAdapter().getItemCount();
    }

    private TextView openUpgradeDialog() {
        activity.findViewById(R.id.nuttri_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The buy button is in the dialog fragment's view, found by the tag the fragment is shown
        // under.
        UpgradeDialogFragment dialog = (UpgradeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("upgrade_dialogfragment");
        return dialog.getView().findViewById(R.id.upgrade_buy_button);
    }

    private void assertPremium(boolean premium) {
        assertEquals(premium, MoodPreferences.getPreferenceBoolean(activity, "nuttri_plus"));
        assertEquals(premium, foodCount() > foods);
        assertEquals(premium ? View.GONE : View.VISIBLE, activity.findViewById(R.id.nuttri_upgrade).getVisibility());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
        RecyclerView cards = activity.findViewById(R.id.dashboard_recyclerview);
        cards.measure(0, 0);
        // A tall layout binds every dashboard card. A null ad view means the ad card is absent,
        // which is expected only when paid.
        cards.layout(0, 0, 1080, 20000);
        assertEquals(premium, activity.findViewById(R.id.dashboardcard_ads_adView) == null);
    }

    @Test
    public void unpaidByDefaultAndTheBuyButtonChangesNothing() {
        // A resume with no owned purchase must leave the app unpaid. With purchases not allowed,
        // the buy button is hidden and a click on it changes nothing.
        controller.pause().resume();
        TextView buy = openUpgradeDialog();
        assertEquals(View.GONE, buy.getVisibility());
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPremium(false);
    }

    @Test
    public void anOwnedPurchaseFoundOnResumeUnlocksAndHoldsAfterARestart() {
        BillingClient.addOwnedPurchaseForTest("nuttri_plus");
        controller.pause().resume();
        assertPremium(true);
        // A separately built activity shows that the unlocked state survives a restart.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.nuttri_upgrade).getVisibility());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(4, false);
        RecyclerView menu = activity.findViewById(R.id.recyclerList);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        menu.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.scrollingmenuitem_layout).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Once paid, the contact subject gains a "+" after the version, unlike the unpaid subject
        // checked in HomeTest.
        assertEquals("Nuttri (v5.15.18+) - Contact Us", contact.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aPurchaseWithTheBuyButtonUnlocksAndThanks() {
        // Buying is allowed, and the pager is left on tab 4 so the test can see the purchase
        // switch it back to tab 0.
        BillingClient.allowPurchasesForTest(true);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(4, false);
        TextView buy = openUpgradeDialog();
        // The label shows the price that the billing test hook reports for the product.
        assertEquals("Buy 0.00 TEST", buy.getText().toString());
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertPremium(true);
        assertEquals("Thank you!", buy.getText().toString());
    }
}
