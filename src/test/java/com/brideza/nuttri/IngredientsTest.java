/*
 * Robolectric tests for the ingredient screens: the detail screen, the nutrient screen, creating
 * and editing custom foods, and the category card list. Each test builds its activity from an
 * Intent carrying the extras the app's own screens send. It then checks views, started Intents,
 * result codes and database rows. AsyncTask work runs in place and idle drains the main looper, so
 * loaded data is on screen before the assertions. Premium.buyThroughTheApp stores the purchase so
 * tests can compare free and paid results.
 */
package com.brideza.nuttri;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IngredientsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInPlace() {
        // Runnable::run executes each AsyncTask's background work on the calling thread. Results
        // posted back to the main looper still wait for idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        // Drains every task now due on the paused main looper, including AsyncTask results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The extras FoodNutritionFragment puts for a catalogue card. */
    private Intent detailIntent(Ingredient item, int position) {
        // Position is echoed back in the detail screen's result, as the status test checks with 7.
        return new Intent(app, IngredientActivity.class).putExtra("ResourceId", item.getResourceId())
                .putExtra("id", item.getId()).putExtra("Title", item.getTitle()).putExtra("Type", item.getType())
                .putExtra("BuyingTip", item.getBuyingTip()).putExtra("GoOrganic", item.isGoOrganic())
                .putExtra("Allergen", item.getAllergen()).putExtra("isFoodToTry", item.isFoodToTry())
                .putExtra("isLiked", item.isLiked()).putExtra("isRefused", item.isRefused())
                .putExtra("isWatchlist", item.isWatchlist()).putExtra("inseason", false)
                .putExtra("prepserve", item.getPrepServe()).putExtra("Position", position);
    }

    @Test
    public void detailStatusTapSavesRowAndSetsResult() {
        // Row id 1 is read from the seeded catalogue so the extras match a real ingredient.
        Ingredient item = new IngredientDatabase(app).getIngredient(1);
        IngredientActivity activity = Robolectric.buildActivity(IngredientActivity.class, detailIntent(item, 7)).setup().get();
        idle();
        assertEquals(item.getBuyingTip(), ((TextView) activity.findViewById(R.id.buyingtips_textview)).getText().toString());
        assertTrue(((RecyclerView) activity.findViewById(R.id.nutrient_recyclerview)).getAdapter().getItemCount() > 0);
        // The ad is visible because no purchase is stored yet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        activity.findViewById(R.id.ingredient_radio_liked).performClick();
        assertTrue(new IngredientDatabase(app).getIngredient(1).isLiked());
        // The result is set on each tap, not only on finishing: code 0, with the card's Position
        // and the new state under Value.
        assertEquals(0, shadowOf(activity).getResultCode());
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("Position", -1));
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("Value", false));

        // Tapping the set status again clears it.
        activity.findViewById(R.id.ingredient_radio_liked).performClick();
        // A second tap on the same status clears it in the database and reports Value false.
        assertFalse(new IngredientDatabase(app).getIngredient(1).isLiked());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("Value", true));
    }

    @Test
    public void nutrientListsRichIngredientsPremiumOnlyAfterPurchase() {
        Ingredient item = new IngredientDatabase(app).getIngredient(1);
        IngredientActivity detail = Robolectric.buildActivity(IngredientActivity.class, detailIntent(item, 0)).setup().get();
        idle();
        RecyclerView strip = detail.findViewById(R.id.nutrient_recyclerview);
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 200);
        // The tap goes to the name inside the first nutrient row. The started Intent's Title
        // carries the nutrient name used to query the database.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nutrient_nutrientname).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        String name = intent.getStringExtra("Title");
        assertEquals(NutrientActivity.class.getName(), intent.getComponent().getClassName());

        // The free count is read before the purchase so it matches what the unpaid nutrient screen
        // shows.
        int free = new IngredientDatabase(app).getIngredientsByNutrient(name).size();
        NutrientActivity activity = Robolectric.buildActivity(NutrientActivity.class, intent).setup().get();
        idle();
        RecyclerView cards = activity.findViewById(R.id.ingredient_recyclerview);
        assertEquals(free, cards.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        // A new activity is built after the purchase so the longer list and the hidden ad are read
        // from the start.
        Premium.buyThroughTheApp();
        List<Ingredient> all = new IngredientDatabase(app).getIngredientsByNutrient(name);
        assertTrue(all.size() > free);
        activity = Robolectric.buildActivity(NutrientActivity.class, intent).setup().get();
        idle();
        cards = activity.findViewById(R.id.ingredient_recyclerview);
        assertEquals(all.size(), cards.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 300);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(IngredientActivity.class.getName(), open.getComponent().getClassName());
        // The first card opens the first ingredient in getIngredientsByNutrient order, identified
        // by its id.
        assertEquals(all.get(0).getId(), open.getIntExtra("id", -1));
    }

    @Test
    public void createCustomFoodIsListedUnderYourFoods() {
        CreateCustomIngredientActivity activity = Robolectric.buildActivity(CreateCustomIngredientActivity.class,
                new Intent(app, CreateCustomIngredientActivity.class)).setup().get();
        EditText name = activity.findViewById(R.id.create_custom_ingredient_name_edittext);
        // Saving with an empty name sets an error on the field and keeps the screen open.
        shadowOf(activity).clickMenuItem(R.id.editMeal);
        assertNotNull(name.getError());
        assertFalse(activity.isFinishing());

        name.setText("Millet");
        // The grains choice is expected to store type 0 and the grain_type drawable's resource
        // name.
        activity.findViewById(R.id.create_customingredient_radio_grains).performClick();
        activity.findViewById(R.id.ingredient_radio_liked).performClick();
        shadowOf(activity).clickMenuItem(R.id.editMeal);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Ingredient created = null;
        // The new row is found by title among custom foods. If it is missing, created stays null
        // and the next line fails the test.
        for (Ingredient i : new IngredientDatabase(app).getAllIngredientsFilter(-2, -1))
            if (i.getTitle().equals("Millet")) created = i;
        assertEquals(0, created.getType());
        assertTrue(created.isLiked());
        assertEquals(app.getResources().getResourceName(R.drawable.grain_type), created.getResourceId());
    }

    private Intent editIntent() {
        // The form starts as liked grains (type 0), with id 99 and card position 4.
        return new Intent(app, EditCustomIngredientActivity.class).putExtra("Title", "Millet").putExtra("Type", 0)
                .putExtra("isLiked", true).putExtra("Position", 4).putExtra("id", 99)
                .putExtra("ResourceId", app.getResources().getResourceName(R.drawable.grain_type)).putExtra("BuyingTip", "Soak");
    }

    @Test
    public void editSaveReturnsNewValues() {
        EditCustomIngredientActivity activity = Robolectric.buildActivity(EditCustomIngredientActivity.class, editIntent()).setup().get();
        assertEquals("Soak", ((EditText) activity.findViewById(R.id.create_customingredient_notes_edittext)).getText().toString());
        ((EditText) activity.findViewById(R.id.create_custom_ingredient_name_edittext)).setText("Teff");
        activity.findViewById(R.id.create_customingredient_radio_dairy).performClick();
        // isLiked arrives as true, so this tap clears it and the result reports false.
        activity.findViewById(R.id.ingredient_radio_liked).performClick();
        shadowOf(activity).clickMenuItem(R.id.editMeal);
        Intent result = shadowOf(activity).getResultIntent();
        // Save returns result code 3 and delete returns 2. Both send back id 99, and save also
        // sends Position 4.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("Teff", result.getStringExtra("Title"));
        // The dairy choice maps to type 4.
        assertEquals(4, result.getIntExtra("Type", -1));
        assertFalse(result.getBooleanExtra("isLiked", true));
        assertEquals(99, result.getIntExtra("id", 0));
        assertEquals(4, result.getIntExtra("Position", 0));
    }

    @Test
    public void editDeleteReturnsOnlyPositionAndId() {
        EditCustomIngredientActivity activity = Robolectric.buildActivity(EditCustomIngredientActivity.class, editIntent()).setup().get();
        shadowOf(activity).clickMenuItem(R.id.deleteMeal);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(99, result.getIntExtra("id", 0));
        // The delete result carries the id but no Title.
        assertFalse(result.hasExtra("Title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editFormIsNotAddedAgainOnRotation() {
        // recreate() destroys the activity and rebuilds it from saved state, and the fragment
        // manager restores the form itself. One fragment means the rebuilt activity did not add a
        // second copy.
        EditCustomIngredientActivity activity = Robolectric.buildActivity(EditCustomIngredientActivity.class, editIntent())
                .setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void categoryCardOpensDetailOfThatIngredient() {
        Intent intent = new Intent(app, IngredientSelectionActivity.class)
                .putExtra("ID", (long) R.drawable.placeholder).putExtra("POSITION", 1);
        IngredientSelectionActivity activity = Robolectric.buildActivity(IngredientSelectionActivity.class, intent).setup().get();
        idle();
        RecyclerView cards = activity.findViewById(R.id.recyclerIngredientCards);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 300);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The card at position 1 must match the second row of the age-category-1 query.
        Ingredient expected = new IngredientDatabase(app).getAllIngredientsAgeCategory(1).get(1);
        assertEquals(IngredientActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(expected.getId(), open.getIntExtra("id", -1));
        assertEquals(expected.getTitle(), open.getStringExtra("Title"));
    }

    @Test
    public void detailAdHiddenOncePurchased() {
        // The purchase is stored before the activity is built, so the screen starts in the paid
        // state.
        Premium.buyThroughTheApp();
        IngredientActivity activity = Robolectric.buildActivity(IngredientActivity.class,
                detailIntent(new IngredientDatabase(app).getIngredient(1), 0)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
