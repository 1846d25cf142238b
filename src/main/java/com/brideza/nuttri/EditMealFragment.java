/*
 * Edits a stored meal: the meal id from the fragment arguments is loaded on a background task, and
 * the result fills the notes, name, date, meal type, mood and a horizontal row of ingredient
 * cards. The host activity changes the meal through the setters and methods here, then calls
 * saveMeal or deleteMeal to write to IngredientDatabase. The mealDateMillis, mealType and mood
 * fields, together with the cards held by ingredientAdapter, are the state that saveMeal writes
 * back. Ingredient card images are kept in an LRU cache that the adapter reaches through the
 * IngredientCardListener methods getBitmap and putBitmap. onCreateView must run before any other
 * method, because rootView, the adapter and the cache are all created there.
 */
package com.brideza.nuttri;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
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
 * Acts as the IngredientCardListener for its own adapter, so card clicks and image cache lookups
 * come back to this fragment.
 */
public class EditMealFragment extends Fragment implements IngredientCardListener {
    private View rootView;
    private TextView dateTextView;
    private EditText notesEditText, mealNameEditText;
    private RadioGroup mealTypeRadioGroup;
    private RecyclerView ingredientsRecyclerView;
    private List<Ingredient> ingredients;
    private ContentCardsAdapter ingredientAdapter;
    /**
     * Epoch milliseconds of the meal date. LoadMealTask and setMealDate set it, the date picker
     * starts from it, and saveMeal stores it.
     */
    private long mealDateMillis;
    /**
     * Keyed by string, with entry sizes counted in kilobytes to match the capacity computed in
     * onCreateView.
     */
    private LruCache<String, Bitmap> imageCache;
    /**
     * mealType is used as a child index of the meal type radio group. A mood of -1 means no mood
     * is chosen, because only values above -1 check a mood button.
     */
    private int mealType, mood;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so all
     * setup happens in onCreateView instead.
     */
    public EditMealFragment() {
        // Constructor
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Bitmap getBitmap(String key) {
        // Returns null on a cache miss. It can only be called after onCreateView has built the
        // cache.
        return imageCache.get(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_editmeal, container, false);
        // Bundle.getLong returns 0 when the key is absent, so a missing mealId loads meal 0.
        long mealId = this.getArguments().getLong("mealId");
        ingredients = new ArrayList<>();

        mealTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.createmeal_radiogroup_mealtype);
        dateTextView = (TextView) rootView.findViewById(R.id.editmeal_mealdate_textview);
        notesEditText = (EditText) rootView.findViewById(R.id.editmeal_edittext);
        mealNameEditText = (EditText) rootView.findViewById(R.id.mealname_edittext);

        ingredientsRecyclerView = (RecyclerView) rootView.findViewById(R.id.addingredients_recyclerview);
        ingredientsRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts on an empty list and is filled later by updateIngredients once
        // LoadMealTask finishes.
        ingredientAdapter = new ContentCardsAdapter(ingredients, this);
        ingredientsRecyclerView.setAdapter(ingredientAdapter);

        // Initialize cache for bitmap images
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        // The cache gets one sixteenth of the heap limit, in KB. For example, a 256 MB limit is
        // 262144 KB, giving a 16384 KB cache.
        final int cacheSize = maxMemory / 16;
        imageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Reports each bitmap in KB, using integer division, so it matches the unit of
                // cacheSize. A 200 by 200 ARGB_8888 bitmap is 160000 bytes, counted as 156.
                return bitmap.getByteCount() / 1024;
            }
        };

        // The view is returned before the meal has loaded, and its fields stay empty until
        // onPostExecute fills them.
        new LoadMealTask().execute(mealId);

        return rootView;
    }

    /**
     * Header clicks are ignored on this screen.
     */
    @Override
    public void onHeaderClick(int position) {
    }

    // Ingredient card is clicked
    @Override
    public void onIngredientClicked(int position, boolean isFromCache) {
        // The isFromCache flag is not used here; only the card at the clicked position matters.
        Ingredient ingredient = ingredientAdapter.getCard(position);

        // Check if card is a placeholder card
        if (!ingredient.isPlaceholder()) {
            Intent intent = new Intent(this.getContext(), IngredientActivity.class);
            // Every field IngredientActivity shows is passed as an extra, so the extra keys must
            // match the ones that activity reads.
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

            // Ingredient is in season if the current month falls within its season
            int startMonth = ingredient.getSeasonStart();
            int endMonth = ingredient.getSeasonEnd();
            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            // Calendar.MONTH is zero-based, so 1 is added to match a season range of 1 to 12. The
            // check is inclusive at both ends, and a season that wraps past December, such as start
            // 11 and end 2, counts from November through February.
            int currentMonth = cal.get(Calendar.MONTH) + 1;
            boolean inSeason = false;

            // In a non-wrapping season, start 3 and end 6 with the current month 5 gives 3 <= 5
            // and 6 >= 5, so it is in season, while month 8 is not. In a wrapping season, start 10
            // and end 3 with month 1 fails 10 <= 1 but passes 3 >= 1, so it is in season.
            if (startMonth <= endMonth ? startMonth <= currentMonth && endMonth >= currentMonth : startMonth <= currentMonth || endMonth >= currentMonth) {
                inSeason = true;
            }

            intent.putExtra("inseason", inSeason);
            intent.putExtra("prepserve", ingredient.getPrepServe());
            this.startActivity(intent);

        } else if (ingredient.getType() == -2) {
            // Placeholder card for adding an ingredient
            FragmentActivity activity = this.getActivity();
            // The add request only goes through when the host is EditMealActivity; under any other
            // host the placeholder click does nothing.
            if (activity instanceof EditMealActivity)
                ((EditMealActivity) activity).addMealIngredient(null);
        }
    }

    /**
     * Finds the radio button for the current meal type: 0 is breakfast, 1 amsnack, 2 lunch, 3
     * pmsnack and 4 dinner. Any other value leaves button as it was passed.
     */
    public void checkMealTypeButton(RadioButton button) {
        int mealType = getMealType();

        switch (mealType) {
            case 0:
                button = (RadioButton) rootView.findViewById(R.id.createmeal_radiobutton_breakfast);
                break;
            case 1:
                button = (RadioButton) rootView.findViewById(R.id.createmeal_radiobutton_amsnack);
                break;
            case 2:
                button = (RadioButton) rootView.findViewById(R.id.createmeal_radiobutton_lunch);
                break;
            case 3:
                button = (RadioButton) rootView.findViewById(R.id.createmeal_radiobutton_pmsnack);
                break;
            case 4:
                button = (RadioButton) rootView.findViewById(R.id.createmeal_radiobutton_dinner);
                break;
        }
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        // The first bitmap stored under a key is kept, and later puts for the same key are
        // ignored. The get also marks that entry as recently used.
        if (getBitmap(key) == null) {
            imageCache.put(key, bitmap);
        }
    }

    /**
     * Appends the given foods to the existing cards through addCards, whereas updateIngredients
     * replaces them. An empty list clears every card and shows the add-ingredients prompt again.
     */
    public void showIngredients(List<Ingredient> addedFoods) {
        // Select views related to the meal info
        TextView addIngredientsTextView = (TextView) rootView.findViewById(R.id.createmeal_textview_addingredients);
        View mealInfoLayout = rootView.findViewById(R.id.createmeal_meal_layout);

        // If ingredients have been added, swap button view for meal info view
        if (addedFoods.size() != 0) {
            ingredientAdapter.addCards(this.getContext(), addedFoods);
            addIngredientsTextView.setVisibility(View.GONE);
            mealInfoLayout.setVisibility(View.VISIBLE);
        } else {
            ingredientAdapter.clearCards();
            addIngredientsTextView.setVisibility(View.VISIBLE);
            mealInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the meal; the result is true only when deleteMeal reports at least one row affected.
     */
    public boolean deleteMeal(long i) {
        boolean deleted = true;

        // Uses the application context, so the database helper does not hold on to the fragment's
        // activity.
        IngredientDatabase database = new IngredientDatabase(this.getContext().getApplicationContext());

        // Zero or negative affected rows count as a failed delete.
        if(database.deleteMeal(i) <= 0) {
            deleted = false;
        }
        database.closeDatabase();

        return deleted;
    }

    public void setMealDate(Calendar cal) {
        // Stores the chosen date for saveMeal. The label always uses English day and month names
        // with literal comma separators, whatever the device locale.
        mealDateMillis = cal.getTimeInMillis();
        String dateString = new SimpleDateFormat("EE', ' MMMM d ', ' yyyy", Locale.ENGLISH).format(cal.getTime());
        dateTextView.setText(dateString);
    }

    public void updateIngredients(List<Ingredient> addedFoods) {
        // Select views related to the meal info
        TextView addIngredientsTextView = (TextView) rootView.findViewById(R.id.createmeal_textview_addingredients);
        View mealInfoLayout = rootView.findViewById(R.id.createmeal_meal_layout);

        // If ingredients have been added, swap button view for meal info view
        if (addedFoods.size() != 0) {
            // resetCards replaces the whole card list, which suits loading a saved meal, whereas
            // showIngredients adds to the list.
            ingredientAdapter.resetCards(this.getContext(), addedFoods);
            addIngredientsTextView.setVisibility(View.GONE);
            mealInfoLayout.setVisibility(View.VISIBLE);
        } else {
            ingredientAdapter.clearCards();
            addIngredientsTextView.setVisibility(View.VISIBLE);
            mealInfoLayout.setVisibility(View.GONE);
        }
    }

    /* Save the meal to the database */
    public boolean saveMeal() {
        // Collects the ingredient ids in the order the cards appear in the adapter.
        int size = ingredientAdapter.getCards().size(); // Get ingredients count
        long[] ingredients = new long[size];

        for (int i = 0; i < size; i++) {
            ingredients[i] = ingredientAdapter.getCard(i).getId();
        }

        // A meal with no ingredients is never written, and the method returns false.
        if (ingredients.length != 0) {
            int rows = 0;
            // The update uses the mealId from the arguments plus the current date, notes, type,
            // ingredient ids, name and mood, where mood is -1 when none is chosen.
            IngredientDatabase database = new IngredientDatabase(this.getContext());
            // Store edited meal
            rows = database.updateMeal(this.getArguments().getLong("mealId"), mealDateMillis, notesEditText.getText().toString(),
                    mealType, ingredients, mealNameEditText.getText().toString(), mood);
            database.closeDatabase();

            // Success means at least one row was updated.
            if (rows > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Ingredient> getIngredients() {
        // Return list of added ingredients
        return ingredientAdapter.getCards();
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public int getMealType() {
        return mealType;
    }

    public void setMealType(int type) {
        mealType = type;
    }

    /**
     * Starts the picker at the current meal date under the key date. It needs the fragment to be
     * attached to a FragmentActivity.
     */
    public void showDatePicker() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putLong("date", mealDateMillis);
        datePickerFragment.setArguments(args);
        datePickerFragment.show(this.getActivity().getSupportFragmentManager(), "datePicker");
    }

    /**
     * Unchecks every mood button and sets mood to -1, the same value that LoadMealTask treats as
     * no mood.
     */
    public void clearMood() {
        ((RadioGroup) rootView.findViewById(R.id.editmeal_radiogroup_mood)).clearCheck();
        mood = -1;
    }

    /**
     * Runs in three steps: onPreExecute opens the database on the main thread, doInBackground
     * reads the meal and its ingredients off it, and onPostExecute fills the views back on the
     * main thread. If loading fails, the views stay empty.
     */
    class LoadMealTask extends AsyncTask<Long, Void, Boolean> {

        /**
         * Created in onPreExecute, so it already exists when doInBackground runs.
         */
        private IngredientDatabase database;
        /**
         * Hides the fragment's ingredients field; it holds the query result until
         * updateIngredients hands it to the adapter.
         */
        private List<Ingredient> ingredients;
        private MealPlanEntry meal;

        @Override
        protected Boolean doInBackground(Long... ids) {
            try {
                // Retrieve corresponding record for the selected meal
                meal = database.getMealEntry(ids[0]);

                // Both queries use ids[0], the mealId passed to execute.
                ingredients = database.getAllIngredientsInMeal(ids[0]);
            } catch (Exception e) {
                // On any exception the database is closed and false is returned, so onPostExecute
                // leaves every view unchanged.
                database.close();
                return false;
            }

            database.closeDatabase();

            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ingredients = new ArrayList<>();
            database = new IngredientDatabase(getContext());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Views are only filled when both queries succeeded.
            if (result) {
                String dateString;

                // Set notes and meal names
                notesEditText.setText(meal.getTitle());
                mealNameEditText.setText(meal.getNotes());

                // Retrieve meal date
                mealDateMillis = meal.getTimestamp();
                Calendar cal = Calendar.getInstance();
                // The stored timestamp is turned back into a Calendar in the default time zone, so
                // the label shows the local date.
                cal.setTimeInMillis(mealDateMillis);
                dateString = new SimpleDateFormat("EE', ' MMMM d ', ' yyyy", Locale.ENGLISH).format(cal.getTime());
                dateTextView.setText(dateString);

                // Retrieve and set meal type
                setMealType(meal.getMealType());
                ((RadioButton) mealTypeRadioGroup.getChildAt(meal.getMealType())).setChecked(true);

                // Meal type and mood are both used as child indexes of their radio groups, so the
                // order of buttons in the layout must match the stored numbers.
                int mealMood = meal.getMoodId();

                // Set mood of the meal
                if (mealMood > -1) {
                    // Only a mood of 0 or above checks a button; -1 leaves the group empty.
                    RadioGroup moodRadioGroup = (RadioGroup) rootView.findViewById(R.id.editmeal_radiogroup_mood);
                    RadioButton moodRadioButton = (RadioButton) moodRadioGroup.getChildAt(mealMood);
                    moodRadioButton.setChecked(true);
                }

                // The mood is stored even when it is -1, so a later saveMeal writes back the
                // loaded value unchanged.
                setMood(mealMood);

                // Bind loaded ingredients to the adapter
                updateIngredients(ingredients);

                // Clears the selected state of the notes field after its text is set.
                notesEditText.setSelected(false);
            }
        }
    }
}
