/*
 * Builds the screen for entering a meal, covering its type, name, notes, mood and date plus a
 * horizontal row of ingredient cards, and saves it as a meal entry. onCreateView must run first:
 * it reads the mealType and date arguments and creates rootView, the adapter and the bitmap cache.
 * Every other method uses that state and would fail on those null fields if called earlier.
 * showIngredients, showAddedMeals, updateDateText and saveMeal are public for the host to call.
 * Card clicks come back through the IngredientCardListener methods, which either open an
 * ingredient's details or ask a CreateMealActivity host to add an ingredient.
 */
package com.brideza.nuttri;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fragment for adding a meal to the users day
 */
public class CreateMealFragment extends Fragment implements IngredientCardListener {
    /**
     * Index of the meal type, also used as the child index of the meal-type radio group.
     */
    private int mealType;
    /**
     * Selected mood id, -1 when none is selected.
     */
    private int mood;

    private View rootView;

    private RecyclerView ingredientsRecycler;
    private ContentCardsAdapter ingredientAdapter;
    private List<Ingredient> ingredients;

    private EditText notesEdit;
    private EditText mealNameEdit;

    private TextView dateText;
    /**
     * Bitmaps keyed by string and weighed in KiB; created in onCreateView and reached by the cards
     * through getBitmap and putBitmap.
     */
    private LruCache<String, Bitmap> imageCache;

    public CreateMealFragment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Bitmap getBitmap(String key) {
        return imageCache.get(key);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_createmeal, container, false);
        Bundle args = getArguments();

        // The value is used directly as a child index of the radio group, so it must lie within
        // its buttons; a missing key gives 0 and checks the first button.
        int mealType = args.getInt("mealType");
        long dateMillis = args.getLong("date");
        RadioGroup mealTypeGroup = rootView.findViewById(R.id.createmeal_radiogroup_mealtype);
        RadioButton b = (RadioButton)mealTypeGroup.getChildAt(mealType);
        b.setChecked(true);
        setMealType(mealType);
        // -1 marks no mood, the same value clearMood sets.
        setMood(-1);

        dateText = rootView.findViewById(R.id.createmeal_mealdate_textview);
        notesEdit = rootView.findViewById(R.id.createmeal_edittext);
        mealNameEdit = rootView.findViewById(R.id.mealname_edittext);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateMillis);
        // Quoted parts are literal text, so the output is the short day name, a comma, the full
        // month name, the day number, a comma and a four-digit year. Locale.ENGLISH keeps those
        // names in English whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EE', ' MMMM d ', ' yyyy", Locale.ENGLISH);
        String printDate = dateFormat.format(c.getTime());
        dateText.setText(printDate);

        // Recyclerview representing the ingredients for this meal
        ingredients = new ArrayList<>();
        ingredientsRecycler = rootView.findViewById(R.id.addingredients_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        ingredientsRecycler.setLayoutManager(layoutManager);
        ingredientAdapter = new ContentCardsAdapter(ingredients, this);
        ingredientsRecycler.setAdapter(ingredientAdapter);

        // Initialise the image cache for storing ingredient and meal image bitmaps
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // maxMemory is in bytes and was divided by 1024 to give KiB, the unit sizeOf uses; with a
        // 256 MiB heap it is 262144 KiB and the cache holds up to 16384 KiB of bitmaps.
        final int cacheSize = maxMemory / 16;

        imageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in KiB, so a 400 by 400 ARGB_8888 bitmap of 640000 bytes
                // counts as 625 against cacheSize.
                return bitmap.getByteCount() / 1024;
            }
        };

        notesEdit.setSelected(false);
        mealNameEdit.setSelected(false);

        return rootView;
    }

    @Override
    public void onHeaderClick(int pos) {
    }

    /**
     * Handles clicks for the items in the list of ingredients
     */
    @Override
    public void onIngredientClicked(int pos, boolean longPress) {
        //Long presses don't do anything
        Ingredient ingredient = ingredientAdapter.getCard(pos);
        // Real ingredients open their detail screen with every field passed as an extra;
        // placeholder cards go to the branch below instead.
        if (!ingredient.isPlaceholder()) {
            Intent intent = new Intent(getContext(), IngredientActivity.class);
            intent.putExtra("ResourceId", ingredient.getResourceId());
            intent.putExtra("id", ingredient.getId());
            intent.putExtra("Title", ingredient.getTitle());
            intent.putExtra("Type", ingredient.getType());
            intent.putExtra("BuyingTip", ingredient.getBuyingTip());
            intent.putExtra("GoOrganic", ingredient.isGoOrganic());
            intent.putExtra("Allergen", ingredient.getAllergen());
            intent.putExtra("isFoodToTry", ingredient.isFoodToTry());
            intent.putExtra("isLiked", ingredient.isLiked());
            intent.putExtra("isRefused", ingredient.isRefused());
            intent.putExtra("isWatchlist", ingredient.isWatchlist());

            int startMonth = ingredient.getSeasonStart();
            int endMonth = ingredient.getSeasonEnd();
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            // Calendar.MONTH is 0-based, so +1 gives 1 for January, the scale the season test
            // below uses.
            int month = calendar.get(Calendar.MONTH) + 1;
            // A season that wraps past December, such as start 11 and end 2, counts from its start
            // month through its end month.
            boolean inseason = startMonth <= endMonth ? startMonth <= month && endMonth >= month : startMonth <= month || endMonth >= month;
            intent.putExtra("inseason", inseason);
            intent.putExtra("prepserve", ingredient.getPrepServe());

            startActivity(intent);
        } else if (ingredient.getType() == -2) {
            // Placeholder card for adding an ingredient
            FragmentActivity callingA = getActivity();
            // Other placeholder types fall through and the click is ignored; the add request is
            // only sent when the host is a CreateMealActivity.
            if (callingA instanceof CreateMealActivity) {
                ((CreateMealActivity) callingA).addMealIngredient(null);
            }
        }
    }

    /**
     * Looks up the radio button matching the current meal type
     */
    public void selectMealTypeButton(RadioButton mealTypeButton) {
        switch(getMealType()) {
            case 0:
                mealTypeButton = rootView.findViewById(R.id.createmeal_radiobutton_breakfast);
                break;
            case 1:
                mealTypeButton = rootView.findViewById(R.id.createmeal_radiobutton_amsnack);
                break;
            case 2:
                mealTypeButton = rootView.findViewById(R.id.createmeal_radiobutton_lunch);
                break;
            case 3:
                mealTypeButton = rootView.findViewById(R.id.createmeal_radiobutton_pmsnack);
                break;
            case 4:
                mealTypeButton = rootView.findViewById(R.id.createmeal_radiobutton_dinner);
                break;
        }
    }

    @Override
    public void putBitmap(String url, Bitmap image) {
        // An existing entry for the url is kept rather than replaced; the lookup also marks it
        // most recently used, as LruCache.get does.
        if (getBitmap(url) == null) {
            imageCache.put(url, image);
        }
    }

    /**
     * showIngredients and showAddedMeals differ only in whether a non-empty list goes to addCards
     * or resetCards; in both, an empty list clears all cards and shows the instructions.
     */
    public void showIngredients(List<Ingredient> ingredientList) {
        // Lets the user know if there are no ingredients so they can be added
        TextView addMealTextView      = (TextView) rootView.findViewById(R.id.createmeal_textview_addingredients);
        TextView addMealsTextView     = (TextView) rootView.findViewById(R.id.createmeal_textview_addmeals);
        View mealLayout               = rootView.findViewById(R.id.createmeal_meal_layout);

        // Show the recycler view if there are ingredients
        if (ingredientList.size() != 0) {
            ingredientAdapter.addCards(getContext(), ingredientList);
            addMealTextView.setVisibility(View.GONE);
            addMealsTextView.setVisibility(View.GONE);
            mealLayout.setVisibility(View.VISIBLE);
        } else { // Otherwise display instructions for adding ingredients
            ingredientAdapter.clearCards();
            addMealTextView.setVisibility(View.VISIBLE);
            addMealsTextView.setVisibility(View.VISIBLE);
            mealLayout.setVisibility(View.GONE);
        }
    }

    public void showAddedMeals(List<Ingredient> ingredientList) {
        // Lets the user know if there are no ingredients so they can be added
        TextView addMealTextView      = (TextView) rootView.findViewById(R.id.createmeal_textview_addingredients);
        TextView addMealsTextView     = (TextView) rootView.findViewById(R.id.createmeal_textview_addmeals);
        View mealLayout               = rootView.findViewById(R.id.createmeal_meal_layout);

        // Show the recycler view if there are ingredients
        if (ingredientList.size() != 0) {
            ingredientAdapter.resetCards(getContext(), ingredientList);
            addMealTextView.setVisibility(View.GONE);
            addMealsTextView.setVisibility(View.GONE);
            mealLayout.setVisibility(View.VISIBLE);
        } else { // Otherwise display instructions for adding ingredients
            ingredientAdapter.clearCards();
            addMealTextView.setVisibility(View.VISIBLE);
            addMealsTextView.setVisibility(View.VISIBLE);
            mealLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Method for adding a meal to the database
     */
    public boolean saveMeal(Calendar calendarDate) {
        // Store the meal in the database
        MealPlanEntry newMeal = new MealPlanEntry();

        // Strip the time so only the date is stored with the entry
        calendarDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarDate.set(Calendar.MINUTE, 0);
        calendarDate.set(Calendar.SECOND, 0);

        newMeal.setTitle(notesEdit.getText().toString());
        // The caller's Calendar is changed in place, so its hour, minute and second stay zero
        // after this call, and the stored timestamp is that adjusted time.
        newMeal.setTimestamp(calendarDate.getTimeInMillis());
        newMeal.setMealType(mealType);
        newMeal.setNotes(mealNameEdit.getText().toString());
        newMeal.setMoodId(mood);

        // Ids follow the adapter's card order; an empty adapter gives an empty array, and the save
        // is then skipped below.
        long[] ingredientIds = new long[ingredientAdapter.getCards().size()];
        for (int i = 0; i < ingredientAdapter.getCards().size(); i++) {
            ingredientIds[i] = ingredientAdapter.getCard(i).getId();
        }

        //Don't add if saved without any ingredients
        if (ingredientIds.length != 0) {
            // A database helper is opened for this one insert and closed straight after; the
            // result is true only when insertMealEntry returns a non-zero value.
            IngredientDatabase db = new IngredientDatabase(getContext());
            long ret = db.insertMealEntry(newMeal, ingredientIds);
            db.closeDatabase();
            return ret != 0;
        }

        // With no cards nothing is written and false is returned, the same result as a failed
        // insert.
        return false;
    }

    /**
     * Update the date title of the dialog
     */
    public void updateDateText(Calendar calendarDate) {
        // Same format as in onCreateView, so the date text keeps one form when the date changes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EE', ' MMMM d ', ' yyyy", Locale.ENGLISH);
        String printDate = dateFormat.format(calendarDate.getTime());
        dateText.setText(printDate);
    }

    public List<Ingredient> getIngredients() {
        return ingredientAdapter.getCards();
    }

    public int getMealType() {
        return mealType;
    }

    public void clearMood() {
        // Clears the visible choice and the stored mood together so the two cannot disagree.
        RadioGroup moodRadioGroup = rootView.findViewById(R.id.createmeal_radiogroup_mood);
        moodRadioGroup.clearCheck();
        mood = -1;
    }

    public void setMealType(int type) {
        mealType = type;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }
}
