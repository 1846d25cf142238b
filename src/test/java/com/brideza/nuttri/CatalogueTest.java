package com.brideza.nuttri;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /** Plain host of the Ingredients tab, standing in for HomeActivity until it compiles. */
    public static class Host extends AppCompatActivity implements ItemProvider {
        int age = -1;
        FoodNutritionFragment fragment = new FoodNutritionFragment();

        @Override protected void onCreate(Bundle state) {
            setTheme(R.style.AppTheme);
            super.onCreate(state);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
        public int getId() { return age; }
        public int getCount() { return -1; }
        public void refresh() {
            IngredientDatabase db = new IngredientDatabase(this);
            fragment.showItems(db.getAllIngredientsFilter(age, -1), age);
            db.closeDatabase();
        }
    }

    private Host start() {
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private RecyclerView grid(Host host) {
        return host.findViewById(R.id.foodnutrition3_recycler);
    }

    private DialogFragment dialog(Host host, String tag) {
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void gridIsGroupedByAgeWithFoodTypeSubheaders() {
        RecyclerView.Adapter adapter = grid(start()).getAdapter();
        ContentCardsAdapter2 cards = (ContentCardsAdapter2) adapter;
        int age = -1, headers = 0;
        for (int i = 0; i < cards.getItemCount(); i++) {
            IntHolder row = cards.getItem(i);
            if (row.getValue() == 1) {
                assertTrue(((AgeCategoryHeaderItem) row).getAgeCategory() > age);
                age = ((AgeCategoryHeaderItem) row).getAgeCategory();
                headers++;
                assertEquals(3, cards.getItemViewType(i + 1));
            } else if (row.getValue() == 0) {
                assertEquals(age, ((Ingredient) row).getQuantity());
            }
        }
        assertEquals(3, headers);
        TextView first = grid(start()).getChildAt(0).findViewById(R.id.ingredient_list_header_agecategory);
        assertEquals("First foods", first.getText().toString());
    }

    @Test
    public void ageHeaderOpensMonthlyTip() {
        Host host = start();
        grid(host).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tip = (AlertDialog) dialog(host, "test").getDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.monthlytip_content_firstfoods),
                ((TextView) tip.findViewById(R.id.monthlytip_content_textview)).getText().toString());
    }

    @Test
    public void cardOpensDetailAndCustomCardOpensEdit() {
        Host host = start();
        grid(host).getChildAt(2).findViewById(R.id.card_view).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(IngredientActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        assertEquals(2, started.intent.getIntExtra("Position", -1));

        IngredientDatabase db = new IngredientDatabase(host);
        db.insertIngredient(db.getWritableDatabase(), new Ingredient("x", "Mine", 0, "", false, false, false, false));
        db.closeDatabase();
        host.age = -2;
        host.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        grid(host).getChildAt(1).findViewById(R.id.card_view).performClick();
        started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(EditCustomIngredientActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5, started.requestCode);
        assertEquals("Mine", started.intent.getStringExtra("Title"));
    }

    @Test
    public void firstLaunchShowsAppUsageThenWhatsNewAfterAnUpdate() {
        Host host = start();
        assertTrue(dialog(host, "").getDialog() instanceof AlertDialog);
        assertEquals("5.15.18", host.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getString("AppName", ""));

        host.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit().putString("AppName", "5.14.18").apply();
        host = start();
        AlertDialog whatsNew = (AlertDialog) dialog(host, "").getDialog();
        assertNotNull(whatsNew.findViewById(R.id.whatsnew_content_textview));
        whatsNew.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getInt("RateVisit", -1));
    }
}
