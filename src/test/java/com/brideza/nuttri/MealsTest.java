/*
 * Exercises meal creation and editing: CreateMealActivity with its ingredient, existing-meal and
 * rate-us dialogs, and EditMealActivity with its edit and delete menu items, checking the stored
 * results through IngredientDatabase. Its static helpers are shared with MealPlanTest: insertMeal
 * seeds meals, dialog and tick drive the picker dialogs, and idle drains the main looper. The
 * helpers here that open the database close it before returning, and tests read results back the
 * same way. Ingredients are matched by title among getPremiumIngredients, so names such as Oat and
 * Banana must exist there.
 */
package com.brideza.nuttri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MealsTest {

    /** Tuesday 11 March 2025, 00:00 local time. */
    static long day() {
        // clear resets every field, including the time of day, before the date is set, so the
        // value is midnight rather than carrying the current clock time.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2025, Calendar.MARCH, 11);
        return c.getTimeInMillis();
    }

    @Before
    public void runTasksInline() {
        // AsyncTask work runs at once on the calling thread, so saves finish inside the click that
        // starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static IngredientDatabase db() {
        // Each call opens a new IngredientDatabase, which the caller closes with closeDatabase
        // when done.
        return new IngredientDatabase(RuntimeEnvironment.getApplication());
    }

    /** Stores a named meal of the given type and mood with the ingredients of these names. */
    static long insertMeal(long date, int type, int mood, String name, String notes, String... ingredients) {
        IngredientDatabase db = db();
        List<Long> ids = new ArrayList<>();
        // Names that match no premium ingredient are skipped without error, and ids come in
        // database order, not argument order.
        for (Ingredient i : db.getPremiumIngredients())
            for (String n : ingredients)
                if (i.getTitle().equals(n)) ids.add((long) i.getId());
        long[] idArray = new long[ids.size()];
        for (int i = 0; i < idArray.length; i++) idArray[i] = ids.get(i);
        MealPlanEntry meal = new MealPlanEntry();
        meal.setTimestamp(date);
        meal.setMealType(type);
        meal.setMoodId(mood);
        // name is stored through setNotes and notes through setTitle; tests read them back the
        // same way, with getNotes for the meal name and getTitle for the edit-screen notes.
        meal.setNotes(name);
        meal.setTitle(notes);
        long id = db.insertMealEntry(meal, idArray);
        db.closeDatabase();
        return id;
    }

    static List<String> titles(List<Ingredient> ingredients) {
        List<String> names = new ArrayList<>();
        for (Ingredient i : ingredients) names.add(i.getTitle());
        return names;
    }

    static List<String> mealIngredients(long mealId) {
        IngredientDatabase db = db();
        List<String> names = titles(db.getAllIngredientsInMeal(mealId));
        db.closeDatabase();
        return names;
    }

    /** The dialog on screen, shown by a DialogFragment with the given tag. */
    static AlertDialog dialog(FragmentActivity activity, String tag) {
        // Idling first lets the fragment transaction that shows the dialog run; an unknown tag
        // fails with a null pointer.
        idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Types the name in the dialog's search and ticks the row of that name. */
    static void tick(Dialog dialog, int searchId, int listId, String name) {
        ((EditText) dialog.findViewById(searchId)).setText(name);
        // Idling lets the search refilter the list before its rows are scanned.
        idle();
        RecyclerView list = dialog.findViewById(listId);
        // Only rows currently laid out as children are scanned; the first row whose title equals
        // the name gets its checkbox clicked, otherwise the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.existingmealdialog_textview)).getText().toString())) {
                row.findViewById(R.id.existingmealdialog_checkbox).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static CreateMealActivity startCreate(long date) {
        // Only the date is passed; the other extras are left unset.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMealActivity.class).putExtra("date", date);
        CreateMealActivity activity = Robolectric.buildActivity(CreateMealActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void createsAMealWithIngredientsMoodAndType() {
        // Starts 15 hours into the day and picks lunch and the loved-it mood; the stored meal must
        // still carry the midnight timestamp, type 2 and mood 0.
        CreateMealActivity activity = startCreate(day() + 15 * 3600000L);
        activity.findViewById(R.id.createmeal_radiobutton_lunch).performClick();
        activity.findViewById(R.id.editmeal_radiogroup_mood_lovedit).performClick();
        ((EditText) activity.findViewById(R.id.mealname_edittext)).setText("Fruit bowl");

        activity.findViewById(R.id.createmeal_textview_addingredients).performClick();
        // The ingredient picker is shown under the empty tag; ticking two foods and confirming
        // makes the meal layout visible.
        AlertDialog picker = dialog(activity, "");
        tick(picker, R.id.mailingredients_search_dialog, R.id.mealingredients_recycler_dialog, "Banana");
        tick(picker, R.id.mailingredients_search_dialog, R.id.mealingredients_recycler_dialog, "Mango puree");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.createmeal_meal_layout).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.saveMeal);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        IngredientDatabase db = db();
        // day() plus 86399999 ms is the last millisecond of that day, so the query covers the
        // whole day.
        List<MealPlanEntry> meals = db.getAllMealEntries(day(), day() + 86399999L);
        db.closeDatabase();
        assertEquals(1, meals.size());
        MealPlanEntry meal = meals.get(0);
        assertEquals(day(), meal.getTimestamp());
        assertEquals(2, meal.getMealType());
        assertEquals(0, meal.getMoodId());
        assertEquals("Fruit bowl", meal.getNotes());
        // The meal must hold exactly the two ticked foods.
        List<String> names = mealIngredients(meal.getMealId());
        assertEquals(2, names.size());
        assertTrue(names.contains("Banana") && names.contains("Mango puree"));
    }

    @Test
    public void addsTheIngredientsOfAnExistingNamedMeal() {
        // The named meal Porridge holds Oat and Banana; choosing it in the existing-meal dialog
        // copies both ingredients into the create form.
        insertMeal(day(), 0, -1, "Porridge", "", "Oat", "Banana");
        CreateMealActivity activity = startCreate(day());
        activity.findViewById(R.id.createmeal_textview_addmeals).performClick();
        AlertDialog meals = dialog(activity, "");
        tick(meals, R.id.existingmeal_search_dialog, R.id.existingmeal_recycler_dialog, "Porridge");
        meals.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The form is the fragment placed in createmeal_fragment, and its getIngredients returns
        // the chosen list.
        CreateMealFragment fragment = (CreateMealFragment) activity.getSupportFragmentManager().findFragmentById(R.id.createmeal_fragment);
        List<String> names = titles(fragment.getIngredients());
        assertEquals(2, names.size());
        assertTrue(names.contains("Oat") && names.contains("Banana"));
    }

    /** A create screen holding the ingredients of the stored named meals. */
    static CreateMealActivity startCreateWithStoredMeals() {
        CreateMealActivity activity = startCreate(day());
        IngredientDatabase db = db();
        // Feeds all favourite meals to the screen as if picked from the dialog, giving it
        // ingredients so a save is accepted.
        activity.onExistingMealsSelected(null, db.getAllFavouriteMeals());
        db.closeDatabase();
        idle();
        return activity;
    }

    @Test
    public void tappingAnIngredientCardOpensItsDetails() {
        insertMeal(day(), 0, -1, "Porridge", "", "Oat");
        CreateMealActivity activity = startCreateWithStoredMeals();
        RecyclerView cards = activity.findViewById(R.id.addingredients_recyclerview);
        // The first card opens IngredientActivity with the food's title in the Title extra.
        cards.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(IngredientActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Oat", details.getStringExtra("Title"));
    }

    @Test
    public void tappingTheChosenMoodAgainClearsIt() {
        insertMeal(day(), 0, -1, "Porridge", "", "Oat");
        CreateMealActivity activity = startCreateWithStoredMeals();
        // Two taps on the same mood leave the group with no checked button, and the saved meal
        // stores mood -1.
        activity.findViewById(R.id.editmeal_radiogroup_mood_meh).performClick();
        activity.findViewById(R.id.editmeal_radiogroup_mood_meh).performClick();
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.createmeal_radiogroup_mood)).getCheckedRadioButtonId());
        shadowOf(activity).clickMenuItem(R.id.saveMeal);
        IngredientDatabase db = db();
        List<MealPlanEntry> meals = db.getAllMealEntries(day(), day() + 86399999L);
        db.closeDatabase();
        // The last entry of the day is read because the seeded Porridge meal is stored on that day
        // too.
        assertEquals(-1, meals.get(meals.size() - 1).getMoodId());
    }

    @Test
    public void savingWithoutIngredientsStoresNothing() {
        CreateMealActivity activity = startCreate(day());
        // With no ingredients the save is refused: the screen stays open and no meal is stored.
        shadowOf(activity).clickMenuItem(R.id.saveMeal);
        assertFalse(activity.isFinishing());
        IngredientDatabase db = db();
        assertTrue(db.getAllMeals().isEmpty());
        db.closeDatabase();
    }

    @Test
    public void rateUsIsOfferedAfterSavingWhenRateVisitAsksForIt() {
        // RateVisit 1 in UserPrefs makes saving show the rate-us dialog under tag rateus instead
        // of finishing; its neutral button finishes with RESULT_OK and stores RateVisit -1.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).edit().putInt("RateVisit", 1).commit();
        insertMeal(day(), 0, -1, "Porridge", "", "Oat");
        CreateMealActivity activity = startCreateWithStoredMeals();
        shadowOf(activity).clickMenuItem(R.id.saveMeal);
        assertFalse(activity.isFinishing());
        dialog(activity, "rateus").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(-1, RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).getInt("RateVisit", 0));
    }

    @Test
    public void backOnRateUsEndsTheScreenWithTheMealStoredOnce() {
        // With RateVisit 0 the dialog still appears; pressing back on it finishes the screen, and
        // the day holds two entries, the seeded one and the saved one, so the save ran once.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).edit().putInt("RateVisit", 0).commit();
        insertMeal(day(), 0, -1, "Porridge", "", "Oat");
        CreateMealActivity activity = startCreateWithStoredMeals();
        shadowOf(activity).clickMenuItem(R.id.saveMeal);
        dialog(activity, "rateus").onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        IngredientDatabase db = db();
        assertEquals(2, db.getAllMealEntries(day(), day() + 86399999L).size());
        db.closeDatabase();
    }

    static EditMealActivity startEdit(long mealId) {
        // The meal id travels as a long extra named mealId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMealActivity.class).putExtra("mealId", mealId);
        EditMealActivity activity = Robolectric.buildActivity(EditMealActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void editsTheNotesAndIngredientsOfAMeal() {
        // Type 4, mood 1, name Supper and notes slept well; the edit screen shows the notes, which
        // are read back later through getTitle.
        long id = insertMeal(day(), 4, 1, "Supper", "slept well", "Oat", "Banana");
        EditMealActivity activity = startEdit(id);
        EditText notes = activity.findViewById(R.id.editmeal_edittext);
        assertEquals("slept well", notes.getText().toString());
        notes.setText("ate it all");

        // with ingredients shown, the add link is the one beside the cards
        ((ViewGroup) activity.findViewById(R.id.createmeal_meal_layout)).getChildAt(1).performClick();
        // The picker is under the empty tag; ticking Banana, which the meal already holds, drops
        // it, so only Oat stays stored.
        AlertDialog picker = dialog(activity, "");
        tick(picker, R.id.mailingredients_search_dialog, R.id.mealingredients_recycler_dialog, "Banana");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Saving through editMeal stores the new notes and keeps the type and mood unchanged.
        shadowOf(activity).clickMenuItem(R.id.editMeal);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        IngredientDatabase db = db();
        MealPlanEntry meal = db.getMealEntry(id);
        db.closeDatabase();
        assertEquals("ate it all", meal.getTitle());
        assertEquals(4, meal.getMealType());
        assertEquals(1, meal.getMoodId());
        assertEquals(List.of("Oat"), mealIngredients(id));
    }

    @Test
    public void deletesAMealAfterConfirmation() {
        long id = insertMeal(day(), 0, -1, "", "", "Oat");
        EditMealActivity activity = startEdit(id);
        shadowOf(activity).clickMenuItem(R.id.deleteMeal);
        // The delete confirmation is a framework AlertDialog, found through ShadowAlertDialog
        // rather than by a DialogFragment tag; confirming removes the only meal and finishes with
        // RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        IngredientDatabase db = db();
        assertTrue(db.getAllMeals().isEmpty());
        db.closeDatabase();
    }

    @Test
    public void turningTheEditOrCreateScreenKeepsOneMealForm() {
        long id = insertMeal(day(), 0, -1, "", "", "Oat");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMealActivity.class).putExtra("mealId", id);
        ActivityController<EditMealActivity> controller = Robolectric.buildActivity(EditMealActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity as on rotation; the form container must then
        // hold exactly one child, so the restored fragment is not added a second time.
        controller.recreate();
        idle();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.editmeal_fragment)).getChildCount());
        // The create screen gets the same check, started with no extras.
        ActivityController<CreateMealActivity> create = Robolectric.buildActivity(CreateMealActivity.class).setup();
        create.recreate();
        idle();
        assertEquals(1, ((ViewGroup) create.get().findViewById(R.id.createmeal_fragment)).getChildCount());
    }
}
