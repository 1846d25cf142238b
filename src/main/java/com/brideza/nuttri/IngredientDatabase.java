/*
 * Stores the app's food data in one SQLite file: ingredients joined to nutrients, meal entries
 * joined to ingredients, and food lists joined to ingredients, through three link tables that hold
 * id pairs. A new file is built at the current layout and seeded in order: nutrients first, then
 * ingredients linked to the nutrient ids just returned, then four default lists. An older file is
 * brought forward instead by onUpgrade, which runs migration steps in version order. Readers build
 * SQL from the table and column constants and map each cursor row by column name onto Ingredient,
 * MealPlanEntry, NutrientInfo, FoodInfo or MealSelection; most ingredient queries also drop rows
 * whose isPremium exceeds the nuttri_plus preference, read at call time. Deleting a meal, list or
 * ingredient first removes the meal or list link rows that point at it.
 */
package com.brideza.nuttri;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Single SQLiteOpenHelper for ingredientManager.db. Every public reader and writer fetches the
 * helper's cached database object through getReadableDatabase or getWritableDatabase, so no method
 * here opens a connection of its own. Only closeDatabase closes it; the query methods close just
 * their cursors.
 */
public class IngredientDatabase extends SQLiteOpenHelper {

    /**
     * Kept for the life of the helper. onCreate and the upgrade steps read localized strings and
     * resource names through it, and the premium-aware queries read the nuttri_plus preference
     * through it on every call, so a change to that preference applies from the next query on.
     */
    private Context context;
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a missing file goes to
     * onCreate, a lower stored version to onUpgrade with both numbers. Raising it means adding
     * onUpgrade branches that reach the new value from each older version still installed, and
     * making the same change in onCreate so new installs start at the same layout as upgraded
     * ones.
     */
    private static final int DATABASE_VERSION = 18;
    /**
     * File name in the app's databases directory. A different name would make the helper create
     * and seed a separate file and leave the existing data unread.
     */
    private static final String DATABASE_NAME = "ingredientManager.db";
    /**
     * Four entity tables (ingredients, nutrients, meals, lists) and three link tables. Each link
     * row just stores the two ids it joins, and the schema declares no foreign keys, so the delete
     * methods remove link rows themselves and nothing stops a link from naming an id that no
     * longer exists.
     */
    private static final String TABLE_INGREDIENTS = "ingredients";
    private static final String TABLE_NUTRIENTS = "nutrients";
    private static final String TABLE_INGREDIENT_NUTRIENTS = "ingredient_nutrients";
    private static final String TABLE_MEALS = "meals";
    private static final String TABLE_MEAL_INGREDIENTS = "meal_ingredients";
    private static final String TABLE_LISTS = "lists";
    private static final String TABLE_LIST_INGREDIENTS = "list_ingredients";

    /**
     * Primary key name in every table. In a join this name is ambiguous, so the join readers take
     * an entity's id from a link table column such as ingredient_id or nutrient_id instead.
     */
    private static final String KEY_ID = "id";
    /**
     * Text timestamp written by the insert helpers through currentTimestamp. The lists and
     * list_ingredients tables have no such column, and every ingredient reader copies this value
     * into the Ingredient's subtitle field.
     */
    private static final String KEY_CREATED_AT = "created_at";

    /**
     * Holds the localized display string at the time of insert. updatePrepServe,
     * seedNutrientLinks, migrateAgeCategories, addPremiumColumn and findIngredientId all find rows
     * by exact equality with the current string, so a row whose stored text differs from today's
     * string is not reached by them.
     */
    private static final String KEY_NAME = "mName";
    /**
     * Declared INTEGER but receives a resource name from getResourceName. INTEGER affinity keeps
     * text that does not look like a number as text, and every reader fetches it with getString,
     * so the name comes back unchanged.
     */
    private static final String KEY_RESOURCE = "mResId";
    /**
     * Read into the Ingredient's quantity field by every reader. insertIngredient writes -1 here;
     * getAllIngredientsFilter adds an age condition only for values of 0 or more and
     * getRandomIngredient stops below 0, so neither of them picks such a row by category.
     */
    private static final String KEY_AGE_CATEGORY = "ageCategory";
    /**
     * Used only for ordering, in the filter, meal and age-category queries; no query in this class
     * compares it in a WHERE clause.
     */
    private static final String KEY_TYPE = "foodType";
    private static final String KEY_BUY_TIP = "buyingTip";
    private static final String KEY_PREP_SERVE = "prepServe";
    /**
     * goOrganic and isAllergen hold 1 or 0, since ContentValues binds a Java boolean as 1 or 0,
     * and getAllIngredientsFilter selects them with =1. addPremiumColumn changes the organic value
     * of two ingredients on upgrade.
     */
    private static final String KEY_ORGANIC_BUY = "goOrganic";
    private static final String KEY_ALLERGEN = "isAllergen";
    /**
     * Months numbered 1 to 12 (Calendar.MONTH plus 1 in the in-season filter). A row with both
     * values 0, as insertIngredient writes, satisfies neither the plain nor the wrap-around
     * in-season test and so never counts as in season.
     */
    private static final String KEY_SEASON_START = "start_inseason";
    private static final String KEY_SEASON_END = "end_inseason";
    /**
     * Status flags. Writers store 1 or 0 and readers turn any non-zero value into true. isTried
     * feeds the Ingredient's flagged field and is written only by the insert methods and
     * updateIngredient; the other four also have single-row and bulk setters further down.
     */
    private static final String KEY_FOOD_TO_TRY = "isFoodToTry";
    private static final String KEY_TRIED = "isTried";
    private static final String KEY_LIKED = "isLiked";
    private static final String KEY_REFUSED = "isRefused";
    private static final String KEY_WATCHLIST = "isWatchlist";
    /**
     * Written only by insertIngredient, from isPlaceholder. insertIngredientWithNutrients leaves
     * it NULL, so seeded rows never match the isCustom=1 condition that an age value of -2 adds in
     * getAllIngredientsFilter.
     */
    private static final String KEY_CUSTOM = "isCustom";
    /**
     * Compared as isPremium <= 0 or <= 1 depending on the preference. A NULL never satisfies that
     * comparison, which is why addPremiumColumn sets 0 on every existing row right after adding
     * the column.
     */
    private static final String KEY_PREMIUM = "isPremium";

    /**
     * Nutrient columns. The name is matched exactly by getIngredientsByNutrient and by the iron
     * filter, and imageName holds a full resource name from getResourceName rather than a numeric
     * id.
     */
    private static final String KEY_NUTRIENT_NAME = "name";
    private static final String KEY_NUTRIENT_DESCRIPTION = "description";
    private static final String KEY_NUTRIENT_HEALTHY_TIPS = "healthyTips";
    private static final String KEY_NUTRIENT_IMAGE = "imageName";

    /**
     * KEY_MEAL_INGREDIENT_ID below is the same string, so ingredient_nutrients and
     * meal_ingredients share the column name ingredient_id. The join readers rely on that name to
     * get an ingredient's id without touching the ambiguous id column.
     */
    private static final String KEY_INGREDIENT_ID = "ingredient_id";
    private static final String KEY_NUTRIENT_ID = "nutrient_id";
    /**
     * list_type is declared TEXT yet getAllLists reads it with getInt, which parses the stored
     * text. list_color and list_resimage hold resource names, which the migration steps rewrite by
     * list id or by old color name.
     */
    private static final String KEY_LIST_POSITION = "list_position";
    private static final String KEY_LIST_NAME = "list_name";
    private static final String KEY_LIST_DESCRIPTION = "list_description";
    private static final String KEY_LIST_TYPE = "list_type";
    private static final String KEY_LIST_COLOR = "list_color";
    private static final String KEY_LIST_RES_IMAGE = "list_resimage";

    /**
     * Prefixed so that neither name clashes with a column of lists or ingredients; in the
     * three-table list join they can therefore be read by name without ambiguity.
     */
    private static final String KEY_LIST_ID = "listingredients_list_id";
    private static final String KEY_LIST_INGREDIENT_ID = "listingredients_ingredient_id";

    /**
     * mealDate is an INTEGER column compared with numeric bounds in the range queries; mealType,
     * below, lives in a TEXT column and so sorts as text.
     */
    private static final String KEY_MEAL_DATE = "mealDate";
    private static final String KEY_MEAL_TYPE = "mealType";
    private static final String KEY_MEAL_NAME = "mealName";
    /**
     * Column name mealNote. Readers copy it into the entry's title and copy mealName into notes;
     * insertMealEntry and updateMeal write them the same way round, so both fields round-trip
     * unchanged.
     */
    private static final String KEY_MEAL_TITLE = "mealNote";
    /**
     * Added by addMealMoodColumn on upgraded files, which sets -1 on every meal already present;
     * getAllMealEntriesByMoods filters on it with exact equality.
     */
    private static final String KEY_MEAL_MOOD_ID = "mealMoodId";
    private static final String KEY_MEAL_FAVOURITE = "isMealFavourite";

    /**
     * meal_ingredients columns; the ingredient column shares the name ingredient_id with the
     * nutrient link table.
     */
    private static final String KEY_MEAL_ID = "meal_id";
    private static final String KEY_MEAL_INGREDIENT_ID = "ingredient_id";

    /**
     * No database is opened here. SQLiteOpenHelper opens or creates the file on the first
     * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade
     * runs.
     */
    public IngredientDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Builds every table already at the version 18 layout, mood, description and premium columns
     * included, so a new install never passes through onUpgrade's ALTER steps. The seeding helpers
     * take the db argument rather than calling getWritableDatabase, because SQLiteOpenHelper is
     * still opening the database during this call and fetching it again would re-enter that open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Table creation order carries no constraint because no foreign keys are declared; only
        // the seeding further down depends on order, since link rows need ids that earlier inserts
        // returned.
        String CREATE_NUTRIENTS_TABLE = "CREATE TABLE " + IngredientDatabase.TABLE_NUTRIENTS + "("
                + IngredientDatabase.KEY_ID + " INTEGER PRIMARY KEY," + IngredientDatabase.KEY_NUTRIENT_NAME + " TEXT,"
                + IngredientDatabase.KEY_NUTRIENT_DESCRIPTION + " TEXT,"
                + IngredientDatabase.KEY_NUTRIENT_HEALTHY_TIPS + " TEXT,"
                + IngredientDatabase.KEY_NUTRIENT_IMAGE + " TEXT,"
                + IngredientDatabase.KEY_CREATED_AT + " DATETIME" + ")";
        db.execSQL(CREATE_NUTRIENTS_TABLE);

        // mResId is declared INTEGER but will hold resource name text; isCustom and isPremium are
        // present from the start here, whereas upgraded files gain isPremium through
        // addPremiumColumn.
        String CREATE_INGREDIENTS_TABLE = "CREATE TABLE " + IngredientDatabase.TABLE_INGREDIENTS + "("
                + IngredientDatabase.KEY_ID + " INTEGER PRIMARY KEY," + IngredientDatabase.KEY_NAME + " TEXT,"
                + IngredientDatabase.KEY_RESOURCE + " INTEGER,"
                + IngredientDatabase.KEY_AGE_CATEGORY + " INTEGER,"
                + IngredientDatabase.KEY_TYPE + " INTEGER,"
                + IngredientDatabase.KEY_BUY_TIP + " TEXT,"
                + IngredientDatabase.KEY_ORGANIC_BUY + " INTEGER,"
                + IngredientDatabase.KEY_ALLERGEN + " INTEGER,"
                + IngredientDatabase.KEY_SEASON_START + " INTEGER,"
                + IngredientDatabase.KEY_SEASON_END + " INTEGER,"
                + IngredientDatabase.KEY_PREP_SERVE + " TEXT,"
                + IngredientDatabase.KEY_FOOD_TO_TRY + " INTEGER,"
                + IngredientDatabase.KEY_TRIED + " INTEGER,"
                + IngredientDatabase.KEY_LIKED + " INTEGER,"
                + IngredientDatabase.KEY_REFUSED + " INTEGER,"
                + IngredientDatabase.KEY_WATCHLIST + " INTEGER,"
                + IngredientDatabase.KEY_CUSTOM + " INTEGER,"
                + IngredientDatabase.KEY_PREMIUM + " INTEGER,"
                + IngredientDatabase.KEY_CREATED_AT + " DATETIME" + ")";
        db.execSQL(CREATE_INGREDIENTS_TABLE);

        // One row per ingredient and nutrient pair, with nothing making the pair unique. A pair
        // inserted twice gives two rows, and the nutrient queries then return that ingredient or
        // nutrient twice.
        String CREATE_INGREDIENTS_NUTRIENTS_TABLE = "CREATE TABLE " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + "("
                + IngredientDatabase.KEY_ID + " INTEGER PRIMARY KEY,"
                + IngredientDatabase.KEY_INGREDIENT_ID + " INTEGER,"
                + IngredientDatabase.KEY_NUTRIENT_ID + " INTEGER,"
                + IngredientDatabase.KEY_CREATED_AT + " DATETIME" + ")";
        db.execSQL(CREATE_INGREDIENTS_NUTRIENTS_TABLE);

        // mealType is declared TEXT, so integer types written through ContentValues are stored as
        // text and ORDER BY mealType compares them as strings.
        String CREATE_MEALS_TABLE = "CREATE TABLE " + IngredientDatabase.TABLE_MEALS + "("
                + IngredientDatabase.KEY_ID + " INTEGER PRIMARY KEY," + IngredientDatabase.KEY_MEAL_TYPE + " TEXT,"
                + IngredientDatabase.KEY_MEAL_DATE + " INTEGER,"
                + IngredientDatabase.KEY_MEAL_TITLE + " TEXT,"
                + IngredientDatabase.KEY_MEAL_NAME + " TEXT,"
                + IngredientDatabase.KEY_MEAL_FAVOURITE + " INTEGER,"
                + IngredientDatabase.KEY_MEAL_MOOD_ID + " INTEGER,"
                + IngredientDatabase.KEY_CREATED_AT + " DATETIME" + ")";
        db.execSQL(CREATE_MEALS_TABLE);

        // Duplicate pairs are allowed: an ingredient id given twice in a meal's array yields two
        // rows and appears twice in getAllIngredientsInMeal.
        String CREATE_MEALS_INGREDIENTS_TABLE = "CREATE TABLE " + IngredientDatabase.TABLE_MEAL_INGREDIENTS + "("
                + IngredientDatabase.KEY_ID + " INTEGER PRIMARY KEY,"
                + IngredientDatabase.KEY_MEAL_ID + " INTEGER,"
                + IngredientDatabase.KEY_MEAL_INGREDIENT_ID + " INTEGER,"
                + IngredientDatabase.KEY_CREATED_AT + " DATETIME" + ")";
        db.execSQL(CREATE_MEALS_INGREDIENTS_TABLE);

        // No created_at column here. list_type is TEXT and is read back with getInt;
        // list_description exists from creation, while upgraded files get it from
        // migrateListDescriptions.
        String CREATE_LISTS_TABLE = "CREATE TABLE " + IngredientDatabase.TABLE_LISTS + "("
                + IngredientDatabase.KEY_ID + " INTEGER PRIMARY KEY," + IngredientDatabase.KEY_LIST_POSITION + " INTEGER,"
                + IngredientDatabase.KEY_LIST_TYPE + " TEXT,"
                + IngredientDatabase.KEY_LIST_COLOR + " TEXT,"
                + IngredientDatabase.KEY_LIST_NAME + " TEXT,"
                + IngredientDatabase.KEY_LIST_RES_IMAGE + " TEXT,"
                + IngredientDatabase.KEY_LIST_DESCRIPTION + " TEXT" + ")";
        db.execSQL(CREATE_LISTS_TABLE);

        // Only the two ids per row; no timestamp. Duplicate links for the same ingredient and list
        // are possible through insertListIngredients.
        String CREATE_LIST_INGREDIENTS_TABLE = "CREATE TABLE " + IngredientDatabase.TABLE_LIST_INGREDIENTS + "("
                + IngredientDatabase.KEY_ID + " INTEGER PRIMARY KEY,"
                + IngredientDatabase.KEY_LIST_ID + " INTEGER,"
                + IngredientDatabase.KEY_LIST_INGREDIENT_ID + " INTEGER" + ")";
        db.execSQL(CREATE_LIST_INGREDIENTS_TABLE);

        // Nutrients are inserted in a fixed order, and on a fresh table SQLite numbers the rows 1,
        // 2, 3 and so on in that order. Several ingredient arrays below give nutrient ids as
        // literal numbers instead of these variables, so they only point at the intended rows
        // while this insertion order stays unchanged.
        long iron = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_iron),
                context.getString(R.string.nutrient_iron_description), context.getString(R.string.nutrient_iron_healthytips),
                context.getResources().getResourceName(R.drawable.iron)));

        long vitamine = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_vitamine),
                context.getString(R.string.nutrient_vitamine_description), context.getString(R.string.nutrient_vitamine_healthytips),
                context.getResources().getResourceName(R.drawable.vitamine)));

        long vitamina = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_vitamina),
                context.getString(R.string.nutrient_vitamina_description), context.getString(R.string.nutrient_vitamina_healthytips),
                context.getResources().getResourceName(R.drawable.vitamina)));

        long folate = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_folate),
                context.getString(R.string.nutrient_folate_description), context.getString(R.string.nutrient_folate_healthytips),
                context.getResources().getResourceName(R.drawable.bvitamins)));

        // folate, vitaminb12 and riboflavin all store the bvitamins image name; only their text
        // fields differ.
        long vitaminb12 = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_vitaminb12),
                context.getString(R.string.nutrient_vitaminb12_description), context.getString(R.string.nutrient_vitaminb12_healthytips),
                context.getResources().getResourceName(R.drawable.bvitamins)));

        long riboflavin = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_riboflavin),
                context.getString(R.string.nutrient_riboflavin_description), context.getString(R.string.nutrient_riboflavin_healthytips),
                context.getResources().getResourceName(R.drawable.bvitamins)));

        long protein = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_protein),
                context.getString(R.string.nutrient_protein_description), context.getString(R.string.nutrient_protein_healthytips),
                context.getResources().getResourceName(R.drawable.protein)));

        long vitaminc = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_vitaminc),
                context.getString(R.string.nutrient_vitaminc_description), context.getString(R.string.nutrient_vitaminc_healthytips),
                context.getResources().getResourceName(R.drawable.vitaminc)));

        long zinc = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_zinc),
                context.getString(R.string.nutrient_zinc_description), context.getString(R.string.nutrient_zinc_healthytips),
                context.getResources().getResourceName(R.drawable.zinc)));

        long calcium = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_calcium),
                context.getString(R.string.nutrient_calcium_description), context.getString(R.string.nutrient_calcium_healthytips),
                context.getResources().getResourceName(R.drawable.calcium)));

        long vitamind = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_vitamind),
                context.getString(R.string.nutrient_vitamind_description), context.getString(R.string.nutrient_vitamind_healthytips),
                context.getResources().getResourceName(R.drawable.vitamind)));

        // omega3 and fat both use the fats description and tips and the omegathree image; only the
        // name separates them.
        long omega3 = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_omega3),
                context.getString(R.string.nutrient_fats_description), context.getString(R.string.nutrient_fats_healthytips),
                context.getResources().getResourceName(R.drawable.omegathree)));

        // starch, fiber and sugar share the carbs description, tips and image; only the name
        // differs.
        long starch = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_starch),
                context.getString(R.string.nutrient_carbs_description), context.getString(R.string.nutrient_carbs_healthytips),
                context.getResources().getResourceName(R.drawable.carbs)));

        long fiber = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_fiber),
                context.getString(R.string.nutrient_carbs_description), context.getString(R.string.nutrient_carbs_healthytips),
                context.getResources().getResourceName(R.drawable.carbs)));

        // The returned id is not kept, so no ingredient in this method links to this nutrient
        // through a variable.
        insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_sugar),
                context.getString(R.string.nutrient_carbs_description), context.getString(R.string.nutrient_carbs_healthytips),
                context.getResources().getResourceName(R.drawable.carbs)));

        // Last nutrient inserted; the ingredient seeding below runs only after every nutrient id
        // it references through a variable exists.
        long fat = insertNutrient(db, new NutrientInfo(context.getString(R.string.nutrient_fat),
                context.getString(R.string.nutrient_fats_description), context.getString(R.string.nutrient_fats_healthytips),
                context.getResources().getResourceName(R.drawable.omegathree)));

        // Each call inserts the ingredient row first and then one link per array entry, so every
        // link uses the id just returned; the ingredient's image is stored by resource name and
        // its text by the current localized strings.
        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.brownrice),
                context.getString(R.string.ingredient_brownrice), 0, 0, context.getString(R.string.buyingguide_brownrice), false, false, 0, 0,
                context.getString(R.string.prepserve_brownrice), false, false, false, false, false, false), new long[]{zinc, starch, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.rice),
                context.getString(R.string.ingredient_whiterice), 0, 0, context.getString(R.string.buyingguide_whiterice), false, false, 0, 0,
                context.getString(R.string.prepserve_whiterice), false, false, false, false, false, false), new long[]{starch});


        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.barley),
                context.getString(R.string.ingredient_barley), 0, 0, context.getString(R.string.buyingguide_barley), false, false, 0, 0,
                context.getString(R.string.prepserve_barley), false, false, false, false, false, false), new long[]{zinc, starch, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.oats),
                context.getString(R.string.ingredient_oat), 0, 0, context.getString(R.string.buyingguide_oat), false, false, 0, 0,
                context.getString(R.string.prepserve_oat), false, false, false, false, false, false), new long[]{iron, zinc, starch, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.avocado),
                context.getString(R.string.ingredient_avocado), 1, 0, context.getString(R.string.buyingguide_avocado), false, false, 0, 0,
                context.getString(R.string.prepserve_avocado), false, false, false, false, false, false), new long[]{vitamina, folate, fat, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.banana),
                context.getString(R.string.ingredient_banana), 1, 0, context.getString(R.string.buyingguide_banana), false, false, 0, 0,
                context.getString(R.string.prepserve_banana), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.sweetpotato),
                context.getString(R.string.ingredient_sweetpotato), 2, 0, context.getString(R.string.buyingguide_sweetpotato), false, false, 9, 12,
                context.getString(R.string.prepserve_sweetpotato), false, false, false, false, false, false), new long[]{calcium, vitamina, vitaminc, starch, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.greenpeas),
                context.getString(R.string.ingredient_greenpeas), 2, 0, context.getString(R.string.buyingguide_greenpeas), false, false, 6, 9,
                context.getString(R.string.prepserve_greenpeas), false, false, false, false, false, false), new long[]{iron, vitaminc, zinc, protein, riboflavin, omega3, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.summersquash),
                context.getString(R.string.ingredient_summersquash), 2, 0, context.getString(R.string.buyingguide_summersquash), true, false, 6, 10,
                context.getString(R.string.prepserve_summersquash), false, false, false, false, false, false), new long[]{vitaminc, vitamina, omega3});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.wintersquash),
                context.getString(R.string.ingredient_wintersquash), 2, 0, context.getString(R.string.buyingguide_wintersquash), true, false, 10, 12,
                context.getString(R.string.prepserve_wintersquash), false, false, false, false, false, false), new long[]{vitaminc, vitamina, omega3});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.peanutbutter),
                context.getString(R.string.ingredient_peanutbutter), 3, 0, context.getString(R.string.buyingguide_peanutbutter), false, true, 0, 0,
                context.getString(R.string.prepserve_peanutbutter), false, false, false, false, false, false), new long[]{iron, zinc, vitamine, protein, folate, fat});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.eggyork),
                context.getString(R.string.ingredient_eggyolk), 3, 0, context.getString(R.string.buyingguide_eggyolk), true, true, 0, 0,
                context.getString(R.string.prepserve_eggyolk), false, false, false, false, false, false), new long[]{iron, vitamina, vitamind, vitaminb12, riboflavin, protein, fat});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.apple),
                context.getString(R.string.ingredient_apple), 1, 0, context.getString(R.string.buyingguide_apple), true, false, 8, 11,
                context.getString(R.string.prepserve_apple), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.pear),
                context.getString(R.string.ingredient_pear), 1, 0, context.getString(R.string.buyingguide_pear), true, false, 8, 11,
                context.getString(R.string.prepserve_pear), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.beef),
                context.getString(R.string.ingredient_beef), 3, 0, context.getString(R.string.buyingguide_beef), true, false, 0, 0,
                context.getString(R.string.prepserve_beef), false, false, false, false, false, false), new long[]{protein, iron, zinc, vitaminb12, riboflavin, fat});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.nectarine),
                context.getString(R.string.ingredient_nectarine), 1, 0, context.getString(R.string.buyingguide_nectarine), true, false, 6, 9,
                context.getString(R.string.prepserve_nectarine), false, false, false, false, false, false), new long[]{vitamina, vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.plum),
                context.getString(R.string.ingredient_plum), 1, 0, context.getString(R.string.buyingguide_plum), false, false, 7, 10,
                context.getString(R.string.prepserve_plum), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.prune),
                context.getString(R.string.ingredient_prune), 1, 0, context.getString(R.string.buyingguide_prune), false, false, 0, 0,
                context.getString(R.string.prepserve_prune), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.peach),
                context.getString(R.string.ingredient_peach), 1, 0, context.getString(R.string.buyingguide_peach), true, false, 6, 9,
                context.getString(R.string.prepserve_peach), false, false, false, false, false, false), new long[]{vitamina, vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.carrot),
                context.getString(R.string.ingredient_carrot), 2, 0, context.getString(R.string.buyingguide_carrot), false, false, 7, 12,
                context.getString(R.string.prepserve_carrot), false, false, false, false, false, false), new long[]{vitamina, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.potato),
                context.getString(R.string.ingredient_potato), 2, 0, context.getString(R.string.buyingguide_potato), true, false, 7, 12,
                context.getString(R.string.prepserve_potato), false, false, false, false, false, false), new long[]{vitaminc, folate, starch, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.onion),
                context.getString(R.string.ingredient_onion), 2, 0, context.getString(R.string.buyingguide_onion), false, false, 7, 10,
                context.getString(R.string.prepserve_onion), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.spinach),
                context.getString(R.string.ingredient_spinach), 2, 0, context.getString(R.string.buyingguide_spinach), true, false, 0, 0,
                context.getString(R.string.prepserve_spinach), false, false, false, false, false, false), new long[]{vitamina, vitamine, vitaminc, folate, riboflavin});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.yogurt),
                context.getString(R.string.ingredient_yogurt), 4, 1, context.getString(R.string.buyingguide_yogurt), false, true, 0, 0,
                context.getString(R.string.prepserve_yogurt), false, false, false, false, false, false), new long[]{calcium, zinc, protein, vitaminb12, riboflavin, fat});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.chicken),
                context.getString(R.string.ingredient_chicken), 3, 0, context.getString(R.string.buyingguide_chicken), true, false, 0, 0,
                context.getString(R.string.prepserve_chicken), false, false, false, false, false, false), new long[]{protein, iron, zinc, vitaminb12, riboflavin, fat});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.chickpeas),
                context.getString(R.string.ingredient_chickpeas), 3, 1, context.getString(R.string.buyingguide_chickpeas), false, false, 0, 0,
                context.getString(R.string.prepserve_chickpeas), false, false, false, false, false, false), new long[]{folate, fiber, protein, iron, zinc});


        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.lentils),
                context.getString(R.string.ingredient_lentils), 3, 1, context.getString(R.string.buyingguide_lentils), false, false, 0, 0,
                context.getString(R.string.prepserve_lentils), false, false, false, false, false, false), new long[]{folate, fiber, protein, iron, zinc});

        // Nutrient ids given as literal numbers rather than variables; they match the intended
        // rows only through the insertion order of the nutrients above.
        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.lamb),
                context.getString(R.string.ingredient_lamb), 3, 0, context.getString(R.string.buyingguide_lamb), false, false, 0, 0,
                context.getString(R.string.prepserve_lamb), false, false, false, false, false, false), new long[]{5, 7, 9, 1});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.cauliflower),
                context.getString(R.string.ingredient_cauliflower), 2, 0, context.getString(R.string.buyingguide_cauliflower), false, false, 6, 11,
                context.getString(R.string.prepserve_cauliflower), false, false, false, false, false, false), new long[]{vitaminc, folate, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.broccoli),
                context.getString(R.string.ingredient_broccoli), 2, 0, context.getString(R.string.buyingguide_broccoli), false, false, 6, 10,
                context.getString(R.string.prepserve_broccoli), false, false, false, false, false, false), new long[]{vitaminc, vitamine, vitamina, calcium, folate, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.quinoa),
                context.getString(R.string.ingredient_quinoa), 0, 1, context.getString(R.string.buyingguide_quinoa), false, false, 0, 0,
                context.getString(R.string.prepserve_quinoa), false, false, false, false, false, false), new long[]{iron, zinc, protein, starch});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.apricot),
                context.getString(R.string.ingredient_apricot), 1, 0, context.getString(R.string.buyingguide_apricot), false, false, 5, 7,
                context.getString(R.string.prepserve_apricot), false, false, false, false, false, false), new long[]{vitaminc, vitamina, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.mango),
                context.getString(R.string.ingredient_mango), 1, 1, context.getString(R.string.buyingguide_mango), false, false, 0, 0,
                context.getString(R.string.prepserve_mango), false, false, false, false, false, false), new long[]{vitamina, vitaminc, vitamine, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.blueberry),
                context.getString(R.string.ingredient_blueberry), 1, 1, context.getString(R.string.buyingguide_blueberry), false, false, 6, 9,
                context.getString(R.string.prepserve_blueberry), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.watermelon),
                context.getString(R.string.ingredient_watermelon), 1, 0, context.getString(R.string.buyingguide_watermelon), false, false, 6, 9,
                context.getString(R.string.prepserve_watermelon), false, false, false, false, false, false), new long[]{vitamina, vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.pumpkin),
                context.getString(R.string.ingredient_pumpkin), 2, 1, context.getString(R.string.buyingguide_pumpkin), false, false, 10, 12,
                context.getString(R.string.prepserve_pumpkin), false, false, false, false, false, false), new long[]{vitaminc, vitamina});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.greenbeans),
                context.getString(R.string.ingredient_greenbeans), 2, 1, context.getString(R.string.buyingguide_greenbeans), false, false, 6, 9,
                context.getString(R.string.prepserve_greenbeans), false, false, false, false, false, false), new long[]{folate, riboflavin, vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.tofu),
                context.getString(R.string.ingredient_tofu), 3, 1, context.getString(R.string.buyingguide_tofu), true, true, 0, 0,
                context.getString(R.string.prepserve_tofu), false, false, false, false, false, false), new long[]{calcium, iron, zinc, protein, omega3});


        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.cabbage),
                context.getString(R.string.ingredient_cabbage), 2, 1, context.getString(R.string.buyingguide_cabbage), false, false, 6, 12,
                context.getString(R.string.prepserve_cabbage), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.cantaloupe),
                context.getString(R.string.ingredient_cantaloupe), 2, 0, context.getString(R.string.buyingguide_cantaloupe), false, false, 6, 10,
                context.getString(R.string.prepserve_cantaloupe), false, false, false, false, false, false), new long[]{vitaminc, vitamina, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.noodlespasta),
                context.getString(R.string.ingredient_noodlespasta), 0, 1, context.getString(R.string.buyingguide_noodlespasta), false, true, 0, 0,
                context.getString(R.string.prepserve_noodlespasta), false, false, false, false, false, false), new long[]{starch});


        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.blackbeans),
                context.getString(R.string.ingredient_blackbeans), 3, 1, context.getString(R.string.buyingguide_blackbeans), false, false, 0, 0,
                context.getString(R.string.prepserve_blackbeans), false, false, false, false, false, false), new long[]{iron, zinc, folate, protein, omega3, starch, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.cottagecheese),
                context.getString(R.string.ingredient_cottagecheese), 4, 1, context.getString(R.string.buyingguide_cottagecheese), false, true, 0, 0,
                context.getString(R.string.prepserve_cottagecheese), false, false, false, false, false, false), new long[]{calcium, zinc, vitamina, vitaminb12, riboflavin, protein, fat});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.turkey),
                context.getString(R.string.ingredient_turkey), 3, 1, context.getString(R.string.buyingguide_turkey), true, false, 0, 0,
                context.getString(R.string.prepserve_turkey), false, false, false, false, false, false), new long[]{5, 6, 7, 1, 9});

        // An empty array creates the ingredient with no nutrient links, so it never appears in
        // getIngredientsByNutrient or in the iron filter.
        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.cucumber),
                context.getString(R.string.ingredient_cucumber), 2, 1, context.getString(R.string.buyingguide_cucumber), false, false, 6, 10,
                context.getString(R.string.prepserve_cucumber), false, false, false, false, false, false), new long[]{});

        // Literal nutrient ids again; renumbering or reordering the nutrient inserts above would
        // change which nutrients these point to.
        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.kale),
                context.getString(R.string.ingredient_kale), 2, 1, context.getString(R.string.buyingguide_kale), false, false, 6, 10,
                context.getString(R.string.prepserve_kale), false, false, false, false, false, false), new long[]{3, 8, 14});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.bokchoy),
                context.getString(R.string.ingredient_bokchoy), 2, 1, context.getString(R.string.buyingguide_bokchoy), false, false, 0, 0,
                context.getString(R.string.prepserve_bokchoy), false, false, false, false, false, false), new long[]{8, 3, 4, 10, 14});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.leafygreen),
                context.getString(R.string.ingredient_leafygreens), 2, 1, context.getString(R.string.buyingguide_leafygreens), false, false, 0, 0,
                context.getString(R.string.prepserve_leafygreens), false, false, false, false, false, false), new long[]{vitamina, vitaminc, calcium, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.melon),
                context.getString(R.string.ingredient_melon), 2, 0, context.getString(R.string.buyingguide_melon), false, false, 6, 10,
                context.getString(R.string.prepserve_melon), false, false, false, false, false, false), new long[]{vitaminc, vitamina, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.leeks),
                context.getString(R.string.ingredient_leek), 2, 1, context.getString(R.string.buyingguide_leeks), false, false, 0, 0,
                context.getString(R.string.prepserve_leeks), false, false, false, false, false, false), new long[]{vitamina, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.bellpepper),
                context.getString(R.string.ingredient_bellpepper), 2, 1, context.getString(R.string.buyingguide_bellpepper), true, false, 7, 10,
                context.getString(R.string.prepserve_bellpepper), false, false, false, false, false, false), new long[]{vitamina, vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.celery),
                context.getString(R.string.ingredient_celery), 2, 1, context.getString(R.string.buyingguide_celery), true, false, 7, 10,
                context.getString(R.string.prepserve_celery), false, false, false, false, false, false), new long[]{folate, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.kiwi),
                context.getString(R.string.ingredient_kiwi), 1, 1, context.getString(R.string.buyingguide_kiwi), false, false, 9, 12,
                context.getString(R.string.prepserve_kiwi), false, false, false, false, false, false), new long[]{vitaminc, vitamine, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.cherries),
                context.getString(R.string.ingredient_cherry), 1, 2, context.getString(R.string.buyingguide_cherry), true, false, 6, 8,
                context.getString(R.string.prepserve_cherry), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.bread),
                context.getString(R.string.ingredient_bread), 0, 1, context.getString(R.string.buyingguide_bread), false, true, 0, 0,
                context.getString(R.string.prepserve_bread), false, false, false, false, false, false), new long[]{starch});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.pineapple),
                context.getString(R.string.ingredient_pineapple), 1, 1, context.getString(R.string.buyingguide_pineapple), false, false, 3, 7,
                context.getString(R.string.prepserve_pineapple), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.rasberries),
                context.getString(R.string.ingredient_raspberry), 1, 2, context.getString(R.string.buyingguide_raspberry), false, false, 7, 9,
                context.getString(R.string.prepserve_raspberry), false, false, false, false, false, false), new long[]{vitaminc, vitamine, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.grapes),
                context.getString(R.string.ingredient_grape), 1, 2, context.getString(R.string.buyingguide_grape), true, false, 7, 11,
                context.getString(R.string.prepserve_grape), false, false, false, false, false, false), new long[]{vitaminc});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.beets),
                context.getString(R.string.ingredient_beet), 2, 1, context.getString(R.string.buyingguide_beet), false, false, 6, 11,
                context.getString(R.string.prepserve_beet), false, false, false, false, false, false), new long[]{folate, vitaminc, fiber, iron});


        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.mushroom),
                context.getString(R.string.ingredient_mushroom), 2, 1, context.getString(R.string.buyingguide_mushroom), false, false, 0, 0,
                context.getString(R.string.prepserve_mushroom), false, false, false, false, false, false), new long[]{zinc, riboflavin, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.whitefish),
                context.getString(R.string.ingredient_whitefish), 3, 1, context.getString(R.string.buyingguide_whitefish), false, true, 0, 0,
                context.getString(R.string.prepserve_whitefish), false, false, false, false, false, false), new long[]{vitamind, omega3, vitaminb12, protein, iron});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.cheese),
                context.getString(R.string.ingredient_cheese), 4, 1, context.getString(R.string.buyingguide_cheese), false, true, 0, 0,
                context.getString(R.string.prepserve_cheese), false, false, false, false, false, false), new long[]{calcium, zinc, vitamina, vitaminb12, riboflavin, protein, fat});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.pork),
                context.getString(R.string.ingredient_pork), 3, 2, context.getString(R.string.buyingguide_pork), false, false, 0, 0,
                context.getString(R.string.prepserve_pork), false, false, false, false, false, false), new long[]{5, 6, 7, 9, 16, 1});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.flatfish),
                context.getString(R.string.ingredient_flatfish), 3, 1, context.getString(R.string.buyingguide_flatfish), false, true, 0, 0,
                context.getString(R.string.prepserve_flatfish), false, false, false, false, false, false), new long[]{7, 11, 5, 12, 1});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.asparagus),
                context.getString(R.string.ingredient_asparagus), 2, 1, context.getString(R.string.buyingguide_asparagus), false, false, 3, 6,
                context.getString(R.string.prepserve_asparagus), false, false, false, false, false, false), new long[]{4, 6, 9, 8, 3, 14, 1});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.orange),
                context.getString(R.string.ingredient_orange), 1, 2, context.getString(R.string.buyingguide_orange), false, false, 0, 0,
                context.getString(R.string.prepserve_orange), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.strawberries),
                context.getString(R.string.ingredient_strawberry), 1, 2, context.getString(R.string.buyingguide_strawberry), true, false, 4, 7,
                context.getString(R.string.prepserve_strawberry), false, false, false, false, false, false), new long[]{vitaminc, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.tomato),
                context.getString(R.string.ingredient_tomato), 2, 2, context.getString(R.string.buyingguide_tomato), true, false, 6, 10,
                context.getString(R.string.prepserve_tomato), false, false, false, false, false, false), new long[]{vitaminc});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.sweetcorn),
                context.getString(R.string.ingredient_sweetcorn), 2, 2, context.getString(R.string.buyingguide_sweetcorn), true, false, 6, 10,
                context.getString(R.string.prepserve_sweetcorn), false, false, false, false, false, false), new long[]{vitaminc, starch, fiber});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.salmon),
                context.getString(R.string.ingredient_salmon), 3, 2, context.getString(R.string.buyingguide_salmon), false, true, 5, 10,
                context.getString(R.string.prepserve_salmon), false, false, false, false, false, false), new long[]{omega3, vitamind, vitaminb12, riboflavin, protein, fat});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.cowmilk),
                context.getString(R.string.ingredient_cowmilk), 4, 2, context.getString(R.string.buyingguide_cowmilk), false, true, 0, 0,
                context.getString(R.string.prepserve_cowmilk), false, false, false, false, false, false), new long[]{calcium, zinc, vitamind, vitaminb12, riboflavin, protein, vitamina});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.shrimp),
                context.getString(R.string.ingredient_shrimp), 3, 2, context.getString(R.string.buyingguide_shrimp), false, true, 0, 0,
                context.getString(R.string.prepserve_shrimp), false, false, false, false, false, false), new long[]{5, 7, 9, 12, 1});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.mussels),
                context.getString(R.string.ingredient_mussels), 3, 2, context.getString(R.string.buyingguide_mussels), false, true, 0, 0,
                context.getString(R.string.prepserve_mussels), false, false, false, false, false, false), new long[]{5, 7, 12, 8, 1, 6});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.clams),
                context.getString(R.string.ingredient_clams), 3, 2, context.getString(R.string.buyingguide_clams), false, true, 0, 0,
                context.getString(R.string.prepserve_clams), false, false, false, false, false, false), new long[]{5, 7, 12, 8, 1, 9, 6});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.oilyfish),
                context.getString(R.string.ingredient_oilyfish), 3, 2, context.getString(R.string.buyingguide_oilyfish), false, true, 0, 0,
                context.getString(R.string.prepserve_oilyfish), false, false, false, false, false, false), new long[]{7, 11, 5, 6, 12, 16, 1});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.garlic),
                context.getString(R.string.ingredient_garlic), 2, 2, context.getString(R.string.buyingguide_garlic), false, false, 6, 9,
                context.getString(R.string.prepserve_garlic), false, false, false, false, false, false), new long[]{8, 10});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.brusselsprouts),
                context.getString(R.string.ingredient_brusselsprouts), 2, 2, context.getString(R.string.buyingguide_brusselsprouts), false, false, 9, 12,
                context.getString(R.string.prepserve_brusselsprouts), false, false, false, false, false, false), new long[]{8, 4, 14, 12, 1});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.eggplant),
                context.getString(R.string.ingredient_eggplant), 2, 2, context.getString(R.string.buyingguide_eggplant), false, false, 8, 10,
                context.getString(R.string.prepserve_eggplant), false, false, false, false, false, false), new long[]{14});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.ironcereal),
                context.getString(R.string.ingredient_ironfortifiedcereal), 0, 0, context.getString(R.string.buyingguide_ironfortifiedcereal), false, false, 0, 0,
                context.getString(R.string.prepserve_ironfortifiedcereal), false, false, false, false, false, false), new long[]{1, 14, 16});

        // This entry and the ones following it through goat milk repeat, with the same arguments
        // and nutrient ids, the inserts in addPremiumColumn, so new and upgraded files hold the
        // same foods; a change to one copy needs the same change in the other.
        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.chestnut),
                context.getString(R.string.ingredient_chestnut), 1, 0, context.getString(R.string.buyingguide_chestnut), false, true, 10, 12,
                context.getString(R.string.prepserve_chestnut), false, false, false, false, false, true), new long[]{4, 13, 8, 1});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.couscous),
                context.getString(R.string.ingredient_couscous), 0, 0, context.getString(R.string.buyingguide_couscous), false, false, 0, 0,
                context.getString(R.string.prepserve_couscous), false, false, false, false, false, true), new long[]{14, 13, 7});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.parsnip),
                context.getString(R.string.ingredient_parsnip), 2, 0, context.getString(R.string.buyingguide_parsnip), false, false, 10, 12,
                context.getString(R.string.prepserve_parsnip), false, false, false, false, false, true), new long[]{14, 4, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.plantain),
                context.getString(R.string.ingredient_plantain), 2, 0, context.getString(R.string.buyingguide_plantain), false, false, 0, 0,
                context.getString(R.string.prepserve_plantain), false, false, false, false, false, true), new long[]{14, 3, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.summer_radish),
                context.getString(R.string.ingredient_summerradish), 2, 0, context.getString(R.string.buyingguide_summerradish), false, false, 5, 9,
                context.getString(R.string.prepserve_summerradish), false, false, false, false, false, true), new long[]{14, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.turnip),
                context.getString(R.string.ingredient_turnip), 2, 0, context.getString(R.string.buyingguide_turnip), false, false, 1, 3,
                context.getString(R.string.prepserve_turnip), false, false, false, false, false, true), new long[]{8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.winter_radish),
                context.getString(R.string.ingredient_winterradish), 2, 0, context.getString(R.string.buyingguide_winterradish), false, false, 10, 12,
                context.getString(R.string.prepserve_winterradish), false, false, false, false, false, true), new long[]{14, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.amaranth),
                context.getString(R.string.ingredient_amaranth), 0, 1, context.getString(R.string.buyingguide_amaranth), false, false, 0, 0,
                context.getString(R.string.prepserve_amaranth), false, false, false, false, false, true), new long[]{13, 14, 1, 4, 7});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.black_rice),
                context.getString(R.string.ingredient_blackrice), 0, 1, context.getString(R.string.buyingguide_blackrice), false, false, 0, 0,
                context.getString(R.string.prepserve_blackrice), false, false, false, false, false, true), new long[]{13, 14, 1, 7});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.buckwheat),
                context.getString(R.string.ingredient_buckwheat), 0, 1, context.getString(R.string.buyingguide_buckwheat), false, false, 0, 0,
                context.getString(R.string.prepserve_buckwheat), false, false, false, false, false, true), new long[]{13, 14, 4, 1, 7, 6, 9});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.grapefruit),
                context.getString(R.string.ingredient_grapefruit), 1, 2, context.getString(R.string.buyingguide_grapefruit), false, false, 1, 5,
                context.getString(R.string.prepserve_grapefruit), false, false, false, false, false, true), new long[]{3, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.goat_milk),
                context.getString(R.string.ingredient_goatmilk), 4, 2, context.getString(R.string.buyingguide_goatmilk), false, true, 0, 0,
                context.getString(R.string.prepserve_goatmilk), false, false, false, false, false, true), new long[]{10, 6, 7, 3});

        // The walnut, pomegranate, butter and fig entries repeat addNutritionFoods exactly,
        // keeping a new install equal to a file upgraded from version 17.
        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.walnut),
                context.getString(R.string.ingredient_walnut), 1, 0, context.getString(R.string.buyingguide_walnut), false, true, 0, 0,
                context.getString(R.string.prepserve_walnut), false, false, false, false, false, true), new long[]{14, 16, 1, 4, 10});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.pomegranate),
                context.getString(R.string.ingredient_pomegranate), 1, 2, context.getString(R.string.buyingguide_pomegranate), false, false, 0, 0,
                context.getString(R.string.prepserve_pomegranate), false, false, false, false, false, true), new long[]{8, 14});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.butter),
                context.getString(R.string.ingredient_butter), 4, 0, context.getString(R.string.buyingguide_butter), false, false, 0, 0,
                context.getString(R.string.prepserve_butter), false, false, false, false, false, true), new long[]{16});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.fig),
                context.getString(R.string.ingredient_fig), 1, 1, context.getString(R.string.buyingguide_fig), false, false, 8, 10,
                context.getString(R.string.prepserve_fig), false, false, false, false, false, true), new long[]{14});

        // Four default lists are seeded last; no list_ingredients rows are created, so each starts
        // empty. Image and color are stored as resource names, and the name and description come
        // from the current localized strings.
        insertList(db, new FoodInfo(2, 2, 0,
                context.getResources().getString(R.string.foodlistsfragment_foodtotry),
                context.getResources().getString(R.string.foodlistsfragment_trylist_description),
                context.getResources().getResourceName(R.drawable.status_trylist_checked),
                context.getResources().getResourceName(R.color.colorWhite)));
        insertList(db, new FoodInfo(3, 3, 0,
                context.getResources().getString(R.string.foodlistsfragment_liked),
                context.getResources().getString(R.string.foodlistsfragment_triedlist_description),
                context.getResources().getResourceName(R.drawable.status_liked_checked),
                context.getResources().getResourceName(R.color.colorWhite)));
        insertList(db, new FoodInfo(4, 4, 0,
                context.getResources().getString(R.string.foodlistsfragment_refused),
                context.getResources().getString(R.string.foodlistsfragment_tryinglist_description),
                context.getResources().getResourceName(R.drawable.status_refused_checked),
                context.getResources().getResourceName(R.color.colorWhite)));
        insertList(db, new FoodInfo(5, 5, 0,
                context.getResources().getString(R.string.foodlistsfragment_watchlist),
                context.getResources().getString(R.string.foodlistsfragment_watchlist_description),
                context.getResources().getResourceName(R.drawable.status_watchlist_checked),
                context.getResources().getResourceName(R.color.colorWhite)));

    }

    /**
     * Each branch runs the whole chain of steps from oldVersion to newVersion, in version order,
     * because later steps assume earlier columns and data exist. A pair not listed here, such as
     * anything below 9, changes nothing. A new version therefore needs a branch for every
     * supported starting version; 10 and 11 go on from 16 through the branches of 16.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper runs onUpgrade inside one transaction and stores newVersion only after
        // it returns, so a step that throws rolls back every step of the branch, and the next open
        // calls onUpgrade again with the same oldVersion.
        if (oldVersion == 9 && newVersion == 10) {
            migrateListColors(db);
        } else if (oldVersion == 9 && newVersion == 11) {
            migrateListColors(db);
            migrateListResources(db);
        } else if (oldVersion == 9 && newVersion == 12) {
            migrateListColors(db);
            migrateListResources(db);
            // migrateAgeCategories touches only ingredient rows, so its place among the list steps
            // is free, but it may run only once per file: a second pass would shift categories
            // again, taking a row that started at 2 first to 1 and then to 0.
            migrateAgeCategories(db);
        } else if (oldVersion == 9 && newVersion == 13) {
            migrateListColors(db);
            migrateListResources(db);
            migrateAgeCategories(db);
            // migrateListDescriptions runs after migrateListResources, so its image for list 2
            // replaces the one that step set; list 2 ends with the status_trylist_checked image.
            migrateListDescriptions(db);
        } else if (oldVersion == 9 && newVersion == 14) {
            migrateListColors(db);
            migrateListResources(db);
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            // seedNutrientLinks looks up ingredients by current localized name through
            // findIngredientId, which throws when a name has no row, so every name it uses must
            // still match what the earlier steps left in the table.
            seedNutrientLinks(db);
        } else if (oldVersion == 9 && newVersion == 15) {
            migrateListColors(db);
            migrateListResources(db);
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            // addMealMoodColumn and addPremiumColumn use ALTER TABLE ADD COLUMN, which fails when
            // the column already exists, so each may run only once on a file; every branch
            // includes each step at most once.
            addMealMoodColumn(db);
        } else if (oldVersion == 9 && newVersion == 16) {
            migrateListColors(db);
            migrateListResources(db);
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            // addPremiumColumn precedes every step that inserts ingredients:
            // insertIngredientWithNutrients writes isPremium, and an insert naming a missing
            // column fails, with SQLiteDatabase.insert returning -1.
            addPremiumColumn(db);
        } else if (oldVersion == 9 && newVersion == 17) {
            migrateListColors(db);
            migrateListResources(db);
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
            // updatePrepServe only rewrites two text values by name, so it has no ordering
            // dependency on the column steps.
            updatePrepServe(db);
        } else if (oldVersion == 9 && newVersion == 18) {
            migrateListColors(db);
            migrateListResources(db);
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
            updatePrepServe(db);
            // Full chain from 9: every step once, in version order, ending with the four foods
            // added for 18.
            addNutritionFoods(db);
        } else if (oldVersion == 10 && newVersion == 11) {
            // A version 10 file already has the step-9 colors, so its chains start at
            // migrateListResources.
            migrateListResources(db);
        } else if (oldVersion == 10 && newVersion == 12) {
            migrateListResources(db);
            migrateAgeCategories(db);
        } else if (oldVersion == 10 && newVersion == 13) {
            migrateListResources(db);
            migrateAgeCategories(db);
            migrateListDescriptions(db);
        } else if (oldVersion == 10 && newVersion == 14) {
            migrateListResources(db);
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
        } else if (oldVersion == 10 && newVersion == 15) {
            migrateListResources(db);
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
        } else if (oldVersion == 10 && newVersion >= 16) {
            // From 10 up to any version of 16 or more, the steps to 16 run here and the rest is
            // delegated. Example: 10 to 18 runs the six steps through addPremiumColumn, then
            // onUpgrade(db, 16, 18) adds updatePrepServe and addNutritionFoods.
            migrateListResources(db);
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
            // Re-entering with oldVersion 16 reuses the 16-to-17 and 16-to-18 branches; when
            // newVersion is 16 nothing more runs, and a newVersion above 18 finds no 16 branch and
            // stops after the steps to 16.
            if (newVersion > 16) onUpgrade(db, 16, newVersion);
        } else if (oldVersion == 11 && newVersion == 12) {
            migrateAgeCategories(db);
        } else if (oldVersion == 11 && newVersion == 13) {
            migrateAgeCategories(db);
            migrateListDescriptions(db);
        } else if (oldVersion == 11 && newVersion == 14) {
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
        } else if (oldVersion == 11 && newVersion == 15) {
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
        } else if (oldVersion == 11 && newVersion >= 16) {
            // Same shape as the branch from 10, without migrateListResources, which a version 11
            // file has already had.
            migrateAgeCategories(db);
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
            // Delegates the steps after 16 in the same way, for example 11 to 17 ends with
            // updatePrepServe.
            if (newVersion > 16) onUpgrade(db, 16, newVersion);
        } else if (oldVersion == 12 && newVersion == 13) {
            migrateListDescriptions(db);
        } else if (oldVersion == 12 && newVersion == 14) {
            migrateListDescriptions(db);
            seedNutrientLinks(db);
        } else if (oldVersion == 12 && newVersion == 15) {
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
        } else if (oldVersion == 12 && newVersion == 16) {
            // From 12 the chains are written out for each target rather than delegated; each
            // starts with migrateListDescriptions.
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
        } else if (oldVersion == 12 && newVersion == 17) {
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
            updatePrepServe(db);
        } else if (oldVersion == 12 && newVersion == 18) {
            migrateListDescriptions(db);
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
            updatePrepServe(db);
            addNutritionFoods(db);
        } else if (oldVersion == 13 && newVersion == 14) {
            // A version 13 file already has list descriptions, so its chains begin with the
            // nutrient links and season values.
            seedNutrientLinks(db);
        } else if (oldVersion == 13 && newVersion == 15) {
            seedNutrientLinks(db);
            addMealMoodColumn(db);
        } else if (oldVersion == 13 && newVersion == 16) {
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
        } else if (oldVersion == 13 && newVersion == 17) {
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
            updatePrepServe(db);
        } else if (oldVersion == 13 && newVersion == 18) {
            seedNutrientLinks(db);
            addMealMoodColumn(db);
            addPremiumColumn(db);
            updatePrepServe(db);
            addNutritionFoods(db);
        } else if (oldVersion == 14 && newVersion == 15) {
            // From 14, only the mood column and later steps remain.
            addMealMoodColumn(db);
        } else if (oldVersion == 14 && newVersion == 16) {
            addMealMoodColumn(db);
            addPremiumColumn(db);
        } else if (oldVersion == 14 && newVersion == 17) {
            addMealMoodColumn(db);
            addPremiumColumn(db);
            updatePrepServe(db);
        } else if (oldVersion == 14 && newVersion == 18) {
            addMealMoodColumn(db);
            addPremiumColumn(db);
            updatePrepServe(db);
            addNutritionFoods(db);
        } else if (oldVersion == 15 && newVersion == 16) {
            // A version 15 file already has the mood column, so its chains start by adding
            // isPremium.
            addPremiumColumn(db);
        } else if (oldVersion == 15 && newVersion == 17) {
            addPremiumColumn(db);
            updatePrepServe(db);
        } else if (oldVersion == 15 && newVersion == 18) {
            addPremiumColumn(db);
            updatePrepServe(db);
            addNutritionFoods(db);
        } else if (oldVersion == 16 && newVersion == 17) {
            // From 16 the isPremium column already exists, so only the prep text and, for 18, the
            // new foods remain.
            updatePrepServe(db);
        } else if (oldVersion == 16 && newVersion == 18) {
            updatePrepServe(db);
            addNutritionFoods(db);
        } else if (oldVersion == 17 && newVersion == 18) {
            // A version 17 file already has the premium column and the prep text, so only the four
            // new foods are inserted.
            addNutritionFoods(db);
        }
    }

    // Getting all ingredients with the given food-to-try flag
    public List<Ingredient> getAllIngredientsFoodToTry(int foodToTry) {
        // Stays empty, never null, when no row matches.
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();

        // foodToTry is concatenated as a number and compared with isFoodToTry, so 1 gives foods
        // marked to try and 0 the rest. The premium bound is 1 when the nuttri_plus preference is
        // true and 0 otherwise; with the preference off, a row with isPremium 1 fails 1 <= 0 and
        // is left out. Results are sorted by age category, then name.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_FOOD_TO_TRY + " = " + foodToTry +
                " AND " + IngredientDatabase.KEY_PREMIUM + " <= " + (MoodPreferences.getPreferenceBoolean(context, "nuttri_plus") ? 1 : 0) +
                " ORDER BY " + IngredientDatabase.KEY_AGE_CATEGORY + ", " + IngredientDatabase.KEY_NAME;

        // The helper's cached database; only the cursor is closed at the end of this method.
        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result and the do-while is skipped; without this
        // guard the body would read from a cursor positioned before any row.
        if (c.moveToFirst()) {
            do {

                Ingredient ingredient = new Ingredient();

                // Columns are looked up by name, so the column order of SELECT * does not matter;
                // a name missing from the result makes getColumnIndex return -1 and the read
                // throw.
                ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
                ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                // The age category goes into quantity, and created_at goes into subtitle further
                // down; every ingredient reader in this class uses the same mapping, so code
                // consuming Ingredient must read those fields that way.
                ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                    ingredient.setGoOrganic(true);
                else
                    ingredient.setGoOrganic(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                    ingredient.setAllergen(true);
                else
                    ingredient.setAllergen(false);
                ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                    ingredient.setFoodToTry(true);
                else
                    ingredient.setFoodToTry(false);
                // isTried is exposed as the flagged field; the other four status flags keep their
                // own names.
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                    ingredient.setFlagged(true);
                else
                    ingredient.setFlagged(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                    ingredient.setLiked(true);
                else
                    ingredient.setLiked(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                    ingredient.setRefused(true);
                else
                    ingredient.setRefused(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                    ingredient.setWatchlist(true);
                else
                    ingredient.setWatchlist(false);
                // isCustom becomes the placeholder field; seeded rows hold NULL here and do not
                // pass the non-zero test, so they come back with placeholder false.
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                    ingredient.setPlaceholder(true);
                else
                    ingredient.setPlaceholder(false);

                // Resets value to 0 on every row; the liked, watchlist and refused readers do the
                // same, while the other ingredient readers leave value as the Ingredient
                // constructor sets it.
                ingredient.setValue(0);

                ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        // Closed only after the loop has copied every row into plain objects, so the returned list
        // does not depend on the cursor.
        c.close();

        // return ingredients list
        return ingredientList;
    }

    /*
     * Getting all journal entries within a given date range order by meal type and date in ascending order
     */
    public List<MealPlanEntry> getAllMealEntries(long startTime, long endTime) {
        // Stays empty when no meal falls in the range.
        List<MealPlanEntry> mealPlanList = new ArrayList<MealPlanEntry>();
        // Both bounds are inclusive: with startTime 100 and endTime 200, meals dated 100 and 200
        // are both returned. Sorting is by mealType first, a TEXT column, so it orders as text:
        // types 0 to 9 sort as numbers would, but 10 would land between 1 and 2. Ties are ordered
        // by date ascending.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_MEALS +
                " WHERE " + IngredientDatabase.KEY_MEAL_DATE + " >= " + startTime +
                " AND " + IngredientDatabase.KEY_MEAL_DATE + " <= " + endTime +
                " ORDER BY " + IngredientDatabase.KEY_MEAL_TYPE + " ASC, " + IngredientDatabase.KEY_MEAL_DATE + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                MealPlanEntry mealPlan = new MealPlanEntry();
                mealPlan.setMealId(c.getInt((c.getColumnIndex(IngredientDatabase.KEY_ID))));
                // getInt parses the text stored in the TEXT column back into a number.
                mealPlan.setMealType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TYPE)));
                mealPlan.setTimestamp(c.getLong(c.getColumnIndex(IngredientDatabase.KEY_MEAL_DATE)));
                // Title comes from the mealNote column and notes from mealName, matching how
                // insertMealEntry and updateMeal write them.
                mealPlan.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TITLE)));
                mealPlan.setNotes(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_NAME)));
                mealPlan.setFavourite(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_FAVOURITE)));
                // Meals stored before the mood column existed read back as -1, the value
                // addMealMoodColumn gave them.
                mealPlan.setMoodId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_MOOD_ID)));


                // Adding to list
                mealPlanList.add(mealPlan);
            } while (c.moveToNext());
        }

        c.close();

        // return meal list
        return mealPlanList;
    }

    /**
     * Same range, order and mapping as getAllMealEntries, with one extra exact condition on
     * mealMoodId; passing -1 returns, among others, every meal that existed when addMealMoodColumn
     * ran.
     */
    public List<MealPlanEntry> getAllMealEntriesByMoods(long startTime, long endTime, int moodId) {
        List<MealPlanEntry> mealPlanList = new ArrayList<MealPlanEntry>();
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_MEALS +
                " WHERE " + IngredientDatabase.KEY_MEAL_DATE + " >= " + startTime +
                " AND " + IngredientDatabase.KEY_MEAL_DATE + " <= " + endTime +
                " AND " + IngredientDatabase.KEY_MEAL_MOOD_ID + " = " + moodId +
                " ORDER BY " + IngredientDatabase.KEY_MEAL_TYPE + " ASC, " + IngredientDatabase.KEY_MEAL_DATE + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                MealPlanEntry mealPlan = new MealPlanEntry();
                mealPlan.setMealId(c.getInt((c.getColumnIndex(IngredientDatabase.KEY_ID))));
                mealPlan.setMealType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TYPE)));
                mealPlan.setTimestamp(c.getLong(c.getColumnIndex(IngredientDatabase.KEY_MEAL_DATE)));
                mealPlan.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TITLE)));
                mealPlan.setNotes(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_NAME)));
                mealPlan.setFavourite(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_FAVOURITE)));
                mealPlan.setMoodId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_MOOD_ID)));


                // Adding to list
                mealPlanList.add(mealPlan);
            } while (c.moveToNext());
        }

        c.close();

        // return meal list
        return mealPlanList;
    }

    // Getting all ingredients for each nutrient
    public List<Ingredient> getIngredientsByNutrient(String ingredientName) {
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();
        // The argument is bound to the ? and compared with the nutrient name using SQLite's
        // default case-sensitive equality, so it must match the stored localized name exactly.
        // isPremium is written unqualified but exists only in the ingredients table, so the join
        // resolves it there.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS + " ti, " + IngredientDatabase.TABLE_NUTRIENTS + " tn, " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " tin " +
                "WHERE tn." + IngredientDatabase.KEY_NUTRIENT_NAME + " = ?" +
                " AND tn." + IngredientDatabase.KEY_ID + " = tin." + IngredientDatabase.KEY_NUTRIENT_ID +
                " AND ti." + IngredientDatabase.KEY_ID + " = tin." + IngredientDatabase.KEY_INGREDIENT_ID +
                " AND " + IngredientDatabase.KEY_PREMIUM + " <= " + (MoodPreferences.getPreferenceBoolean(context, "nuttri_plus") ? 1 : 0);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(ingredientName)});

        if (c.moveToFirst()) {
            do {

                Ingredient ingredient = new Ingredient();

                // All three joined tables have an id column, so the ingredient's id is taken from
                // the link's ingredient_id, which the join makes equal to it.
                ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_INGREDIENT_ID)));
                ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                    ingredient.setGoOrganic(true);
                else
                    ingredient.setGoOrganic(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                    ingredient.setAllergen(true);
                else
                    ingredient.setAllergen(false);
                ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                    ingredient.setFoodToTry(true);
                else
                    ingredient.setFoodToTry(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                    ingredient.setFlagged(true);
                else
                    ingredient.setFlagged(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                    ingredient.setLiked(true);
                else
                    ingredient.setLiked(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                    ingredient.setRefused(true);
                else
                    ingredient.setRefused(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                    ingredient.setWatchlist(true);
                else
                    ingredient.setWatchlist(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                    ingredient.setPlaceholder(true);
                else
                    ingredient.setPlaceholder(false);

                ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        c.close();

        // return ingredients list
        return ingredientList;
    }

    /**
     * get ingredients for an age range and a filter type
     * (-1 all, 0 allergens, 1 organic, 2 in season, 3 iron rich)
     */
    public List<Ingredient> getAllIngredientsFilter(int age, int eyebrowType) {
        // Stays empty when nothing matches; only a SQLiteException makes this method return null.
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();

        // Read only by the in-season case, which turns the current local month into the numbers 1
        // to 12.
        Calendar cal = Calendar.getInstance();

        // Premium bound fixed once for the whole query: 0 hides rows with isPremium 1, while 1
        // admits both 0 and 1.
        int premium = MoodPreferences.getPreferenceBoolean(context, "nuttri_plus") ? 1 : 0;
        // Column the row id is read from; the iron case changes it because its join has three id
        // columns.
        String idColumn = IngredientDatabase.KEY_ID;
        String filterQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS;
        // Stays null unless the in-season case binds months; rawQuery accepts null when the SQL
        // has no ? placeholders.
        String[] filterArgs = null;

        // Every known case ends with the same optional age condition: an age of 0 or more adds
        // ageCategory=age, -2 adds isCustom=1, and any other negative value adds nothing. Example:
        // (1, 0) gives allergens of category 1 only, and (-2, 1) gives organic rows with isCustom
        // 1.
        switch (eyebrowType) {
            case -1:
                filterQuery = filterQuery + " WHERE " + IngredientDatabase.KEY_PREMIUM + "<=" + premium;
                // The -1 type applies no flag filter, so this case is the whole catalogue within
                // the premium bound, optionally narrowed by age.
                if (age > -1) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + String.valueOf(age);
                } else if (age == -2) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_CUSTOM + "=1";
                }
                break;
            case 0:
                // Allergen case; rows created by insertIngredient carry 0 in isAllergen, so
                // combining this type with age -2 finds none of them.
                filterQuery = filterQuery + " WHERE " + IngredientDatabase.KEY_ALLERGEN + "=1";
                filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_PREMIUM + "<=" + premium;
                if (age > -1) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + String.valueOf(age);
                } else if (age == -2) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_CUSTOM + "=1";
                }
                break;
            case 1:
                // Organic case, shaped like the allergen case; insertIngredient also writes 0
                // here.
                filterQuery = filterQuery + " WHERE " + IngredientDatabase.KEY_ORGANIC_BUY + "=1";
                filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_PREMIUM + "<=" + premium;
                if (age > -1) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + String.valueOf(age);
                } else if (age == -2) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_CUSTOM + "=1";
                }
                break;
            case 2:
                // Calendar.MONTH is zero-based, so 1 is added to match the stored months 1 to 12.
                // For example, in March the value is 3. A season range with start after end wraps
                // past December.
                filterQuery = filterQuery + " WHERE (" + IngredientDatabase.KEY_SEASON_START + "<=" +
                        String.valueOf(cal.get(Calendar.MONTH) + 1) + " AND " + IngredientDatabase.KEY_SEASON_END + ">=" +
                        String.valueOf(cal.get(Calendar.MONTH) + 1) + " OR " + IngredientDatabase.KEY_SEASON_START + ">" + IngredientDatabase.KEY_SEASON_END +
                        " AND (" + IngredientDatabase.KEY_SEASON_START + "<=? OR " + IngredientDatabase.KEY_SEASON_END + ">=?))";
                // The same month fills both placeholders, bound in order to the wrap-around test.
                // Bound as text, they still compare as numbers because the season columns have
                // INTEGER affinity. Example in December (12): a row with start 10 and end 2 passes
                // through start <= 12; in January (1) it passes through end >= 1.
                filterArgs = new String[]{String.valueOf(cal.get(Calendar.MONTH) + 1), String.valueOf(cal.get(Calendar.MONTH) + 1)};
                // The premium and age conditions are appended after the closing parenthesis, so
                // they apply to both the plain and the wrap-around season test.
                filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_PREMIUM + "<=" + premium;
                if (age > -1) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + String.valueOf(age);
                } else if (age == -2) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_CUSTOM + "=1";
                }
                break;
            case 3:
                // Iron case: joins through the link table and keeps ingredients linked to the
                // nutrient whose stored name is exactly the text Iron; nutrient names came from
                // localized strings when onCreate ran. The unqualified ageCategory, isCustom and
                // isPremium, and foodType and mName in ORDER BY, exist only in the ingredients
                // table, so they resolve there.
                filterQuery = filterQuery + " ti, nutrients tn, ingredient_nutrients tin WHERE tn.name = 'Iron' AND tn.id = tin.nutrient_id AND ti.id = tin.ingredient_id";
                if (age > -1) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + String.valueOf(age);
                } else if (age == -2) {
                    filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_CUSTOM + "=1";
                }
                filterQuery = filterQuery + " AND " + IngredientDatabase.KEY_PREMIUM + "<=" + premium;
                // the joined rows carry the ingredient's id in ingredient_id
                idColumn = IngredientDatabase.KEY_INGREDIENT_ID;
                break;
            // Any other type value leaves the base query without a WHERE clause, so every
            // ingredient is returned, premium or not, and age is ignored.
            default:
                break;
        }
        // The sort is appended to whichever case ran: food type first, then name; ASC applies to
        // the name, and foodType uses the default ascending order anyway.
        String selectOrderQuery = filterQuery + " ORDER BY " + IngredientDatabase.KEY_TYPE + "," + IngredientDatabase.KEY_NAME + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list

        try {
            // A SQLiteException while running or reading the query is logged and turns the result
            // into null rather than a partial list, so callers must handle null from this method.
            Cursor c = db.rawQuery(selectOrderQuery, filterArgs);

            if (c.moveToFirst()) {
                do {
                    Ingredient ingredient = new Ingredient();
                    // Reads from the column chosen by the case; in the iron join this is
                    // ingredient_id.
                    ingredient.setId(c.getInt(c.getColumnIndex(idColumn)));
                    ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                    ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                    ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                    ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                    ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                    if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                        ingredient.setGoOrganic(true);
                    else
                        ingredient.setGoOrganic(false);
                    if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                        ingredient.setAllergen(true);
                    else
                        ingredient.setAllergen(false);
                    ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                    ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                    ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                    ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                    if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                        ingredient.setFoodToTry(true);
                    else
                        ingredient.setFoodToTry(false);
                    if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                        ingredient.setFlagged(true);
                    else
                        ingredient.setFlagged(false);
                    if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                        ingredient.setLiked(true);
                    else
                        ingredient.setLiked(false);
                    if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                        ingredient.setRefused(true);
                    else
                        ingredient.setRefused(false);
                    if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                        ingredient.setWatchlist(true);
                    else
                        ingredient.setWatchlist(false);
                    if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                        ingredient.setPlaceholder(true);
                    else
                        ingredient.setPlaceholder(false);

                    ingredientList.add(ingredient);

                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLiteException e) {
            Log.e("SQLiteException", e.getMessage());
            return null;
        }
        return ingredientList;
    }

    /**
     * get the first untried ingredient of the given age category, falling back to lower categories;
     * only while fewer than 4 foods are marked to try
     */
    public Ingredient getRandomIngredient(int age) {

        // Opened even when the count check below returns early.
        SQLiteDatabase db = this.getReadableDatabase();
        Ingredient ingredient = null;
        // Nothing is suggested while four or more foods are marked to try; the method then returns
        // null without querying candidates. countFoodToTry counts every row, premium or not.
        if(countFoodToTry() < 4) {
            // Stays null if the starting age is negative, since the loop below then never runs.
            Cursor c = null;

            int displayed = 0;

            // Steps down one category per pass until a category has candidates or age drops below
            // 0. Example: starting at 2, if category 2 has none and category 1 has three, the loop
            // stops holding category 1's three rows, with age already at 0.
            while (displayed <= 0 && age >= 0) {
                // Candidates need all four status flags at 0; isTried is not part of the
                // condition. The premium bound is bound as the text 1 or 0, and INTEGER affinity
                // on isPremium makes the comparison numeric.
                c = db.rawQuery("SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS +
                        " WHERE " + IngredientDatabase.KEY_AGE_CATEGORY + " = " + String.valueOf(age) +
                        " AND " + IngredientDatabase.KEY_FOOD_TO_TRY + " = 0" +
                        " AND " + IngredientDatabase.KEY_LIKED + " = 0" +
                        " AND " + IngredientDatabase.KEY_REFUSED + " = 0" +
                        " AND " + IngredientDatabase.KEY_WATCHLIST + " = 0" +
                        " AND " + IngredientDatabase.KEY_PREMIUM + " <= ?" +
                        " ORDER BY " + IngredientDatabase.KEY_NAME + " ASC",
                        new String[]{MoodPreferences.getPreferenceBoolean(context, "nuttri_plus") ? "1" : "0"});
                // getCount runs the query to its end to count the rows; it is the loop's stop
                // signal.
                displayed = c.getCount();
                // Decremented before the loop test, so the last category tried is 0.
                age--;
            }

            // displayed is above 0 only when the last query found rows, so the cursor belongs to
            // the category that stopped the loop.
            if (c != null && displayed > 0) {
                // Takes the first row, which under ORDER BY name ascending is the alphabetically
                // first candidate of that category, so the same data and age give the same
                // ingredient each time.
                c.moveToFirst();
                ingredient = new Ingredient();

                ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
                ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                    ingredient.setGoOrganic(true);
                else
                    ingredient.setGoOrganic(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                    ingredient.setAllergen(true);
                else
                    ingredient.setAllergen(false);
                ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                    ingredient.setFoodToTry(true);
                else
                    ingredient.setFoodToTry(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                    ingredient.setFlagged(true);
                else
                    ingredient.setFlagged(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                    ingredient.setLiked(true);
                else
                    ingredient.setLiked(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                    ingredient.setRefused(true);
                else
                    ingredient.setRefused(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                    ingredient.setWatchlist(true);
                else
                    ingredient.setWatchlist(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                    ingredient.setPlaceholder(true);
                else
                    ingredient.setPlaceholder(false);

                c.close();
            }
        }

        // null in three cases: four or more foods marked to try, a negative starting age, or no
        // candidate in any category from age down to 0.
        return ingredient;
    }

    /**
     * Get all ingredients available for the current premium state
     */
    public List<Ingredient> getPremiumIngredients() {
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();

        // The premium bound is the only condition, so with the preference on every ingredient is
        // returned; sorted by age category, then name, both ascending.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_PREMIUM + "<=" + (MoodPreferences.getPreferenceBoolean(context, "nuttri_plus") ? 1 : 0) +
                " ORDER BY " + IngredientDatabase.KEY_AGE_CATEGORY + " ASC, " + IngredientDatabase.KEY_NAME + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                Ingredient ingredient = new Ingredient();

                ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
                ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                    ingredient.setGoOrganic(true);
                else
                    ingredient.setGoOrganic(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                    ingredient.setAllergen(true);
                else
                    ingredient.setAllergen(false);
                ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                    ingredient.setFoodToTry(true);
                else
                    ingredient.setFoodToTry(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                    ingredient.setFlagged(true);
                else
                    ingredient.setFlagged(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                    ingredient.setLiked(true);
                else
                    ingredient.setLiked(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                    ingredient.setRefused(true);
                else
                    ingredient.setRefused(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                    ingredient.setWatchlist(true);
                else
                    ingredient.setWatchlist(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                    ingredient.setPlaceholder(true);
                else
                    ingredient.setPlaceholder(false);

                ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        c.close();

        // return ingredients list
        return ingredientList;
    }

    // Getting all ingredients with the given liked flag
    public List<Ingredient> getAllLikedIngredients(int age) {
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();

        // The parameter is compared with the isLiked column, not with ageCategory: 1 returns liked
        // foods and 0 the others, within the premium bound, sorted by category and then name.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_LIKED + " = " + String.valueOf(age) +
                " AND " + IngredientDatabase.KEY_PREMIUM + " <= " + (MoodPreferences.getPreferenceBoolean(context, "nuttri_plus") ? 1 : 0) +
                " ORDER BY " + IngredientDatabase.KEY_AGE_CATEGORY + ", " + IngredientDatabase.KEY_NAME;

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                Ingredient ingredient = new Ingredient();

                ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
                ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                    ingredient.setGoOrganic(true);
                else
                    ingredient.setGoOrganic(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                    ingredient.setAllergen(true);
                else
                    ingredient.setAllergen(false);
                ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                    ingredient.setFoodToTry(true);
                else
                    ingredient.setFoodToTry(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                    ingredient.setFlagged(true);
                else
                    ingredient.setFlagged(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                    ingredient.setLiked(true);
                else
                    ingredient.setLiked(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                    ingredient.setRefused(true);
                else
                    ingredient.setRefused(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                    ingredient.setWatchlist(true);
                else
                    ingredient.setWatchlist(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                    ingredient.setPlaceholder(true);
                else
                    ingredient.setPlaceholder(false);

                ingredient.setValue(0);

                ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        c.close();

        // return ingredients list
        return ingredientList;
    }

    // Getting all Ingredients in a Meal
    public List<Ingredient> getAllIngredientsInMeal(long journalId) {
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();
        // Three-way join limited to one meal id; a link whose ingredient row is gone drops out of
        // the join. Sorted by foodType only, so order inside one type is not fixed. No premium
        // condition, so a meal keeps showing premium ingredients it already holds.
        String selectQuery = "SELECT  * " +
                "FROM " + IngredientDatabase.TABLE_MEALS + " tm, " +
                IngredientDatabase.TABLE_INGREDIENTS + " ti, " + IngredientDatabase.TABLE_MEAL_INGREDIENTS + " tmi " +
                "WHERE tm." + IngredientDatabase.KEY_ID + " = " + journalId +
                " AND tm." + IngredientDatabase.KEY_ID + " = tmi." + IngredientDatabase.KEY_MEAL_ID +
                " AND ti." + IngredientDatabase.KEY_ID + " = tmi." + IngredientDatabase.KEY_MEAL_INGREDIENT_ID +
                " ORDER BY " + IngredientDatabase.KEY_TYPE + " ASC ";


        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                Ingredient ingredient = new Ingredient();

                // Id read from the link's ingredient_id, which the join makes equal to the
                // ingredient's own id.
                ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_INGREDIENT_ID)));
                ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                    ingredient.setGoOrganic(true);
                else
                    ingredient.setGoOrganic(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                    ingredient.setAllergen(true);
                else
                    ingredient.setAllergen(false);
                ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                    ingredient.setFoodToTry(true);
                else
                    ingredient.setFoodToTry(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                    ingredient.setFlagged(true);
                else
                    ingredient.setFlagged(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                    ingredient.setLiked(true);
                else
                    ingredient.setLiked(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                    ingredient.setRefused(true);
                else
                    ingredient.setRefused(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                    ingredient.setWatchlist(true);
                else
                    ingredient.setWatchlist(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                    ingredient.setPlaceholder(true);
                else
                    ingredient.setPlaceholder(false);

                ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        c.close();

        // return ingredients list
        return ingredientList;
    }

    /**
     * Counts every row with isFoodToTry 1, premium rows included; getRandomIngredient uses it as
     * its gate.
     */
    public int countFoodToTry() {
        int count = 0;
        String countQuery = "SELECT  Count(*) FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_FOOD_TO_TRY + " = 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if(cursor != null)
        {
            // COUNT(*) always yields exactly one row, so moveToFirst succeeds even when no
            // ingredient matches and the value read is 0.
            cursor.moveToFirst();

            count = cursor.getInt(0);

            cursor.close();

        }
        return count;
    }

    /**
     * Counts rows with isLiked 1, without the premium condition used by getAllLikedIngredients, so
     * the two can differ while the preference is off.
     */
    public int countLiked() {
        String countQuery = "SELECT  Count(*) FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_LIKED + " = 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if(cursor != null)
            cursor.moveToFirst();

        int count = cursor.getInt(0);

        cursor.close();

        return count;
    }

    /**
     * Counts rows with isRefused 1, premium rows included; the single COUNT row always exists.
     */
    public int countRefused() {
        String countQuery = "SELECT  Count(*) FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_REFUSED + " = 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if(cursor != null)
            cursor.moveToFirst();

        int count = cursor.getInt(0);

        cursor.close();

        return count;
    }

    /**
     * Counts rows with isWatchlist 1, premium rows included.
     */
    public int countWatchlist() {
        String countQuery = "SELECT  Count(*) FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_WATCHLIST + " = 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if(cursor != null)
            cursor.moveToFirst();

        int count = cursor.getInt(0);

        cursor.close();

        return count;
    }

    // Getting All Ingredients not in a list
    public List<Ingredient> getAllIngredients(long listId){
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();
        // EXCEPT takes the ingredient ids allowed by the premium bound and removes those already
        // linked to listId, also dropping duplicates. Example: allowed ids 1, 2, 3 and a list
        // holding 2 leave 1 and 3. There is no ORDER BY, so the order of the result is not fixed.
        String selectQuery = "SELECT  " + IngredientDatabase.KEY_ID + " FROM " +
                IngredientDatabase.TABLE_INGREDIENTS +
                " WHERE " + IngredientDatabase.KEY_PREMIUM + " <= " + (MoodPreferences.getPreferenceBoolean(context, "nuttri_plus") ? 1 : 0) +
                " EXCEPT SELECT  " +
                IngredientDatabase.KEY_LIST_INGREDIENT_ID + " FROM " + IngredientDatabase.TABLE_LIST_INGREDIENTS +
                " WHERE " + IngredientDatabase.KEY_LIST_ID + "=" + listId;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                // The single selected column is named id, so it is found under KEY_ID.
                long ingredientId = (long) c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID));

                // Each id costs one more query through getIngredient, which reloads the full row.
                Ingredient ingredient = getIngredient(ingredientId);

                ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        c.close();

        // return ingredient list
        return ingredientList;
    }

    // Getting all Ingredients in a list
    public List<Ingredient> getAllIngredientsInList(long listId) {
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();
        // Joins the list row, its links and the ingredient rows; a link whose ingredient no longer
        // exists is dropped by the join, and duplicate links give duplicate entries. No premium
        // condition and no ORDER BY.
        String selectQuery = "SELECT  * " +
                "FROM " + IngredientDatabase.TABLE_LISTS + " tl, " +
                IngredientDatabase.TABLE_INGREDIENTS + " ti, " + IngredientDatabase.TABLE_LIST_INGREDIENTS + " tli " +
                "WHERE tl." + IngredientDatabase.KEY_ID + " = " + listId +
                " AND tl." + IngredientDatabase.KEY_ID + " = tli." + IngredientDatabase.KEY_LIST_ID +
                " AND ti." + IngredientDatabase.KEY_ID + " = tli." + IngredientDatabase.KEY_LIST_INGREDIENT_ID;
        // Writes the full SQL to the error log on every call.
        Log.e("DatabaseHelper",selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                // Only the ingredient id is taken from the join; the full Ingredient is then
                // loaded by id.
                long ingredientId = (long) c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIST_INGREDIENT_ID));

                Ingredient ingredient = getIngredient(ingredientId);


                if(ingredient != null)
                    ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        c.close();

        // return ingredients list
        return ingredientList;
    }

    // Getting an ingredient
    public Ingredient getIngredient(long ingredientId) {
        // Precondition: the id must exist. With no row, moveToFirst leaves the cursor before the
        // first row and the first column read throws instead of returning a value.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE "
                + IngredientDatabase.KEY_ID + " = " + ingredientId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null)
            c.moveToFirst();



        Ingredient ingredient = new Ingredient();

        // Same column-to-field mapping as the list readers: age category into quantity, isTried
        // into flagged, isCustom into placeholder, created_at into subtitle.
        ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
        ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
        ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
        ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
        ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
        ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
        if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
            ingredient.setGoOrganic(true);
        else
            ingredient.setGoOrganic(false);
        if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
            ingredient.setAllergen(true);
        else
            ingredient.setAllergen(false);
        ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
        ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
        ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
        ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
        if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
            ingredient.setFoodToTry(true);
        else
            ingredient.setFoodToTry(false);
        if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
            ingredient.setFlagged(true);
        else
            ingredient.setFlagged(false);
        if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
            ingredient.setLiked(true);
        else
            ingredient.setLiked(false);
        if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
            ingredient.setRefused(true);
        else
            ingredient.setRefused(false);
        if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
            ingredient.setWatchlist(true);
        else
            ingredient.setWatchlist(false);
        if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
            ingredient.setPlaceholder(true);
        else
            ingredient.setPlaceholder(false);

        c.close();

        return ingredient;
    }

    // Getting a meal
    public MealPlanEntry getMealEntry(long mealId) {
        // Same precondition as getIngredient: the meal id must exist, or the reads after
        // moveToFirst throw.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_MEALS + " WHERE "
                + IngredientDatabase.KEY_ID + " = " + mealId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null)
            c.moveToFirst();

        MealPlanEntry mealPlan = new MealPlanEntry();

        mealPlan.setMealId(c.getInt((c.getColumnIndex(IngredientDatabase.KEY_ID))));
        mealPlan.setMealType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TYPE)));
        mealPlan.setTimestamp(c.getLong(c.getColumnIndex(IngredientDatabase.KEY_MEAL_DATE)));
        mealPlan.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TITLE)));
        mealPlan.setNotes(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_NAME)));
        mealPlan.setFavourite(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_FAVOURITE)));
        // Unlike getAllMealFavouritesSorted, this reader fills moodId.
        mealPlan.setMoodId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_MOOD_ID)));

        c.close();

        return mealPlan;
    }

    /*
     * Creating an ingredient
     */
    public long insertIngredient(SQLiteDatabase db,Ingredient ingredient) {

        // Rows made here differ from seeded rows: category -1, no season (0 and 0), empty prep
        // text and organic and allergen off, so the age filters and the in-season filter never
        // select them. isCustom, taken from isPlaceholder, is what an age value of -2 selects on.
        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_NAME, ingredient.getTitle());
        values.put(IngredientDatabase.KEY_RESOURCE, ingredient.getResourceId());
        values.put(IngredientDatabase.KEY_TYPE, ingredient.getType());
        // -1 is outside the category range used by the seeded rows and by migrateAgeCategories, so
        // these rows are reached by age only through getAllIngredientsAgeCategory(-1).
        values.put(IngredientDatabase.KEY_AGE_CATEGORY, -1);
        values.put(IngredientDatabase.KEY_BUY_TIP, ingredient.getBuyingTip());
        values.put(IngredientDatabase.KEY_ORGANIC_BUY, false);
        values.put(IngredientDatabase.KEY_ALLERGEN, false);
        values.put(IngredientDatabase.KEY_SEASON_START, 0);
        values.put(IngredientDatabase.KEY_SEASON_END, 0);
        values.put(IngredientDatabase.KEY_PREP_SERVE, "");
        values.put(IngredientDatabase.KEY_FOOD_TO_TRY, ingredient.isFoodToTry());
        values.put(IngredientDatabase.KEY_TRIED, ingredient.isFlagged());
        values.put(IngredientDatabase.KEY_LIKED, ingredient.isLiked());
        values.put(IngredientDatabase.KEY_REFUSED, ingredient.isRefused());
        values.put(IngredientDatabase.KEY_WATCHLIST, ingredient.isWatchlist());
        values.put(IngredientDatabase.KEY_CUSTOM, ingredient.isPlaceholder());
        // isPremium comes from isNew(), the same source insertIngredientWithNutrients uses.
        values.put(IngredientDatabase.KEY_PREMIUM, ingredient.isNew());
        values.put(IngredientDatabase.KEY_CREATED_AT, currentTimestamp());

        // Returns the new row id, or -1 if the insert fails; no nutrient links are created for
        // rows made here.
        long ingredientId = db.insert(IngredientDatabase.TABLE_INGREDIENTS, null, values);

        return ingredientId;

    }

    /*
     * Creating an ingredient and linking it to its nutrients
     */
    public long insertIngredientWithNutrients(SQLiteDatabase db, Ingredient ingredient, long[] nutrientIds) {

        // Writes the ingredient's own category, season, organic, allergen and prep values, unlike
        // insertIngredient. isCustom is not written, so it stays NULL.
        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_NAME, ingredient.getTitle());
        values.put(IngredientDatabase.KEY_RESOURCE, ingredient.getResourceId());
        values.put(IngredientDatabase.KEY_TYPE, ingredient.getType());
        values.put(IngredientDatabase.KEY_AGE_CATEGORY, ingredient.getQuantity());
        values.put(IngredientDatabase.KEY_BUY_TIP, ingredient.getBuyingTip());
        values.put(IngredientDatabase.KEY_ORGANIC_BUY, ingredient.isGoOrganic());
        values.put(IngredientDatabase.KEY_ALLERGEN, ingredient.getAllergen());
        values.put(IngredientDatabase.KEY_SEASON_START, ingredient.getSeasonStart());
        values.put(IngredientDatabase.KEY_SEASON_END, ingredient.getSeasonEnd());
        values.put(IngredientDatabase.KEY_PREP_SERVE, ingredient.getPrepServe());
        values.put(IngredientDatabase.KEY_FOOD_TO_TRY, ingredient.isFoodToTry());
        values.put(IngredientDatabase.KEY_TRIED, ingredient.isFlagged());
        values.put(IngredientDatabase.KEY_LIKED, ingredient.isLiked());
        values.put(IngredientDatabase.KEY_REFUSED, ingredient.isRefused());
        values.put(IngredientDatabase.KEY_WATCHLIST, ingredient.isWatchlist());
        values.put(IngredientDatabase.KEY_PREMIUM, ingredient.isNew());
        values.put(IngredientDatabase.KEY_CREATED_AT, currentTimestamp());

        // The row must exist before the loop, because each link stores the id returned here.
        long ingredientId = db.insert(IngredientDatabase.TABLE_INGREDIENTS, null, values);

        // link nutrients to the new ingredient
        for (long nutrientId : nutrientIds) {
            // One link row per array entry, in array order; an empty array links nothing, and a
            // repeated id links twice.
            createIngredientNutrient(db, ingredientId, nutrientId);
        }

        return ingredientId;
    }

    /*
     * Creating a meal
     */
    public long insertMealEntry(MealPlanEntry mealPlan, long ingredientIds[]) {

        // The meal row and its links are separate inserts with no transaction of their own, so a
        // failure part way leaves the meal with only the links made so far.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_MEAL_DATE, mealPlan.getTimestamp());
        values.put(IngredientDatabase.KEY_MEAL_TYPE, mealPlan.getMealType());
        values.put(IngredientDatabase.KEY_MEAL_TITLE, mealPlan.getTitle());
        values.put(IngredientDatabase.KEY_MEAL_FAVOURITE, mealPlan.getFavourite());
        values.put(IngredientDatabase.KEY_MEAL_NAME, mealPlan.getNotes());
        values.put(IngredientDatabase.KEY_MEAL_MOOD_ID, mealPlan.getMoodId());
        values.put(IngredientDatabase.KEY_CREATED_AT, currentTimestamp());

        // -1 when the insert fails.
        long mealId = db.insert(IngredientDatabase.TABLE_MEALS, null, values);

        // insert ingredients in meal
        for (long ingredientId : ingredientIds) {

            // Ids of 0 or less are skipped, so callers can pass an array with empty slots; {5, 0,
            // 9} links ingredients 5 and 9 only.
            if (ingredientId > 0)
                createMealIngredient(db, mealId, ingredientId);
        }

        return mealId;
    }

    /*
     * Creating list
     */
    public long insertList(SQLiteDatabase db, FoodInfo foodRow) {

        ContentValues values = new ContentValues();
        // A positive id from FoodInfo becomes the primary key; inserting an id that already exists
        // fails and returns -1. An id of 0 or less lets SQLite assign the next id.
        if (foodRow.getListId() > 0) {
            values.put(IngredientDatabase.KEY_ID, foodRow.getListId());
        }
        values.put(IngredientDatabase.KEY_LIST_POSITION, foodRow.getPosition());
        values.put(IngredientDatabase.KEY_LIST_NAME, foodRow.getName());
        values.put(IngredientDatabase.KEY_LIST_DESCRIPTION, foodRow.getDescription());
        values.put(IngredientDatabase.KEY_LIST_TYPE, foodRow.getListType());
        values.put(IngredientDatabase.KEY_LIST_COLOR, foodRow.getColorName());
        values.put(IngredientDatabase.KEY_LIST_RES_IMAGE, foodRow.getImageName());

        // The row id, which equals the given id when one was set, or -1 on failure.
        long foodId = db.insert(IngredientDatabase.TABLE_LISTS, null, values);

        return foodId;

    }

    /*
     * Creating an ingredient nutrients
     */
    public long createIngredientNutrient(SQLiteDatabase db, long ingredientId, long nutrientId) {

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_INGREDIENT_ID, ingredientId);
        values.put(IngredientDatabase.KEY_NUTRIENT_ID, nutrientId);
        values.put(IngredientDatabase.KEY_CREATED_AT, currentTimestamp());

        // Takes the caller's db so it can run inside onCreate and the upgrade steps; returns the
        // link row id or -1.
        long ingredientNutrientId = db.insert(IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS, null, values);

        return ingredientNutrientId;
    }

    /*
     * Creating meal ingredients
     */
    public long createMealIngredient(SQLiteDatabase db, long mealId, long ingredientId) {

        ContentValues values = new ContentValues();
        // Same pattern for meals; insertMealEntry and updateMeal call it only for ids above 0.
        values.put(IngredientDatabase.KEY_MEAL_INGREDIENT_ID, ingredientId);
        values.put(IngredientDatabase.KEY_MEAL_ID, mealId);
        values.put(IngredientDatabase.KEY_CREATED_AT, currentTimestamp());

        long mealIngredientId = db.insert(IngredientDatabase.TABLE_MEAL_INGREDIENTS, null, values);

        return mealIngredientId;
    }

    /*
     * Creating a nutrient
     */
    public long insertNutrient(SQLiteDatabase db, NutrientInfo nutrientInfo) {

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_NUTRIENT_NAME, nutrientInfo.getName());
        values.put(IngredientDatabase.KEY_NUTRIENT_DESCRIPTION, nutrientInfo.getDescription());
        values.put(IngredientDatabase.KEY_NUTRIENT_HEALTHY_TIPS, nutrientInfo.getHealthyTips());
        values.put(IngredientDatabase.KEY_NUTRIENT_IMAGE, nutrientInfo.getImageName());
        values.put(IngredientDatabase.KEY_CREATED_AT, currentTimestamp());

        // The returned id is what onCreate keeps in a variable and passes into the ingredient link
        // arrays.
        long nutrientId = db.insert(IngredientDatabase.TABLE_NUTRIENTS, null, values);

        return nutrientId;

    }

    /**
     * Add objects in lists
     * @param ingredients list of Ingredients
     * @param listId id of the list
     * @return sum of the inserted row ids
     */
    public long insertListIngredients(List<Ingredient> ingredients, long listId) {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();

        // Accumulates the returned row ids: two inserts that get ids 7 and 8 return 15, an empty
        // list returns 0, and each failed insert subtracts 1. The sum cannot tell callers which
        // rows were added.
        long userId = 0;

        for (Ingredient ingredient : ingredients) {

           ContentValues values = new ContentValues();

            // Only the ingredient id and the list id are stored; repeating an existing pair adds a
            // second link row.
            values.put(IngredientDatabase.KEY_LIST_INGREDIENT_ID, ingredient.getId());
            values.put(IngredientDatabase.KEY_LIST_ID, listId);

            userId += db.insert(IngredientDatabase.TABLE_LIST_INGREDIENTS, null, values);
        }

        return userId;
    }

    /**
     * update ingredient
     */
    public int updateIngredient(int id, Ingredient ingredient) {
        // Rewrites name, image name, type, buying tip and the five status flags; age category,
        // seasons, prep text, organic, allergen, custom and premium keep their stored values.
        // Returns the number of rows changed, 0 for an unknown id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_NAME, ingredient.getTitle());
        values.put(IngredientDatabase.KEY_RESOURCE, ingredient.getResourceId());
        values.put(IngredientDatabase.KEY_TYPE, ingredient.getType());
        values.put(IngredientDatabase.KEY_BUY_TIP, ingredient.getBuyingTip());
        values.put(IngredientDatabase.KEY_FOOD_TO_TRY, ingredient.isFoodToTry());
        values.put(IngredientDatabase.KEY_TRIED, ingredient.isFlagged());
        values.put(IngredientDatabase.KEY_LIKED, ingredient.isLiked());
        values.put(IngredientDatabase.KEY_REFUSED, ingredient.isRefused());
        values.put(IngredientDatabase.KEY_WATCHLIST, ingredient.isWatchlist());

        // updating row
        return db.update(IngredientDatabase.TABLE_INGREDIENTS, values, IngredientDatabase.KEY_ID + " = " + id, null);
    }

    /**
     * update ingredient status (foodToTry, liked, refused, watchlist)
     */
    public int updateIngredientStatus(int id, boolean foodToTry, boolean liked, boolean refused, boolean watchlist) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Sets four flags together; isTried is left as it is. Returns the rows changed, 0 or 1 for
        // a primary key.
        values.put(IngredientDatabase.KEY_FOOD_TO_TRY, foodToTry);
        values.put(IngredientDatabase.KEY_LIKED, liked);
        values.put(IngredientDatabase.KEY_REFUSED, refused);
        values.put(IngredientDatabase.KEY_WATCHLIST, watchlist);

        // updating row
        return db.update(IngredientDatabase.TABLE_INGREDIENTS, values, IngredientDatabase.KEY_ID + " = ?",
                new String[] { String.valueOf(id) });
    }

    /**
     * update food to try
     */
    public int updateFoodToTry(int id, int value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // value is stored as given; readers treat any non-zero as marked.
        values.put(IngredientDatabase.KEY_FOOD_TO_TRY, value);

        // updating row
        return db.update(IngredientDatabase.TABLE_INGREDIENTS, values, IngredientDatabase.KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Updates each ingredient by id in its own statement and returns the total rows changed, 0 for
     * an empty list. With no enclosing transaction, a failure part way leaves the earlier rows
     * already changed.
     */
    public int updateFoodToTryList(List<Ingredient> list, int value){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_FOOD_TO_TRY, value);
        int updateBooleanList = 0;
        // Holds each id as text for binding to the ? placeholder.
        String[] listStr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            listStr[i] = String.valueOf(list.get(i).getId());
            updateBooleanList += db.update(IngredientDatabase.TABLE_INGREDIENTS,values, IngredientDatabase.KEY_ID + " = ?",
                    new String[]{listStr[i]});
        }

        return updateBooleanList;

    }

    /**
     * Same as updateFoodToTry, for the isLiked column.
     */
    public int updateLiked(int id, int value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_LIKED, value);

        // updating row
        return db.update(IngredientDatabase.TABLE_INGREDIENTS, values, IngredientDatabase.KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Bulk form of updateLiked; one update per ingredient, summed.
     */
    public int updateLikedList(List<Ingredient> list, int value){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_LIKED, value);
        int updateBooleanList = 0;
        String[] listStr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            listStr[i] = String.valueOf(list.get(i).getId());
            updateBooleanList += db.update(IngredientDatabase.TABLE_INGREDIENTS,values, IngredientDatabase.KEY_ID + " = ?",
                    new String[]{listStr[i]});
        }

        return updateBooleanList;

    }

    /**
     * Same as updateFoodToTry, for the isRefused column.
     */
    public int updateRefused(int id, int value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_REFUSED, value);

        // updating row
        return db.update(IngredientDatabase.TABLE_INGREDIENTS, values, IngredientDatabase.KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Bulk form of updateRefused; one update per ingredient, summed.
     */
    public int updateRefusedList(List<Ingredient> list, int value){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_REFUSED, value);
        int updateBooleanList = 0;
        String[] listStr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            listStr[i] = String.valueOf(list.get(i).getId());
            updateBooleanList += db.update(IngredientDatabase.TABLE_INGREDIENTS,values, IngredientDatabase.KEY_ID + " = ?",
                    new String[]{listStr[i]});
        }

        return updateBooleanList;

    }

    /**
     * Same as updateFoodToTry, for the isWatchlist column.
     */
    public int updateWatchlist(int id, int value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_WATCHLIST, value);

        // updating row
        return db.update(IngredientDatabase.TABLE_INGREDIENTS, values, IngredientDatabase.KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Bulk form of updateWatchlist; one update per ingredient, summed.
     */
    public int updateWatchlistList(List<Ingredient> list, int value){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_WATCHLIST, value);
        int updateBooleanList = 0;
        String[] listStr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            listStr[i] = String.valueOf(list.get(i).getId());
            updateBooleanList += db.update(IngredientDatabase.TABLE_INGREDIENTS,values, IngredientDatabase.KEY_ID + " = ?",
                    new String[]{listStr[i]});
        }

        return updateBooleanList;

    }

    /**
     * update meal and replace its ingredients
     */
    public int updateMeal(long mealId, long mealDate, String mealTitle, int mealType, long[] ingredientIds,String mealName,
                          int moodPicked) {
        // Updates date, type, title, name text and mood; the favourite flag is not touched here,
        // only updateMealNameAndFavourite sets it.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IngredientDatabase.KEY_MEAL_DATE, mealDate);
        values.put(IngredientDatabase.KEY_MEAL_TYPE, mealType);
        values.put(IngredientDatabase.KEY_MEAL_TITLE, mealTitle);
        values.put(IngredientDatabase.KEY_MEAL_NAME, mealName);
        values.put(IngredientDatabase.KEY_MEAL_MOOD_ID, moodPicked);


        // updating row
        int rowsUpdated = db.update(IngredientDatabase.TABLE_MEALS, values, IngredientDatabase.KEY_ID + " = " + mealId, null);


        // Every existing link of the meal is deleted and rebuilt from ingredientIds, even when no
        // meal row matched, so the array must hold the full new set, not just additions.
        deleteMealIngredientsByMeal(db, mealId);

        for (long ingredientId : ingredientIds) {

            // Same skip rule as insertMealEntry: ids of 0 or less are ignored.
            if (ingredientId > 0)
                createMealIngredient(db, mealId, ingredientId);
        }

        // Counts only the meals table update, not the link rows rewritten.
        return rowsUpdated;
    }

    /* update meal name and favourite flag only */
    public int updateMealNameAndFavourite(long mealId,String mealName, int isFavouriteMeal) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // mealName is the column getAllFavouriteMeals filters on, so setting it to an empty string
        // removes the meal from that list.
        values.put(IngredientDatabase.KEY_MEAL_NAME, mealName);
        values.put(IngredientDatabase.KEY_MEAL_FAVOURITE, isFavouriteMeal);

        // updating row
        return db.update(IngredientDatabase.TABLE_MEALS, values, IngredientDatabase.KEY_ID + " = " + mealId, null);
    }

    /*
     * Deleting all ingredients of a list
     */
    public int deleteListIngredientsByList(long listId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every link of the list; the list row itself stays.
        return db.delete(IngredientDatabase.TABLE_LIST_INGREDIENTS, IngredientDatabase.KEY_LIST_ID + " = "
                + listId, null);
    }

    /*
     * Deleting an meal ingredient row by ingredient
     */
    public int deleteMealIngredientsByIngredient(SQLiteDatabase db, long ingredientId) {
        // Removes this ingredient from every meal; takes the caller's db so deleteIngredient can
        // run it first.
        return db.delete(IngredientDatabase.TABLE_MEAL_INGREDIENTS, IngredientDatabase.KEY_MEAL_INGREDIENT_ID + " = "
                + ingredientId, null);
    }

    /*
    * Deleting an ingredient
    */
    public int deleteIngredient(long ingredientId) {
        // Meal links go first, then the ingredient row. Rows in list_ingredients and
        // ingredient_nutrients that reference the id stay; the list and nutrient joins skip them
        // because no ingredient row matches any more.
        SQLiteDatabase db = this.getWritableDatabase();
        deleteMealIngredientsByIngredient(db, ingredientId);

        // now delete the ingredient
        return db.delete(IngredientDatabase.TABLE_INGREDIENTS, IngredientDatabase.KEY_ID + " = " + ingredientId, null);

    }

    /*
     * Deleting an meal ingredient
     */
    public int deleteMealIngredientsByMeal(SQLiteDatabase db, long mealId) {
        // Removes all ingredient links of one meal; updateMeal and deleteMeal both rely on it.
        return db.delete(IngredientDatabase.TABLE_MEAL_INGREDIENTS, IngredientDatabase.KEY_MEAL_ID + " = "
                + mealId, null);
    }

    /*
     * Deleting a meal
     */
    public int deleteMeal(long mealId) {
        // Links go first, then the meal row; returns the number of meal rows removed.
        SQLiteDatabase db = this.getWritableDatabase();

        deleteMealIngredientsByMeal(db, mealId);

        // now delete the meal
        return db.delete(IngredientDatabase.TABLE_MEALS, IngredientDatabase.KEY_ID + " = " + mealId,
                null);

    }

    /*
     * Deleting a list
     */
    public long deleteList(int listId) {
        // deleteListIngredientsByList fetches the same cached database again; links are removed
        // first, then the list row, and the count of list rows removed comes back as a long.
        SQLiteDatabase db = this.getWritableDatabase();

        deleteListIngredientsByList(listId);

        // now delete the list
        return db.delete(IngredientDatabase.TABLE_LISTS, IngredientDatabase.KEY_ID + " = " + listId,
                null);
    }

    /*
     * Deleting a ingredient from a list
     */
    public int deleteListIngredients(int ingredientId, long listId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every link between this ingredient and this list, duplicates included; the
        // ingredient and the list both stay.
        return db.delete(IngredientDatabase.TABLE_LIST_INGREDIENTS, IngredientDatabase.KEY_LIST_INGREDIENT_ID + " = "
                + ingredientId + " AND " +
                IngredientDatabase.KEY_LIST_ID +
                " = " + listId, null);
    }

    /**
     * The name is bound and must equal an ingredient's stored name exactly; two ingredients
     * sharing a name would merge their nutrients into one result. No premium condition.
     */
    public List<NutrientInfo> getAllNutrientsByIngredients(String ingredientName) {
        List<NutrientInfo> nutrientList = new ArrayList<NutrientInfo>();
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS + " ti, " + IngredientDatabase.TABLE_NUTRIENTS + " tn, " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " tin " +
                "WHERE ti." + IngredientDatabase.KEY_NAME + " = ? AND ti." + IngredientDatabase.KEY_ID + " = tin." + IngredientDatabase.KEY_INGREDIENT_ID +
                " AND tn." + IngredientDatabase.KEY_ID + " = tin." + IngredientDatabase.KEY_NUTRIENT_ID;

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(ingredientName)});

        if (c.moveToFirst()) {
            do {

                NutrientInfo nutrientInfo = new NutrientInfo();

                // KEY_ID is ambiguous across the three joined tables, so the nutrient's id is read
                // from the link's nutrient_id, which the join makes equal to it.
                nutrientInfo.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_NUTRIENT_ID)));
                nutrientInfo.setName(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NUTRIENT_NAME)));
                nutrientInfo.setDescription(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NUTRIENT_DESCRIPTION)));
                nutrientInfo.setHealthyTips(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NUTRIENT_HEALTHY_TIPS)));
                nutrientInfo.setImageName(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NUTRIENT_IMAGE)));

                nutrientList.add(nutrientInfo);

            } while (c.moveToNext());
        }

        c.close();

        // return nutrients list
        return nutrientList;
    }

    /**
     * The id must exist: with no row, the reads after moveToFirst throw rather than leaving the
     * result null.
     */
    public NutrientInfo getNutrient(int nutrientId) {
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_NUTRIENTS + " WHERE "
                + IngredientDatabase.KEY_ID + " = " + nutrientId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        NutrientInfo nutrient = null;
        if (c != null) {
            c.moveToFirst();

            nutrient = new NutrientInfo();

            nutrient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
            nutrient.setName(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NUTRIENT_NAME)));
            nutrient.setDescription(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NUTRIENT_DESCRIPTION)));
            nutrient.setHealthyTips(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NUTRIENT_HEALTHY_TIPS)));
            nutrient.setImageName(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NUTRIENT_IMAGE)));

            c.close();
        }

        return nutrient;
    }

    /**
     * Exact category match with no premium condition, so premium rows of that category are
     * included; sorted by food type, then name. Passing -1 returns the rows created by
     * insertIngredient.
     */
    public List<Ingredient> getAllIngredientsAgeCategory(int ageCategory) {
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_AGE_CATEGORY +
                " = " + ageCategory + " ORDER BY " + IngredientDatabase.KEY_TYPE + ", " + IngredientDatabase.KEY_NAME;

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                Ingredient ingredient = new Ingredient();

                ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
                ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                    ingredient.setGoOrganic(true);
                else
                    ingredient.setGoOrganic(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                    ingredient.setAllergen(true);
                else
                    ingredient.setAllergen(false);
                ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                    ingredient.setFoodToTry(true);
                else
                    ingredient.setFoodToTry(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                    ingredient.setFlagged(true);
                else
                    ingredient.setFlagged(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                    ingredient.setLiked(true);
                else
                    ingredient.setLiked(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                    ingredient.setRefused(true);
                else
                    ingredient.setRefused(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                    ingredient.setWatchlist(true);
                else
                    ingredient.setWatchlist(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                    ingredient.setPlaceholder(true);
                else
                    ingredient.setPlaceholder(false);

                ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        c.close();

        // return ingredients list
        return ingredientList;
    }

    // Getting all named meals, favourites first, then by meal name
    public List<MealSelection> getAllFavouriteMeals() {
        List<MealSelection> mealList = new ArrayList<MealSelection>();
        // mealName <> '' keeps meals with a non-empty name; NULL names drop out too, because a
        // comparison with NULL is never true. Favourites (flag 1) come first, each group sorted by
        // name.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_MEALS + " WHERE " + IngredientDatabase.KEY_MEAL_NAME +
                " <> '' ORDER BY " + IngredientDatabase.KEY_MEAL_FAVOURITE + " DESC, " + IngredientDatabase.KEY_MEAL_NAME + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                MealSelection mealSelection = new MealSelection();

                mealSelection.setMealId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
                mealSelection.setName(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_NAME)));
                mealSelection.setFavourite(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_FAVOURITE)));
                // Every selection starts unselected; selection state is not stored in the table.
                mealSelection.setSelected(false);

                mealList.add(mealSelection);

            } while (c.moveToNext());
        }

        c.close();

        // return meals list
        return mealList;
    }

    // Getting all Favourite Meals sorted by meal name
    public List<MealPlanEntry> getAllMealFavouritesSorted() {
        List<MealPlanEntry> mealList = new ArrayList<MealPlanEntry>();
        // Only rows whose favourite flag is exactly 1, sorted by name alone.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_MEALS + " WHERE " + IngredientDatabase.KEY_MEAL_FAVOURITE +
                " =1 " + " ORDER BY " + IngredientDatabase.KEY_MEAL_NAME + " ASC ";

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                MealPlanEntry mealPlan = new MealPlanEntry();

                mealPlan.setMealId(c.getInt((c.getColumnIndex(IngredientDatabase.KEY_ID))));
                mealPlan.setMealType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TYPE)));
                mealPlan.setTimestamp(c.getLong(c.getColumnIndex(IngredientDatabase.KEY_MEAL_DATE)));
                mealPlan.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TITLE)));
                mealPlan.setNotes(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_NAME)));
                // moodId is not read here, so these entries keep the default mood value of
                // MealPlanEntry.
                mealPlan.setFavourite(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_FAVOURITE)));

                mealList.add(mealPlan);
            } while (c.moveToNext());
        }

        c.close();

        // return meals list
        return mealList;
    }

    // Getting all lists
    public List<FoodInfo> getAllLists() {
        List<FoodInfo> foodList = new ArrayList<FoodInfo>();
        // No ORDER BY, so callers needing a display order must sort themselves, for example by the
        // position field.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_LISTS;


        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                try {

                    FoodInfo foodRow = new FoodInfo();

                    foodRow.setListId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
                    foodRow.setPosition(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIST_POSITION)));
                    foodRow.setName(c.getString(c.getColumnIndex(IngredientDatabase.KEY_LIST_NAME)));
                    foodRow.setDescription(c.getString(c.getColumnIndex(IngredientDatabase.KEY_LIST_DESCRIPTION)));
                    foodRow.setColorName(c.getString(c.getColumnIndex(IngredientDatabase.KEY_LIST_COLOR)));
                    // list_type is stored as TEXT and parsed back with getInt.
                    foodRow.setListType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIST_TYPE)));
                    foodRow.setImageName(c.getString(c.getColumnIndex(IngredientDatabase.KEY_LIST_RES_IMAGE)));

                    foodList.add(foodRow);

                } catch (IllegalStateException ex) {
                    // A row whose reads throw IllegalStateException is logged and skipped; the
                    // other lists still load.
                    Log.e("ERROR", "dbHandler Error: getAllLists");
                }

            } while (c.moveToNext());
        }

        c.close();

        // return lists
        return foodList;
    }

    /**
     * The parameter is compared with isWatchlist: 1 gives watchlisted foods within the premium
     * bound, sorted by category and then name.
     */
    public List<Ingredient> getAllWatchlistIngredients(int age) {
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();

        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_WATCHLIST + " = " + String.valueOf(age) +
                " AND " + IngredientDatabase.KEY_PREMIUM + " <= " + (MoodPreferences.getPreferenceBoolean(context, "nuttri_plus") ? 1 : 0) +
                " ORDER BY " + IngredientDatabase.KEY_AGE_CATEGORY + ", " + IngredientDatabase.KEY_NAME;

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                Ingredient ingredient = new Ingredient();

                ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
                ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                    ingredient.setGoOrganic(true);
                else
                    ingredient.setGoOrganic(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                    ingredient.setAllergen(true);
                else
                    ingredient.setAllergen(false);
                ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                    ingredient.setFoodToTry(true);
                else
                    ingredient.setFoodToTry(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                    ingredient.setFlagged(true);
                else
                    ingredient.setFlagged(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                    ingredient.setLiked(true);
                else
                    ingredient.setLiked(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                    ingredient.setRefused(true);
                else
                    ingredient.setRefused(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                    ingredient.setWatchlist(true);
                else
                    ingredient.setWatchlist(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                    ingredient.setPlaceholder(true);
                else
                    ingredient.setPlaceholder(false);

                ingredient.setValue(0);

                ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        c.close();

        // return ingredients list
        return ingredientList;
    }

    /**
     * The parameter is compared with isRefused: 1 gives refused foods within the premium bound,
     * sorted by category and then name.
     */
    public List<Ingredient> getAllRefusedIngredients(int age) {
        List<Ingredient> ingredientList = new ArrayList<Ingredient>();

        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_INGREDIENTS + " WHERE " + IngredientDatabase.KEY_REFUSED + " = " + String.valueOf(age) +
                " AND " + IngredientDatabase.KEY_PREMIUM + " <= " + (MoodPreferences.getPreferenceBoolean(context, "nuttri_plus") ? 1 : 0) +
                " ORDER BY " + IngredientDatabase.KEY_AGE_CATEGORY + ", " + IngredientDatabase.KEY_NAME;

        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                Ingredient ingredient = new Ingredient();

                ingredient.setId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID)));
                ingredient.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_NAME)));
                ingredient.setResourceId(c.getString(c.getColumnIndex(IngredientDatabase.KEY_RESOURCE)));
                ingredient.setQuantity(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_AGE_CATEGORY)));
                ingredient.setType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TYPE)));
                ingredient.setBuyingTip(c.getString(c.getColumnIndex(IngredientDatabase.KEY_BUY_TIP)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ORGANIC_BUY)) != 0)
                    ingredient.setGoOrganic(true);
                else
                    ingredient.setGoOrganic(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ALLERGEN)) != 0)
                    ingredient.setAllergen(true);
                else
                    ingredient.setAllergen(false);
                ingredient.setSeasonStart(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_START)));
                ingredient.setSeasonEnd(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_SEASON_END)));
                ingredient.setPrepServe(c.getString(c.getColumnIndex(IngredientDatabase.KEY_PREP_SERVE)));
                ingredient.setSubtitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_CREATED_AT)));
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_FOOD_TO_TRY)) != 0)
                    ingredient.setFoodToTry(true);
                else
                    ingredient.setFoodToTry(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_TRIED)) != 0)
                    ingredient.setFlagged(true);
                else
                    ingredient.setFlagged(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_LIKED)) != 0)
                    ingredient.setLiked(true);
                else
                    ingredient.setLiked(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_REFUSED)) != 0)
                    ingredient.setRefused(true);
                else
                    ingredient.setRefused(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_WATCHLIST)) != 0)
                    ingredient.setWatchlist(true);
                else
                    ingredient.setWatchlist(false);
                if (c.getInt(c.getColumnIndex(IngredientDatabase.KEY_CUSTOM)) != 0)
                    ingredient.setPlaceholder(true);
                else
                    ingredient.setPlaceholder(false);

                ingredient.setValue(0);

                ingredientList.add(ingredient);

            } while (c.moveToNext());
        }

        c.close();

        // return ingredients list
        return ingredientList;
    }

    /*
     * Getting all meal entries
     */
    public List<MealPlanEntry> getAllMeals() {
        List<MealPlanEntry> mealPlanList = new ArrayList<MealPlanEntry>();
        // Every meal, sorted only by mealType, which orders as text because the column is TEXT.
        String selectQuery = "SELECT  * FROM " + IngredientDatabase.TABLE_MEALS +
                " ORDER BY " + IngredientDatabase.KEY_MEAL_TYPE + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                MealPlanEntry mealPlan = new MealPlanEntry();
                mealPlan.setMealId(c.getInt((c.getColumnIndex(IngredientDatabase.KEY_ID))));
                mealPlan.setMealType(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TYPE)));
                mealPlan.setTimestamp(c.getLong(c.getColumnIndex(IngredientDatabase.KEY_MEAL_DATE)));
                mealPlan.setTitle(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_TITLE)));
                mealPlan.setNotes(c.getString(c.getColumnIndex(IngredientDatabase.KEY_MEAL_NAME)));
                mealPlan.setFavourite(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_FAVOURITE)));
                mealPlan.setMoodId(c.getInt(c.getColumnIndex(IngredientDatabase.KEY_MEAL_MOOD_ID)));


                // Adding to list
                mealPlanList.add(mealPlan);
            } while (c.moveToNext());
        }

        c.close();

        // return meal list
        return mealPlanList;
    }

    /**
     * Closing database connection
     */
    public void closeDatabase() {
        // getReadableDatabase opens the database if it is closed, so calling this on a closed
        // helper opens it only to close it again; the next get*Database call reopens it.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /******************************************************************************************************************************
     * Update functions added to onUpgrade for existing users *
     ******************************************************************************************************************************/

    // Step 17 -> 18: add walnut, pomegranate, butter and fig
    private void addNutritionFoods(SQLiteDatabase db) {

        // Same four entries, with identical arguments and nutrient ids, as the end of onCreate, so
        // an upgraded file ends with the same foods as a new one. The inserts write isPremium,
        // which addPremiumColumn adds in every chain that starts below 16.
        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.walnut),
                context.getString(R.string.ingredient_walnut), 1, 0, context.getString(R.string.buyingguide_walnut), false, true, 0, 0,
                context.getString(R.string.prepserve_walnut), false, false, false, false, false, true), new long[]{14, 16, 1, 4, 10});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.pomegranate),
                context.getString(R.string.ingredient_pomegranate), 1, 2, context.getString(R.string.buyingguide_pomegranate), false, false, 0, 0,
                context.getString(R.string.prepserve_pomegranate), false, false, false, false, false, true), new long[]{8, 14});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.butter),
                context.getString(R.string.ingredient_butter), 4, 0, context.getString(R.string.buyingguide_butter), false, false, 0, 0,
                context.getString(R.string.prepserve_butter), false, false, false, false, false, true), new long[]{16});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.fig),
                context.getString(R.string.ingredient_fig), 1, 1, context.getString(R.string.buyingguide_fig), false, false, 8, 10,
                context.getString(R.string.prepserve_fig), false, false, false, false, false, true), new long[]{14});
    }

    // Step 16 -> 17: Add prep and serve values to existing installation
    private void updatePrepServe(SQLiteDatabase db) {
        // New prep text for chickpeas and lentils, matched by current localized name; a row whose
        // stored name differs is left unchanged and no error is raised.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " +KEY_PREP_SERVE + "='" + context.getString(R.string.prepserve_chickpeas) + "' " +
                "WHERE " + KEY_NAME + "='" + context.getString(R.string.ingredient_chickpeas) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " +KEY_PREP_SERVE + "='" + context.getString(R.string.prepserve_lentils) + "' " +
                "WHERE " + KEY_NAME + "='" + context.getString(R.string.ingredient_lentils) + "'");
    }

    // Step 15 -> 16: add premium column and new premium foods
    private void addPremiumColumn(SQLiteDatabase db){
        // ADD COLUMN gives existing rows NULL. The UPDATE right after sets 0 because the premium
        // filters compare isPremium <= 0 or 1 and NULL never passes, which would hide every
        // existing food.
        db.execSQL("ALTER TABLE " + IngredientDatabase.TABLE_INGREDIENTS + " ADD COLUMN " + IngredientDatabase.KEY_PREMIUM + " INTEGER");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_PREMIUM + "=0");

        // update organic flags
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_ORGANIC_BUY + "=1 WHERE " + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_kale) + "'");
        // Organic flags for kale and bell pepper are set by current name; a name that does not
        // match changes nothing.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_ORGANIC_BUY + "=0 WHERE " + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_bellpepper) + "'");

        // The new foods are inserted only after the column exists, since
        // insertIngredientWithNutrients writes isPremium; each entry equals one in onCreate,
        // nutrient ids included.
        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.chestnut),
            context.getString(R.string.ingredient_chestnut), 1, 0, context.getString(R.string.buyingguide_chestnut), false, true, 10, 12,
            context.getString(R.string.prepserve_chestnut), false, false, false, false, false, true), new long[]{4, 13, 8, 1});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.couscous),
            context.getString(R.string.ingredient_couscous), 0, 0, context.getString(R.string.buyingguide_couscous), false, false, 0, 0,
            context.getString(R.string.prepserve_couscous), false, false, false, false, false, true), new long[]{14, 13, 7});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.parsnip),
            context.getString(R.string.ingredient_parsnip), 2, 0, context.getString(R.string.buyingguide_parsnip), false, false, 10, 12,
            context.getString(R.string.prepserve_parsnip), false, false, false, false, false, true), new long[]{14, 4, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.plantain),
            context.getString(R.string.ingredient_plantain), 2, 0, context.getString(R.string.buyingguide_plantain), false, false, 0, 0,
            context.getString(R.string.prepserve_plantain), false, false, false, false, false, true), new long[]{14, 3, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.summer_radish),
            context.getString(R.string.ingredient_summerradish), 2, 0, context.getString(R.string.buyingguide_summerradish), false, false, 5, 9,
            context.getString(R.string.prepserve_summerradish), false, false, false, false, false, true), new long[]{14, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.turnip),
            context.getString(R.string.ingredient_turnip), 2, 0, context.getString(R.string.buyingguide_turnip), false, false, 1, 3,
            context.getString(R.string.prepserve_turnip), false, false, false, false, false, true), new long[]{8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.winter_radish),
            context.getString(R.string.ingredient_winterradish), 2, 0, context.getString(R.string.buyingguide_winterradish), false, false, 10, 12,
            context.getString(R.string.prepserve_winterradish), false, false, false, false, false, true), new long[]{14, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.amaranth),
            context.getString(R.string.ingredient_amaranth), 0, 1, context.getString(R.string.buyingguide_amaranth), false, false, 0, 0,
            context.getString(R.string.prepserve_amaranth), false, false, false, false, false, true), new long[]{13, 14, 1, 4, 7});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.black_rice),
            context.getString(R.string.ingredient_blackrice), 0, 1, context.getString(R.string.buyingguide_blackrice), false, false, 0, 0,
            context.getString(R.string.prepserve_blackrice), false, false, false, false, false, true), new long[]{13, 14, 1, 7});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.buckwheat),
            context.getString(R.string.ingredient_buckwheat), 0, 1, context.getString(R.string.buyingguide_buckwheat), false, false, 0, 0,
            context.getString(R.string.prepserve_buckwheat), false, false, false, false, false, true), new long[]{13, 14, 4, 1, 7, 6, 9});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.grapefruit),
            context.getString(R.string.ingredient_grapefruit), 1, 2, context.getString(R.string.buyingguide_grapefruit), false, false, 1, 5,
            context.getString(R.string.prepserve_grapefruit), false, false, false, false, false, true), new long[]{3, 8});

        insertIngredientWithNutrients(db, new Ingredient(context.getResources().getResourceName(R.drawable.goat_milk),
            context.getString(R.string.ingredient_goatmilk), 4, 2, context.getString(R.string.buyingguide_goatmilk), false, true, 0, 0,
            context.getString(R.string.prepserve_goatmilk), false, false, false, false, false, true), new long[]{10, 6, 7, 3});
    }

    // Step 14 -> 15: add mood id to meals table
    private void addMealMoodColumn(SQLiteDatabase db) {

        // Fails if the column already exists, which is why each upgrade path runs this step at
        // most once.
        db.execSQL("ALTER TABLE " + IngredientDatabase.TABLE_MEALS + " ADD COLUMN " + IngredientDatabase.KEY_MEAL_MOOD_ID + " INTEGER");
        // Every meal already stored gets -1, so getAllMealEntriesByMoods with -1 returns them and
        // any real mood id excludes them; new meals take their mood from insertMealEntry.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_MEALS + " SET " + IngredientDatabase.KEY_MEAL_MOOD_ID + "=-1");
    }

    // Step 13 -> 14: update nutrients of existing ingredients and fix seasons
    private void seedNutrientLinks(SQLiteDatabase db) {

        // ADD NUTRIENTS TO INGREDIENTS
        // USING ingredient_nutrients TABLE
        db.execSQL("INSERT INTO " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " (" + IngredientDatabase.KEY_INGREDIENT_ID + ", "
                + IngredientDatabase.KEY_NUTRIENT_ID + ") Values (" + findIngredientId(db, context.getResources()
                .getString(R.string.ingredient_lamb)) + ", " + 1 + ")");

        // Each statement looks up the ingredient id by current name and adds one link to a literal
        // nutrient id. findIngredientId throws when the name has no row, which rolls back the
        // whole upgrade, and a pair already present gains a second row. These rows get no
        // created_at.
        db.execSQL("INSERT INTO " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " (" + IngredientDatabase.KEY_INGREDIENT_ID + ", "
                + IngredientDatabase.KEY_NUTRIENT_ID + ") Values (" + findIngredientId(db, context.getResources()
                .getString(R.string.ingredient_pork)) + ", " + 1 + ")");

        db.execSQL("INSERT INTO " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " (" + IngredientDatabase.KEY_INGREDIENT_ID + ", "
                + IngredientDatabase.KEY_NUTRIENT_ID + ") Values (" + findIngredientId(db, context.getResources()
                .getString(R.string.ingredient_whitefish)) + ", " + 1 + ")");

        db.execSQL("INSERT INTO " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " (" + IngredientDatabase.KEY_INGREDIENT_ID + ", "
                + IngredientDatabase.KEY_NUTRIENT_ID + ") Values (" + findIngredientId(db, context.getResources()
                .getString(R.string.ingredient_flatfish)) + ", " + 1 + ")");

        db.execSQL("INSERT INTO " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " (" + IngredientDatabase.KEY_INGREDIENT_ID + ", "
                + IngredientDatabase.KEY_NUTRIENT_ID + ") Values (" + findIngredientId(db, context.getResources()
                .getString(R.string.ingredient_asparagus)) + ", " + 1 + ")");

        db.execSQL("INSERT INTO " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " (" + IngredientDatabase.KEY_INGREDIENT_ID + ", "
                + IngredientDatabase.KEY_NUTRIENT_ID + ") Values (" + findIngredientId(db, context.getResources()
                .getString(R.string.ingredient_beet)) + ", " + 1 + ")");

        db.execSQL("INSERT INTO " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " (" + IngredientDatabase.KEY_INGREDIENT_ID + ", "
                + IngredientDatabase.KEY_NUTRIENT_ID + ") Values (" + findIngredientId(db, context.getResources()
                .getString(R.string.ingredient_oilyfish)) + ", " + 1 + ")");

        db.execSQL("INSERT INTO " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " (" + IngredientDatabase.KEY_INGREDIENT_ID + ", "
                + IngredientDatabase.KEY_NUTRIENT_ID + ") Values (" + findIngredientId(db, context.getResources()
                .getString(R.string.ingredient_shrimp)) + ", " + 1 + ")");

        // REMOVE NUTRIENTS FROM INGREDIENTS
        // USING ingredient_nutrients TABLE

        db.execSQL("DELETE FROM " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " WHERE " + IngredientDatabase.KEY_INGREDIENT_ID
                + " = " + findIngredientId(db, context.getResources().getString(R.string.ingredient_whiterice)) + " AND "
                + IngredientDatabase.KEY_NUTRIENT_ID + " = " + 1);

        // Each delete removes every link row for the pair, so a single statement also clears
        // duplicates.
        db.execSQL("DELETE FROM " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " WHERE " + IngredientDatabase.KEY_INGREDIENT_ID
                + " = " + findIngredientId(db, context.getResources().getString(R.string.ingredient_brownrice)) + " AND "
                + IngredientDatabase.KEY_NUTRIENT_ID + " = " + 1);

        db.execSQL("DELETE FROM " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " WHERE " + IngredientDatabase.KEY_INGREDIENT_ID
                + " = " + findIngredientId(db, context.getResources().getString(R.string.ingredient_barley)) + " AND "
                + IngredientDatabase.KEY_NUTRIENT_ID + " = " + 1);

        db.execSQL("DELETE FROM " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " WHERE " + IngredientDatabase.KEY_INGREDIENT_ID
                + " = " + findIngredientId(db, context.getResources().getString(R.string.ingredient_bokchoy)) + " AND "
                + IngredientDatabase.KEY_NUTRIENT_ID + " = " + 1);

        db.execSQL("DELETE FROM " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " WHERE " + IngredientDatabase.KEY_INGREDIENT_ID
                + " = " + findIngredientId(db, context.getResources().getString(R.string.ingredient_mushroom)) + " AND "
                + IngredientDatabase.KEY_NUTRIENT_ID + " = " + 1);

        // The second mushroom delete targets a different literal nutrient id; both use the same
        // looked-up ingredient id.
        db.execSQL("DELETE FROM " + IngredientDatabase.TABLE_INGREDIENT_NUTRIENTS + " WHERE " + IngredientDatabase.KEY_INGREDIENT_ID
                + " = " + findIngredientId(db, context.getResources().getString(R.string.ingredient_mushroom)) + " AND "
                + IngredientDatabase.KEY_NUTRIENT_ID + " = " + 11);

        // UPDATE SEASONS of particular foods
        // USING VALUE 1 for JAN, 2 FEB ... 12 December
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_broccoli) + "'");
        // Start and end are set by separate statements on the same name; only rows whose stored
        // name matches the current string change.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 10 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_broccoli) + "'");
        // Every range set here has start not after end, so these foods use the plain in-season
        // test rather than the wrap-around one.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 7 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_carrot) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 12 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_carrot) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cauliflower) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 11 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cauliflower) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_greenpeas) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 9 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_greenpeas) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 7 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_potato) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 12 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_potato) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 8 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_wintersquash) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 12 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_wintersquash) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_nectarine) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 9 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_nectarine) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_peach) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 9 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_peach) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 7 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_plum) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 10 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_plum) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_watermelon) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 9 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_watermelon) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 3 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_asparagus) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_asparagus) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_beet) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 11 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_beet) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 7 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_bellpepper) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 10 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_bellpepper) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cabbage) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 12 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cabbage) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 7 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_celery) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 10 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_celery) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cucumber) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 10 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cucumber) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 7 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_onion) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 10 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_onion) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_blueberry) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 9 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_blueberry) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 3 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_pineapple) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 7 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_pineapple) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 7 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_raspberry) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 9 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_raspberry) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cherry) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 8 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cherry) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 4 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_strawberry) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 7 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_strawberry) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 8 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_eggplant) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 10 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_eggplant) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 6 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_garlic) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 9 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_garlic) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_START + "=" + 9 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_brusselsprouts) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_SEASON_END + "=" + 12 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_brusselsprouts) + "'");

    }

    // Step 12 -> 13: rename default lists and add list descriptions
    private void migrateListDescriptions(SQLiteDatabase db) {

        // changing names of default lists
        db.execSQL("UPDATE lists SET list_resimage='" + context.getResources().getResourceName(R.drawable.status_trylist_checked) + "' WHERE id=2");

        // Names for ids 2, 3 and 4 are set before the descriptions below, whose WHERE clauses
        // match on these new names. The id is written as text, and INTEGER affinity on id makes
        // '2' compare equal to 2.
        db.execSQL("UPDATE lists SET list_name='" + context.getString(R.string.foodlistsfragment_foodtotry) + "' WHERE id='2'");
        db.execSQL("UPDATE lists SET list_name='" + context.getString(R.string.foodlistsfragment_liked) + "' WHERE id='3'");
        db.execSQL("UPDATE lists SET list_name='" + context.getString(R.string.foodlistsfragment_refused) + "' WHERE id='4'");

        // adding description to db and updating description
        db.execSQL("ALTER TABLE " + IngredientDatabase.TABLE_LISTS + " ADD COLUMN " + IngredientDatabase.KEY_LIST_DESCRIPTION + " TEXT");
        // The column is added first and every list, custom ones included, starts with an empty
        // description; the four statements that follow fill in the defaults by name.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_DESCRIPTION + "=''");

        // LIKE without wildcards in the pattern works as an equality that ignores ASCII letter
        // case, so a custom list named like a default also receives that default's description.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_DESCRIPTION + "='" + context.getString(R.string.foodlistsfragment_trylist_description) +
                "' WHERE " + IngredientDatabase.KEY_LIST_NAME + " LIKE '" + context.getString(R.string.foodlistsfragment_foodtotry) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_DESCRIPTION + "='" + context.getString(R.string.foodlistsfragment_tryinglist_description) +
                "' WHERE " + IngredientDatabase.KEY_LIST_NAME + " LIKE '" + context.getString(R.string.foodlistsfragment_refused) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_DESCRIPTION + "='" + context.getString(R.string.foodlistsfragment_triedlist_description) +
                "' WHERE " + IngredientDatabase.KEY_LIST_NAME + " LIKE '" + context.getString(R.string.foodlistsfragment_liked) + "'");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_DESCRIPTION + "='" + context.getString(R.string.foodlistsfragment_watchlist_description) +
                "' WHERE " + IngredientDatabase.KEY_LIST_NAME + " LIKE '" + context.getString(R.string.foodlistsfragment_watchlist) + "'");

    }

    // Step 11 -> 12: remap age categories and rename cottage cheese
    private void migrateAgeCategories(SQLiteDatabase db) {

        // shift age categories down
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 0 + " WHERE "
                + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 1);
        // The shifts run in ascending order so no row moves twice: 1 to 0 runs before 2 to 1, so a
        // row at 2 stops at 1; had 2 to 1 run first, that row would then fall on to 0. Likewise 4
        // to 2 runs after 2 to 1.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 1 + " WHERE "
                + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 2);
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 1 + " WHERE "
                + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 3);
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 2 + " WHERE "
                + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 4);

        // reassign individual ingredients
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 1 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_lentils) + "'");

        // Named overrides run after the bulk shift, so they decide the final category of these
        // foods whatever value the shift left.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 1 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_chickpeas) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 1 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_onion) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 1 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_yogurt) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 0 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_apricot) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 0 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cantaloupe) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 0 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_melon) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 0 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_watermelon) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 2 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_pork) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 2 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cherry) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 2 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_grape) + "'");

        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_AGE_CATEGORY + "=" + 2 + " WHERE "
                + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_raspberry) + "'");

        // Rows named Fresh Cheese, in any ASCII letter case, take the current cottage cheese
        // string.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_cottagecheese) + "' "
                + "WHERE " + IngredientDatabase.KEY_NAME + " LIKE 'Fresh Cheese'");

    }

    // Step 10 -> 11: list images and colors as resource names
    private void migrateListResources(SQLiteDatabase db) {

        // remove list 6
        db.delete(IngredientDatabase.TABLE_LISTS, IngredientDatabase.KEY_ID + " =6", null);

        // list images
        db.execSQL("UPDATE lists SET list_resimage='" + context.getResources().getResourceName(R.drawable.saved_recipes_list_icon) + "' WHERE id=1");
        // Image names are assigned by fixed list id; an id with no row is skipped without error.
        // List 6 was deleted just above, so it is not remapped.
        db.execSQL("UPDATE lists SET list_resimage='" + context.getResources().getResourceName(R.drawable.trylist_list_icon) + "' WHERE id=2");
        db.execSQL("UPDATE lists SET list_resimage='" + context.getResources().getResourceName(R.drawable.status_liked_checked) + "' WHERE id=3");
        db.execSQL("UPDATE lists SET list_resimage='" + context.getResources().getResourceName(R.drawable.status_refused_checked) + "' WHERE id=4");
        db.execSQL("UPDATE lists SET list_resimage='" + context.getResources().getResourceName(R.drawable.status_watchlist_checked) + "' WHERE id=5");

        // switch list color resources
        db.execSQL("UPDATE lists SET list_color='" + context.getResources().getResourceName(R.color.colorPrimaryExtraLight) + "' WHERE list_color='" + context.getResources().getResourceName(R.color.colorTeal) + "'");
        // Each color is remapped by its old resource name for every list holding it, custom lists
        // included. The target names are none of the source names, so no row is remapped twice.
        db.execSQL("UPDATE lists SET list_color='" + context.getResources().getResourceName(R.color.colorPrimaryLight) + "' WHERE list_color='" + context.getResources().getResourceName(R.color.colorGreen) + "'");
        db.execSQL("UPDATE lists SET list_color='" + context.getResources().getResourceName(R.color.colorPrimary) + "' WHERE list_color='" + context.getResources().getResourceName(R.color.colorLime) + "'");
        db.execSQL("UPDATE lists SET list_color='" + context.getResources().getResourceName(R.color.colorLightAccent) + "' WHERE list_color='" + context.getResources().getResourceName(R.color.colorOrange) + "'");
        db.execSQL("UPDATE lists SET list_color='" + context.getResources().getResourceName(R.color.colorAccent) + "' WHERE list_color='" + context.getResources().getResourceName(R.color.colorDeepOrange) + "'");
        db.execSQL("UPDATE lists SET list_color='" + context.getResources().getResourceName(R.color.colorDarkAccent) + "' WHERE list_color='" + context.getResources().getResourceName(R.color.colorPink) + "'");

    }

    // Step 9 -> 10: rename iron-fortified cereal and set list colors as resource names
    private void migrateListColors(SQLiteDatabase db) {
        // The pattern with % on both sides matches any name containing Iron-Fortified, ignoring
        // ASCII letter case, and replaces the whole name with the current localized string.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_INGREDIENTS + " SET " + IngredientDatabase.KEY_NAME + "='" + context.getString(R.string.ingredient_ironfortifiedcereal) + "' " +
                "WHERE " + IngredientDatabase.KEY_NAME + " LIKE '%Iron-Fortified%'");

        // Colors set by list id; id 5 gets none here, and id 6 receives colorDeepOrange, which in
        // longer chains is discarded when migrateListResources deletes list 6.
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_COLOR + "='" + context.getResources().getResourceName(R.color.colorOrange) + "' WHERE id=1");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_COLOR + "='" + context.getResources().getResourceName(R.color.colorTeal) + "' WHERE id=2");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_COLOR + "='" + context.getResources().getResourceName(R.color.colorGreen) + "' WHERE id=3");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_COLOR + "='" + context.getResources().getResourceName(R.color.colorLime) + "' WHERE id=4");
        db.execSQL("UPDATE " + IngredientDatabase.TABLE_LISTS + " SET " + IngredientDatabase.KEY_LIST_COLOR + "='" + context.getResources().getResourceName(R.color.colorDeepOrange) + "' WHERE id=6");

    }

    /******************************************************************************************************************************
     * Helper functions *
     ******************************************************************************************************************************/

    // Getting ingredient id
    private int findIngredientId(SQLiteDatabase db, String ingredientName) {

        // Exact, case-sensitive name match; with several rows of the same name, the first row the
        // cursor returns is used.
        String selectQuery = "SELECT  " + IngredientDatabase.KEY_ID + " FROM " + IngredientDatabase.TABLE_INGREDIENTS +
                " WHERE " + IngredientDatabase.KEY_NAME + " = '" + ingredientName + "'";

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null)
            c.moveToFirst();

        // With no matching row this read throws, which aborts the calling upgrade step and rolls
        // back onUpgrade.
        int id = c.getInt(c.getColumnIndex(IngredientDatabase.KEY_ID));
        c.close();
        return id;


    }

    /**
     * A new SimpleDateFormat per call, since one shared instance holds mutable state and could mix
     * results across threads. The pattern gives four-digit year, month and day, then hour on the
     * 24-hour clock, minute and second in the default time zone; text of this shape sorts in time
     * order.
     */
    private String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }
}
