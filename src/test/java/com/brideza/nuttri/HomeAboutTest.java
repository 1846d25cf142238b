package com.brideza.nuttri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAboutTest {

    private FragmentActivity activity;
    private RecyclerView menu;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commitNow();
        menu = activity.findViewById(R.id.recyclerList);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
    }

    private Intent click(int position) {
        menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.scrollingmenuitem_layout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutItemsOpenTheirScreensAndIntents() {
        assertEquals(ProfileActivity.class.getName(), click(0).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, click(1).getAction());
        assertEquals(Intent.ACTION_VIEW, click(2).getAction());
        assertEquals(Intent.ACTION_VIEW, click(3).getAction());
        assertEquals(DisclaimerActivity.class.getName(), click(4).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, click(5).getAction());
        assertEquals(AppUsageActivity.class.getName(), click(6).getComponent().getClassName());
        assertEquals(LicensesActivity.class.getName(), click(7).getComponent().getClassName());
        Intent contact = click(8).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("Nuttri (v5.15.18) - Contact Us", contact.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void profileNameShowsInTheShareText() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, click(0)).setup().get();
        ((EditText) profile.findViewById(R.id.profile_name_edittext)).setText("Mia");
        profile.findViewById(R.id.profile_save_button).performClick();
        assertTrue(profile.isFinishing());
        Intent share = click(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("introducing solid foods to Mia."));
    }
}
