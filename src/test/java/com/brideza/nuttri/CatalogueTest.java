/*
 * Drives tab 0 of HomeActivity under Robolectric. Each test opens the screen through start, which
 * resets the filters, then clicks views and checks the grouped adapter, the started intents and
 * the stored data. AsyncTasks run inline, and idle advances the main looper after each action, so
 * loaded results are in place before the assertions. Activity results are simulated by building
 * the child activity from the captured intent and feeding its result back with receiveResult.
 */
package com.brideza.nuttri;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The Ingredients tab (tab 0 of HomeActivity). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Context for opening IngredientDatabase directly, outside any activity, to seed or check
     * data.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInPlace() {
        // Runnable::run makes each AsyncTask run synchronously on the thread that executes it, so
        // database loads finish inside the click instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        // Moves the paused main looper's clock forward 100 ms, running posted tasks and delayed
        // tasks that fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private HomeActivity start() {
        // setup drives the activity through create, start, postCreate and resume. visible attaches
        // its window, so views are laid out and can be clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        // HomeActivity keeps its filters in static fields: back to "all" and no other filter.
        click(home, R.id.foodnutrition3_agefilter_radiogbutton_all);
        // An other filter of -1 means none. Otherwise clicking the checked button again turns it
        // off, the toggle that otherFilterTogglesOffWhenTappedTwice checks.
        if (home.getOtherFilter() != -1)
            click(home, ((RadioGroup) home.findViewById(R.id.foodnutrition3_otherfilters_radiogroup)).getCheckedRadioButtonId());
        return home;
    }

    private static GroupedContentCardsAdapter cards(HomeActivity home) {
        return (GroupedContentCardsAdapter) ((RecyclerView) home.findViewById(R.id.foodnutrition3_recycler)).getAdapter();
    }

    private static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        idle();
    }

    /** Taps the grid row at an adapter position (the view with card_view for a card). */
    private static void tapRow(HomeActivity home, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // positions on screen can be tapped.
        View row = ((RecyclerView) home.findViewById(R.id.foodnutrition3_recycler)).findViewHolderForAdapterPosition(position).itemView;
        (row.findViewById(R.id.card_view) != null ? row.findViewById(R.id.card_view) : row).performClick();
        idle();
    }

    private static DialogFragment dialog(HomeActivity home, String tag) {
        // Dialogs are found by the tag they were shown with: "test" for the monthly tip, and an
        // empty tag for the first-launch dialogs.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void gridIsGroupedByAgeWithFoodTypeSubheaders() {
        HomeActivity home = start();
        GroupedContentCardsAdapter cards = cards(home);
        // age starts below every category, so the first header passes the strictly increasing
        // check.
        int age = -1, headers = 0;
        for (int i = 0; i < cards.getItemCount(); i++) {
            IntHolder row = cards.getItem(i);
            // getValue gives the kind of row: 1 for an age header and 0 for an ingredient card.
            // The row after each header must have view type 3.
            if (row.getValue() == 1) {
                assertTrue(((AgeCategoryHeaderItem) row).getAgeCategory() > age);
                age = ((AgeCategoryHeaderItem) row).getAgeCategory();
                headers++;
                assertEquals(3, cards.getItemViewType(i + 1));
            } else if (row.getValue() == 0) {
                // A card's getQuantity holds its age category, so every card must match the header
                // above it.
                assertEquals(age, ((Ingredient) row).getQuantity());
            }
        }
        // The unfiltered grid has exactly three age headers.
        assertEquals(3, headers);
        TextView first = ((RecyclerView) home.findViewById(R.id.foodnutrition3_recycler)).getChildAt(0)
                .findViewById(R.id.ingredient_list_header_agecategory);
        // The first child is the header at position 0, category 0.
        assertEquals("First foods", first.getText().toString());
    }

    @Test
    public void firstFoodsShowsOnlyAgeZeroAndYourFoodsDisablesOtherFilters() {
        HomeActivity home = start();
        click(home, R.id.foodnutrition3_agefilter_radiogbutton_firstfood);
        GroupedContentCardsAdapter cards = cards(home);
        // Starts after the header at 0. getCardAt gives null for rows that are not cards, and
        // those rows are skipped.
        for (int i = 1; i < cards.getItemCount(); i++)
            if (cards.getCardAt(i) != null) assertEquals(0, cards.getCardAt(i).getQuantity());
        assertEquals(0, ((AgeCategoryHeaderItem) cards.getItem(0)).getAgeCategory());

        // Checking allergen first shows that switching to your foods clears an other filter that
        // is already checked, as well as disabling the group.
        click(home, R.id.foodnutrition3_otherfilters_radiobutton_allergen);
        click(home, R.id.foodnutrition3_agefilter_radiogbutton_yourfoods);
        RadioGroup others = home.findViewById(R.id.foodnutrition3_otherfilters_radiogroup);
        assertEquals(-1, others.getCheckedRadioButtonId());
        assertFalse(others.getChildAt(0).isEnabled());
        assertEquals(-1, home.getOtherFilter());
        // No custom food has been stored, so your foods shows the empty text.
        assertEquals(View.VISIBLE, home.findViewById(R.id.foodnutrition3_emptyTextTitle).getVisibility());
    }

    @Test
    public void otherFilterTogglesOffWhenTappedTwice() {
        HomeActivity home = start();
        // The row count, headers included, with no filter. The allergen filter must shrink it, and
        // the second tap must restore it exactly.
        int all = cards(home).getItemCount();
        click(home, R.id.foodnutrition3_otherfilters_radiobutton_allergen);
        GroupedContentCardsAdapter cards = cards(home);
        assertTrue(cards.getItemCount() < all);
        for (int i = 0; i < cards.getItemCount(); i++)
            if (cards.getCardAt(i) != null) assertTrue(cards.getCardAt(i).getAllergen());

        click(home, R.id.foodnutrition3_otherfilters_radiobutton_allergen);
        assertEquals(-1, ((RadioGroup) home.findViewById(R.id.foodnutrition3_otherfilters_radiogroup)).getCheckedRadioButtonId());
        assertEquals(all, cards(home).getItemCount());
    }

    @Test
    public void statusSetInDetailComesBackAndMarksTheCard() {
        HomeActivity home = start();
        // Position 2 is the first card, after the age header at 0 and the row at 1.
        tapRow(home, 2);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(IngredientActivity.class.getName(), started.intent.getComponent().getClassName());
        // HomeActivity starts the detail screen with request code 2.
        assertEquals(2, started.requestCode);

        IngredientActivity detail = Robolectric.buildActivity(IngredientActivity.class, started.intent).setup().get();
        detail.findViewById(R.id.ingredient_radio_liked).performClick();
        // receiveResult delivers the detail's code and data to HomeActivity's onActivityResult as
        // if the detail had finished.
        shadowOf(home).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        assertTrue(cards(home).getCardAt(2).isLiked());
        View card = ((RecyclerView) home.findViewById(R.id.foodnutrition3_recycler)).findViewHolderForAdapterPosition(2).itemView;
        // A background on the status view is what marks a card whose status is set.
        assertNotNull(card.findViewById(R.id.ingredientcard_status).getBackground());
    }

    @Test
    public void editedCustomFoodComesBackAndItsCardChanges() {
        IngredientDatabase db = new IngredientDatabase(app);
        // getResourceName gives the drawable's full resource name, which is stored as the new
        // food's image.
        db.insertIngredient(db.getWritableDatabase(), new Ingredient(app.getResources().getResourceName(R.drawable.grain_type),
                "Millet", 0, "", false, false, false, false));
        db.closeDatabase();
        HomeActivity home = start();
        click(home, R.id.foodnutrition3_agefilter_radiogbutton_yourfoods);
        // Under your foods, the only custom food is the row at position 1.
        tapRow(home, 1);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditCustomIngredientActivity.class.getName(), started.intent.getComponent().getClassName());
        // A custom food opens the edit screen with request code 5, not the detail screen.
        assertEquals(5, started.requestCode);

        EditCustomIngredientActivity edit = Robolectric.buildActivity(EditCustomIngredientActivity.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.create_custom_ingredient_name_edittext)).setText("Teff");
        // The save is triggered through the menu item with id editMeal, which also sets the
        // result.
        shadowOf(edit).clickMenuItem(R.id.editMeal);
        shadowOf(home).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
        TextView title = ((RecyclerView) home.findViewById(R.id.foodnutrition3_recycler)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.ingredientcard_title);
        assertEquals("Teff", title.getText().toString());
        // The filter with arguments -2, -1 returns the edited food first. This shows the rename
        // reached the database as well as the card.
        assertEquals("Teff", new IngredientDatabase(app).getAllIngredientsFilter(-2, -1).get(0).getTitle());
    }

    @Test
    public void ageHeaderOpensMonthlyTip() {
        HomeActivity home = start();
        tapRow(home, 0);
        // Tapping position 0, the first foods header, shows the tip dialog tagged "test".
        AlertDialog tip = (AlertDialog) dialog(home, "test").getDialog();
        assertEquals(app.getString(R.string.monthlytip_content_firstfoods),
                ((TextView) tip.findViewById(R.id.monthlytip_content_textview)).getText().toString());
    }

    @Test
    public void firstLaunchShowsAppUsageThenWhatsNewAfterAnUpdate() {
        HomeActivity home = start();
        assertTrue(dialog(home, "").getDialog() instanceof AlertDialog);
        // The first start shows the usage dialog and stores the current version string under
        // AppName.
        assertEquals("5.15.18", home.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getString("AppName", ""));

        // A different stored string makes the next start treat the launch as an update and show
        // what's new instead.
        home.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit().putString("AppName", "5.14.18").apply();
        home = start();
        AlertDialog whatsNew = (AlertDialog) dialog(home, "").getDialog();
        assertNotNull(whatsNew.findViewById(R.id.whatsnew_content_textview));
        whatsNew.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming what's new stores RateVisit as 1. The -1 default would show if the key were
        // missing.
        assertEquals(1, home.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getInt("RateVisit", -1));
    }

    @Test
    public void seasonOverTheYearEndIsInSeasonInTheFilterAndTheDetail() {
        // Stored months 2 to 1 wrap past December and cover every month.
        IngredientDatabase db = new IngredientDatabase(app);
        Ingredient first = db.getAllIngredientsFilter(0, -1).get(0);
        // Direct SQL changes the season of the first food returned by the filter (0, -1), so the
        // in-season filter must keep it whatever the current month.
        db.getWritableDatabase().execSQL("UPDATE ingredients SET start_inseason=2, end_inseason=1 WHERE id=" + first.getId());
        db.closeDatabase();
        HomeActivity home = start();
        click(home, R.id.foodnutrition3_otherfilters_radiobutton_inseason);
        // It stays the first card, at position 2.
        assertEquals(first.getTitle(), cards(home).getCardAt(2).getTitle());
        tapRow(home, 2);
        // The detail intent also carries inseason as true for a range that wraps past December.
        assertTrue(shadowOf(home).getNextStartedActivityForResult().intent.getBooleanExtra("inseason", false));
    }
}
