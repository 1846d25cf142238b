/*
 * Drives the food-list screens (food to try, liked, refused, watchlist, custom lists and favourite
 * meals) under Robolectric against the real IngredientDatabase. Each test checks both what the
 * screen's RecyclerView shows and what the database holds afterwards. A test seeds flags or rows
 * through db, starts a screen with start, then acts through openPicker and pickFirstAndTyped,
 * which tap the FAB, tick foods in the picker dialog and confirm. runTasksInPlace forces AsyncTask
 * work onto the calling thread and idle drains the main looper, so assertions can follow an action
 * directly. row measures and lays out a list before fetching a holder, since a list that has not
 * been laid out has none.
 */
package com.brideza.nuttri;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * JUnit builds a fresh instance for each test, so db opens the database of that test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final IngredientDatabase db = new IngredientDatabase(app);

    @Before
    public void runTasksInPlace() {
        // Swaps the AsyncTask executor for one that runs each task at once on the calling thread,
        // so database loads and writes started by the screens finish before performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Runs what is queued on the main looper, such as posted UI updates and fragment transactions,
     * which Robolectric's paused looper holds until asked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start and resume, and visible attaches the window so views can be
        // measured and clicked.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** The row at a position, laid out first. */
    private static View row(RecyclerView list, int position) {
        // Forces an exact 1080 by 4000 pixel frame so the list binds holders for its first rows;
        // without layout findViewHolderForAdapterPosition returns null and the itemView access
        // throws, as it also does for a position beyond the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        // Reads a row's title; the row layout must contain textview_listingredient.
        return ((TextView) row(list, position).findViewById(R.id.textview_listingredient)).getText().toString();
    }

    /** Taps the FAB and returns the picker it shows. */
    private static AlertDialog openPicker(FragmentActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        idle();
        // Returns the dialog of the first DialogFragment among the activity's fragments; if the
        // FAB opened none, the test fails here rather than with a null pointer later.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment)
                return (AlertDialog) ((DialogFragment) f).getDialog();
        throw new AssertionError("no picker");
    }

    /** Ticks the first food, types a new name, ticks it and taps Add; returns the food ticked. */
    private static String pickFirstAndTyped(AlertDialog dialog, String typed) {
        RecyclerView list = dialog.findViewById(R.id.mealingredients_recycler_dialog);
        // Row 0 is ticked and its name read before typing, because the search below refilters the
        // list and row 0 then holds a different entry.
        row(list, 0).findViewById(R.id.existingmealdialog_checkbox).performClick();
        String food = ((TextView) row(list, 0).findViewById(R.id.existingmealdialog_textview)).getText().toString();
        ((EditText) dialog.findViewById(R.id.mailingredients_search_dialog)).setText(typed);
        // After typing, row 0 is the entry for the typed name (a search with no match still leaves
        // one row, as emptySearchShowsAllFoods shows), so this click ticks the new food alongside
        // the earlier one.
        row(list, 0).findViewById(R.id.existingmealdialog_checkbox).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after Add lets the dialog's result reach the screen and its list refresh before
        // the caller asserts.
        idle();
        return food;
    }

    /**
     * Maps foods to titles so tests compare by name with containsAll, ignoring order and ids.
     */
    private static List<String> titles(List<Ingredient> items) {
        List<String> names = new ArrayList<>();
        for (Ingredient i : items)
            names.add(i.getTitle());
        return names;
    }

    @Test
    public void foodToTryShowsAddsAndRemoves() {
        // Index 5 of the unflagged foods is flagged straight in the database before the screen
        // starts, so the screen must load it from storage; its list then shows that food at row 0.
        Ingredient flagged = db.getAllIngredientsFoodToTry(0).get(5);
        db.updateFoodToTry(flagged.getId(), 1);
        FoodToTryActivity activity = start(FoodToTryActivity.class, new Intent(app, FoodToTryActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerFoodToTry);
        assertEquals(flagged.getTitle(), rowText(list, 0));

        String food = pickFirstAndTyped(openPicker(activity), "Zucchini bites");
        // The flagged food plus the ticked and the typed ones give 3 rows; the typed food is
        // asserted at row 1, and the stored flag must cover all three names.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Zucchini bites", rowText(list, 1));
        assertTrue(titles(db.getAllIngredientsFoodToTry(1)).containsAll(List.of(food, "Zucchini bites", flagged.getTitle())));

        // Tapping a row opens IngredientActivity; tapping the remove icon on the same row clears
        // its flag, dropping the list from 3 rows to 2 and taking the name out of the flagged set.
        row(list, 0).performClick();
        assertEquals(IngredientActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(list, 0).findViewById(R.id.imageview_remove).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(titles(db.getAllIngredientsFoodToTry(1)).contains(flagged.getTitle()));
    }

    @Test
    public void likedPickerFlagsTickedAndTypedFoods() {
        LikedActivity activity = start(LikedActivity.class, new Intent(app, LikedActivity.class));
        // With nothing liked yet the empty-state title shows; after the pick, both the ticked and
        // the typed food are liked, so the list holds 2 rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextTitle).getVisibility());
        String food = pickFirstAndTyped(openPicker(activity), "Lamb stew");
        assertTrue(titles(db.getAllLikedIngredients(1)).containsAll(List.of(food, "Lamb stew")));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerLiked)).getAdapter().getItemCount());
    }

    @Test
    public void refusedListShowsAndRemovesRefusedFoods() {
        Ingredient refused = db.getAllRefusedIngredients(0).get(0);
        db.updateRefused(refused.getId(), 1);
        RefusedActivity activity = start(RefusedActivity.class, new Intent(app, RefusedActivity.class));
        // The refused screen uses the recyclerLiked id for its list.
        RecyclerView list = activity.findViewById(R.id.recyclerLiked);
        assertEquals(refused.getTitle(), rowText(list, 0));

        // Removing the only refused food empties the stored set and the list, which brings the
        // empty-state title back.
        row(list, 0).findViewById(R.id.imageview_remove).performClick();
        assertTrue(db.getAllRefusedIngredients(1).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextTitle).getVisibility());
    }

    @Test
    public void watchlistPickerFlagsOnlyTheWatchlist() {
        WatchlistActivity activity = start(WatchlistActivity.class, new Intent(app, WatchlistActivity.class));
        String food = pickFirstAndTyped(openPicker(activity), "Sesame");
        assertTrue(titles(db.getAllWatchlistIngredients(1)).containsAll(List.of(food, "Sesame")));
        // The watchlist picker must set only the watchlist flag, leaving the liked set empty.
        assertTrue(db.getAllLikedIngredients(1).isEmpty());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerLiked)).getAdapter().getItemCount());
    }

    @Test
    public void customListAddsFoodsAndDeletes() {
        // Creates a custom list named Picnic whose icon and colour are stored as resource names;
        // the intent carries the same id, colour and name, plus a list_position that must come
        // back in the result on deletion.
        long listId = db.insertList(db.getWritableDatabase(), new FoodInfo(-1, 5, 0, "Picnic", "",
                app.getResources().getResourceName(R.drawable.trylist_list_icon), app.getResources().getResourceName(R.color.colorAccent)));
        Intent intent = new Intent(app, ListIngredientsActivity.class).putExtra("list_id", (int) listId)
                .putExtra("list_color", app.getResources().getResourceName(R.color.colorAccent))
                .putExtra("list_name", "Picnic").putExtra("list_type", 0).putExtra("list_position", 4);
        ListIngredientsActivity activity = start(ListIngredientsActivity.class, intent);
        assertEquals("Picnic", activity.getSupportActionBar().getTitle());
        String food = pickFirstAndTyped(openPicker(activity), "Crackers");
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        // The typed food shows at row 0 and the ticked food at row 1; removing row 1 leaves
        // Crackers as the only food stored in the list.
        assertEquals(List.of(food, "Crackers"), List.of(rowText(list, 1), rowText(list, 0)));
        assertTrue(titles(db.getAllIngredientsInList(listId)).containsAll(List.of(food, "Crackers")));
        row(list, 1).findViewById(R.id.imageview_remove).performClick();
        assertEquals(List.of("Crackers"), titles(db.getAllIngredientsInList(listId)));

        // Deleting the list finishes the screen with result code 1 and echoes list_position 4 in
        // the result intent.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.deleteList)));
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("list_position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unfavouritingTakesMealOffTheScreen() {
        // A favourite meal with ingredient ids 1 and 2 gives one card whose inner list shows 2
        // ingredients.
        MealPlanEntry meal = new MealPlanEntry();
        meal.setNotes("Porridge");
        meal.setFavourite(1);
        db.insertMealEntry(meal, new long[]{1, 2});
        FavouriteMealsActivity activity = start(FavouriteMealsActivity.class, new Intent(app, FavouriteMealsActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerFavouriteMeals);
        View card = row(list, 0);
        assertEquals("Porridge", ((TextView) card.findViewById(R.id.favouritemealcard_mealname)).getText().toString());
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.favouritemealcard_ingredients)).getAdapter().getItemCount());

        // The card's remove control unfavourites the meal: the card leaves the list, no favourites
        // remain stored and the empty-state title shows.
        card.findViewById(R.id.favouritemealcard_remove).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(db.getAllMealFavouritesSorted().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextTitle).getVisibility());
    }

    @Test
    public void emptySearchShowsAllFoods() {
        RefusedActivity activity = start(RefusedActivity.class, new Intent(app, RefusedActivity.class));
        AlertDialog dialog = openPicker(activity);
        RecyclerView list = dialog.findViewById(R.id.mealingredients_recycler_dialog);
        int all = list.getAdapter().getItemCount();
        EditText search = dialog.findViewById(R.id.mailingredients_search_dialog);
        // A search with no match still leaves one row, the entry for the typed text; clearing the
        // search must restore the full list, whose size equals the count of foods not yet refused.
        search.setText("zzz");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(all, list.getAdapter().getItemCount());
        assertEquals(db.getAllRefusedIngredients(0).size(), all);
    }

    @Test
    public void aCardLeavingTheScreenLetsTheLastStartedCardShowItsIngredients() {
        for (String name : List.of("Porridge", "Soup")) {
            MealPlanEntry meal = new MealPlanEntry();
            meal.setNotes(name);
            meal.setFavourite(1);
            db.insertMealEntry(meal, new long[]{1, 2});
        }
        FavouriteMealsActivity activity = start(FavouriteMealsActivity.class, new Intent(app, FavouriteMealsActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerFavouriteMeals);
        // Holders are created and bound by hand so a detach can be tested without scrolling: both
        // cards are bound, then the first is detached from the window.
        FavouriteMealsAdapter adapter = (FavouriteMealsAdapter) list.getAdapter();
        FavouriteMealViewHolder leaving = (FavouriteMealViewHolder) adapter.onCreateViewHolder(list, 0);
        FavouriteMealViewHolder staying = (FavouriteMealViewHolder) adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(leaving, 0);
        adapter.onBindViewHolder(staying, 1);
        adapter.onViewDetachedFromWindow(leaving);
        idle();
        // After the detach and a looper pass, the second card's inner list still holds both
        // ingredients of its meal.
        assertEquals(2, staying.ingredientsList.getAdapter().getItemCount());
    }

    @Test
    public void eachListScreenOpensItsOwnFoods() {
        List<Ingredient> foods = db.getAllIngredientsFoodToTry(0);
        ListIngredientsActivity[] screens = new ListIngredientsActivity[2];
        for (int i = 0; i < 2; i++) {
            // Each of two custom lists gets one different food, foods[0] or foods[1], and its own
            // screen; the second screen starts before the first is tapped.
            long listId = db.insertList(db.getWritableDatabase(), new FoodInfo(-1, 5 + i, 0, "List " + i, "",
                    app.getResources().getResourceName(R.drawable.trylist_list_icon), app.getResources().getResourceName(R.color.colorAccent)));
            db.insertListIngredients(List.of(foods.get(i)), listId);
            screens[i] = start(ListIngredientsActivity.class, new Intent(app, ListIngredientsActivity.class).putExtra("list_id", (int) listId)
                    .putExtra("list_color", app.getResources().getResourceName(R.color.colorAccent)).putExtra("list_type", 0).putExtra("list_position", 4 + i));
        }
        // Tapping the first screen's row must open the first list's food by id, so starting the
        // second screen must not change what the first shows.
        row(screens[0].findViewById(R.id.recyclerList), 0).performClick();
        assertEquals(foods.get(0).getId(), shadowOf(screens[0]).getNextStartedActivity().getIntExtra("id", -1));
    }
}
