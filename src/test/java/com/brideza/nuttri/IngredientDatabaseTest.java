/*
 * Tests of IngredientDatabase against a real SQLite file under Robolectric. They cover the seeded
 * catalogue, filter queries, status flags, meals, lists and the upgrade path from an old schema.
 * The seed holds 95 ingredients, 16 of them premium, so queries that hide premium rows return 79
 * until Premium.buyThroughTheApp stores nuttri_plus. setUp opens the helper and tearDown closes
 * it. titles turns results into lists of names so order and content compare with equals.
 */
package com.brideza.nuttri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IngredientDatabaseTest {

    private Context context;
    private IngredientDatabase database;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every test expects the seeded rows to be present as soon as this helper is constructed.
        database = new IngredientDatabase(context);
    }

    @After
    public void tearDown() {
        database.closeDatabase();
    }

    private long count(String table) {
        // queryNumEntries returns a row count as a long. The int literals in the assertions widen
        // to long to match it.
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), table);
    }

    @Test
    public void seedGivesTheCatalogueNutrientsAndDefaultLists() {
        assertEquals(95, count("ingredients"));
        assertEquals(16, DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "ingredients", "isPremium=1"));
        assertEquals(16, count("nutrients"));
        // More links than ingredients means at least one ingredient links to more than one
        // nutrient.
        assertTrue(count("ingredient_nutrients") > 95);
        List<FoodInfo> lists = database.getAllLists();
        assertEquals(4, lists.size());
        assertEquals(context.getString(R.string.foodlistsfragment_foodtotry), lists.get(0).getName());
        assertEquals(2, lists.get(0).getListId());
        // the nutrient strip of an ingredient comes from the links
        assertFalse(database.getAllNutrientsByIngredients(context.getString(R.string.ingredient_oat)).isEmpty());
    }

    @Test
    public void filtersByAgeAndByOtherFilter() {
        List<Ingredient> all = database.getAllIngredientsFilter(-1, -1);
        // 79 is the 95 seeded rows minus the 16 premium ones, which stay hidden while unpaid.
        assertEquals(79, all.size());
        int sum = 0;
        // Ages 0 to 2, read through getQuantity, must split those 79 rows with no overlap and none
        // left out.
        for (int age = 0; age <= 2; age++) {
            List<Ingredient> byAge = database.getAllIngredientsFilter(age, -1);
            for (Ingredient ingredient : byAge)
                assertEquals(age, ingredient.getQuantity());
            sum += byAge.size();
        }
        assertEquals(79, sum);
        for (Ingredient ingredient : database.getAllIngredientsFilter(-1, 0))
            assertTrue(ingredient.getAllergen());
        for (Ingredient ingredient : database.getAllIngredientsFilter(-1, 1))
            assertTrue(ingredient.isGoOrganic());
        assertFalse(database.getAllIngredientsFilter(-1, 0).isEmpty());
        assertFalse(database.getAllIngredientsFilter(-1, 1).isEmpty());
        // Filter 2 is only required to return a list, which may be empty.
        assertNotNull(database.getAllIngredientsFilter(-1, 2));
        List<Ingredient> ironRich = database.getAllIngredientsFilter(-1, 3);
        assertFalse(ironRich.isEmpty());
        // Fewer than 79 rows shows that filter 3 narrows the catalogue and does not return
        // everything.
        assertTrue(ironRich.size() < 79);

        // "your foods" holds only custom ingredients
        assertTrue(database.getAllIngredientsFilter(-2, -1).isEmpty());
        // The image is stored as the placeholder drawable's resource name, which makes
        // isPlaceholder true when the row is read back.
        Ingredient custom = new Ingredient(context.getResources().getResourceName(R.drawable.placeholder),
                "Custard", -1, "", false, false, false, false);
        database.insertIngredient(database.getWritableDatabase(), custom);
        List<Ingredient> yours = database.getAllIngredientsFilter(-2, -1);
        assertEquals(1, yours.size());
        assertEquals("Custard", yours.get(0).getTitle());
        assertTrue(yours.get(0).isPlaceholder());
    }

    @Test
    public void premiumRowsAppearOnlyOnceThePurchaseIsStored() {
        String chestnut = context.getString(R.string.ingredient_chestnut);
        assertFalse(titles(database.getAllIngredientsFilter(-1, -1)).contains(chestnut));
        // While unpaid this query returns the 79 visible rows; after the purchase it returns all
        // 95.
        assertEquals(79, database.getPremiumIngredients().size());

        Premium.buyThroughTheApp();
        assertTrue(MoodPreferences.getPreferenceBoolean(context, "nuttri_plus"));

        assertTrue(titles(database.getAllIngredientsFilter(-1, -1)).contains(chestnut));
        assertEquals(95, database.getPremiumIngredients().size());
    }

    @Test
    public void statusUpdateShowsInStatusListsAndCounts() {
        Ingredient first = database.getAllIngredientsFilter(0, -1).get(0);
        assertEquals(0, database.countLiked());
        // Each call sets all four flags at once. The second call clears liked and sets two other
        // flags, so countLiked falls back to 0.
        database.updateIngredientStatus(first.getId(), false, true, false, false);
        assertEquals(1, database.countLiked());
        assertEquals(Arrays.asList(first.getTitle()), titles(database.getAllLikedIngredients(1)));
        // getAllLikedIngredients(0) must leave the liked row out, while (1) returns only that row.
        assertFalse(titles(database.getAllLikedIngredients(0)).contains(first.getTitle()));

        database.updateIngredientStatus(first.getId(), true, false, false, true);
        assertEquals(0, database.countLiked());
        assertEquals(1, database.countWatchlist());
        assertEquals(1, database.countFoodToTry());
        assertEquals(Arrays.asList(first.getTitle()), titles(database.getAllIngredientsFoodToTry(1)));
        assertEquals(Arrays.asList(first.getTitle()), titles(database.getAllWatchlistIngredients(1)));
    }

    @Test
    public void mealComesBackByDateRangeAndById() {
        List<Ingredient> foods = database.getAllIngredientsFilter(0, -1);
        MealPlanEntry meal = new MealPlanEntry();
        meal.setTimestamp(1000L);
        meal.setMealType(2);
        meal.setTitle("mashed");
        meal.setNotes("Lunch bowl");
        meal.setMoodId(0);
        long id = database.insertMealEntry(meal, new long[]{foods.get(0).getId(), foods.get(1).getId()});

        // The range 500 to 1500 holds the timestamp 1000; 1500 to 2500 does not.
        List<MealPlanEntry> inRange = database.getAllMealEntries(500L, 1500L);
        assertEquals(1, inRange.size());
        assertEquals(2, inRange.get(0).getMealType());
        assertTrue(database.getAllMealEntries(1500L, 2500L).isEmpty());
        MealPlanEntry loaded = database.getMealEntry(id);
        assertEquals("mashed", loaded.getTitle());
        assertEquals("Lunch bowl", loaded.getNotes());
        // The meal's ingredients come back in the order of the id array passed to insertMealEntry.
        assertEquals(Arrays.asList(foods.get(0).getTitle(), foods.get(1).getTitle()),
                titles(database.getAllIngredientsInMeal(id)));
    }

    @Test
    public void listWithIngredientsIsCreatedAndDeleted() {
        SQLiteDatabase db = database.getWritableDatabase();
        // The list is built with id -1, and insertList returns the id it is stored under.
        long listId = database.insertList(db, new FoodInfo(-1, 4, 1, "Picnic", "Foods for outside", "", ""));
        List<Ingredient> foods = database.getAllIngredientsFilter(1, -1).subList(0, 2);
        database.insertListIngredients(foods, listId);
        assertEquals(titles(foods), titles(database.getAllIngredientsInList(listId)));
        // 77 matches the 79 free foods less the two just put in the list.
        assertEquals(77, database.getAllIngredients(listId).size());
        assertEquals(5, database.getAllLists().size());

        database.deleteList((int) listId);
        assertEquals(4, database.getAllLists().size());
        // Deleting a list must also remove its ingredient links, so the list id then finds none.
        assertTrue(database.getAllIngredientsInList(listId).isEmpty());
    }

    @Test
    public void versionTenInstallUpgradesToTheCurrentSchema() {
        // A version-10 database: today's without the columns that steps 13, 15 and 16 add.
        SQLiteDatabase db = database.getWritableDatabase();
        // Dropping these columns and setting the version to 10 makes the file look like a
        // version-10 install.
        db.execSQL("ALTER TABLE lists DROP COLUMN list_description");
        db.execSQL("ALTER TABLE meals DROP COLUMN mealMoodId");
        db.execSQL("ALTER TABLE ingredients DROP COLUMN isPremium");
        db.setVersion(10);
        database.closeDatabase();

        // Reopening the helper with a stored version of 10 makes it run the upgrade steps on first
        // access.
        database = new IngredientDatabase(context);
        assertNotNull(database.getAllIngredientsFilter(-1, -1));
        // steps 16 and 18 add 12 and 4 premium foods
        assertEquals(16, DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "ingredients", "isPremium=1"));
    }

    /**
     * Titles are copied into an array and wrapped with Arrays.asList so that two results compare
     * by element and order.
     */
    private static List<String> titles(List<Ingredient> ingredients) {
        String[] titles = new String[ingredients.size()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = ingredients.get(i).getTitle();
        return Arrays.asList(titles);
    }
}
