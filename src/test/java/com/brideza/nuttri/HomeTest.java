/*
 * Robolectric tests that drive HomeActivity as a user would: switching pager tabs and tapping
 * floating buttons, list cards and About menu rows. After each action a test checks what the
 * database holds and which Intent the activity started. setUp builds a fresh visible activity for
 * each test. showTab and laidOut prepare views before they are touched, and clickAbout combines
 * laying out, tapping and reading the started Intent. Shadow calls read started activities and
 * feed results back, so no second real screen runs.
 */
package com.brideza.nuttri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so clicks and visibility checks behave as on a device.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    private void showTab(int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        // The main looper is paused under Robolectric, so work the pager posts runs only when the
        // clock is advanced. Advancing a full second also runs tasks posted with a delay of up to
        // that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Views are not laid out on their own in tests, so a RecyclerView starts with no bound view
     * holders. Measuring it and laying it out at 1080 by 4000 pixels binds rows far enough down
     * that findViewHolderForAdapterPosition returns a holder even for the ninth About row.
     */
    private RecyclerView laidOut(int id) {
        RecyclerView view = activity.findViewById(id);
        view.measure(0, 0);
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    @Test
    public void startsWithFiveTabsEachWithItsFab() {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Ingredients", tabs.getTabAt(0).getText());
        assertEquals("About", tabs.getTabAt(4).getText());
        assertNotNull(tabs.getTabAt(4).getIcon());
        // Indexed by tab, each entry is the FAB id expected to be visible there, or 0 where none
        // should be. On tab 3 only fab_create_list may be visible. On tab 2 no resource id equals
        // 0, so all three buttons must be hidden.
        int[] fabs = {R.id.fab_create_custom_ingredient, R.id.fab, 0, R.id.fab_create_list, 0};
        // Tab 0 comes last because the activity opens on it, so its FAB is checked after real page
        // changes and not only in its first state.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            showTab(tab);
            for (int fab : new int[]{R.id.fab_create_custom_ingredient, R.id.fab, R.id.fab_create_list}) {
                assertEquals(fab == fabs[tab], activity.findViewById(fab).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void aNewListIsSavedShownOpensItsScreenAndLeavesWhenDeleted() {
        showTab(3);
        activity.findViewById(R.id.fab_create_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        AlertDialog dialog = (AlertDialog) ((NewListDialogFragment) fragments.get(fragments.size() - 1)).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With an empty name the positive button must not dismiss the dialog, so only the second
        // click, after a name is typed, saves.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.newlist_edittext_listname)).setText("Picnic");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        IngredientDatabase database = new IngredientDatabase(activity);
        List<FoodInfo> saved = database.getAllLists();
        database.closeDatabase();
        // The new list is expected last in getAllLists, with type 0 and a position equal to its
        // index. With the four seeded lists it is the fifth, at position 4.
        FoodInfo list = saved.get(saved.size() - 1);
        assertEquals("Picnic", list.getName());
        assertEquals(0, list.getListType());
        assertEquals(saved.size() - 1, list.getPosition());

        RecyclerView lists = laidOut(R.id.foodlists_recyclerview);
        // The on-screen adapter must hold exactly the saved rows, so the last adapter position is
        // the new list.
        assertEquals(saved.size(), lists.getAdapter().getItemCount());
        int position = saved.size() - 1;
        lists.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric records started Intents instead of launching them. The card must pass the
        // list's database id under list_id.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListIngredientsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(list.getListId(), opened.getIntExtra("list_id", -1));

        // Result code 1 with a list_position extra is handled as a deletion, so the adapter loses
        // one row.
        shadowOf(activity).receiveResult(opened, 1, new Intent().putExtra("list_position", position));
        assertEquals(saved.size() - 1, lists.getAdapter().getItemCount());
    }

    @Test
    public void aboutItemsOpenTheirScreensAndIntents() {
        showTab(4);
        assertEquals(ProfileActivity.class.getName(), clickAbout(0).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, clickAbout(1).getAction());
        assertEquals(Intent.ACTION_VIEW, clickAbout(2).getAction());
        assertEquals(Intent.ACTION_VIEW, clickAbout(3).getAction());
        assertEquals(DisclaimerActivity.class.getName(), clickAbout(4).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, clickAbout(5).getAction());
        assertEquals(AppUsageActivity.class.getName(), clickAbout(6).getComponent().getClassName());
        assertEquals(LicensesActivity.class.getName(), clickAbout(7).getComponent().getClassName());
        // Row 8 starts a chooser, so the mail Intent is read from its EXTRA_INTENT. Its subject
        // has no "+" after the version while the app is unpaid.
        Intent contact = clickAbout(8).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("Nuttri (v5.15.18) - Contact Us", contact.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theProfileNameShowsInTheShareText() {
        showTab(4);
        // The profile screen is built from the very Intent the About row started, so it gets
        // whatever extras HomeActivity put there.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, clickAbout(0)).setup().get();
        ((EditText) profile.findViewById(R.id.profile_name_edittext)).setText("Mia");
        profile.findViewById(R.id.profile_save_button).performClick();
        assertTrue(profile.isFinishing());
        // Row 1 is tapped after saving, so the share text must reflect the stored name at click
        // time.
        Intent share = clickAbout(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("introducing solid foods to Mia."));
    }

    @Test
    public void theUsageSwitchStartsOnAndStaysOffOnceTurnedOff() {
        showTab(4);
        Intent usage = clickAbout(6);
        Switch share = Robolectric.buildActivity(AppUsageActivity.class, usage).setup().get().findViewById(R.id.app_usage_switch);
        assertTrue(share.isChecked());
        // Toggling must write false to the UserPrefs file under ShareUsage. The read defaults to
        // true, so a missing key would fail the check.
        share.performClick();
        assertFalse(activity.getSharedPreferences("UserPrefs", 0).getBoolean("ShareUsage", true));
        // A second activity built from the same Intent shows that the switch state is read back
        // from preferences and not kept in the first instance.
        share = Robolectric.buildActivity(AppUsageActivity.class, usage).setup().get().findViewById(R.id.app_usage_switch);
        assertFalse(share.isChecked());
    }

    private Intent clickAbout(int position) {
        // The list is laid out again on every call so holders are bound for any position.
        // getNextStartedActivity removes the Intent it returns, so each call sees only the one its
        // own click started.
        laidOut(R.id.recyclerList).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.scrollingmenuitem_layout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aListTappedWhileItIsRemovedOpensNothing() {
        showTab(3);
        RecyclerView lists = laidOut(R.id.foodlists_recyclerview);
        // The card view is kept from before the removal, so the click comes from a holder whose
        // adapter position is no longer valid, and it must start nothing.
        View card = lists.findViewHolderForAdapterPosition(0).itemView;
        ((FoodListAdapter) lists.getAdapter()).removeItem(0);
        card.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deletingTheFirstListTakesItOffTheScreen() {
        showTab(3);
        RecyclerView lists = laidOut(R.id.foodlists_recyclerview);
        int count = lists.getAdapter().getItemCount();
        // onActivityResult is called directly with result code 1 and position 0, so removal must
        // not depend on a list screen having been opened first.
        activity.onActivityResult(3, 1, new Intent().putExtra("list_position", 0));
        assertEquals(count - 1, lists.getAdapter().getItemCount());
    }
}
