/*
 * Hosts an EditMealFragment for the meal whose id arrives as "mealId" and forwards almost every
 * user action to it. Layout click handlers, the date picker and the two dialog listeners each look
 * up the fragment by its container id and call into it. Ingredients come in two ways: copied from
 * chosen existing meals by a background task, or picked in the ingredient dialog, where any ticked
 * custom names are first inserted into the database. Saving, or deleting after confirmation,
 * finishes with RESULT_OK. Two static helpers take a context so other screens can reuse the picker
 * and the custom-ingredient insert.
 */
package com.brideza.nuttri;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditMealActivity extends AppCompatActivity implements AllIngredientsDialogFragment.MealIngredientsDialogListener, ExistingMealsDialogFragment.ExistingMealsDialogListener, DatePickerDialog.OnDateSetListener
{
    private Toolbar toolbar;

    /**
     * Which mood button is on: -1 none, 0 loved, 1 meh, 2 hated. It begins at -1 on each creation
     * and is not read from the fragment.
     */
    private int mood = -1;

    /**
     * Finishes with RESULT_OK only when the fragment reports true for deleteMeal on this meal
     * id. Otherwise it returns false and the screen stays open.
     */
    private boolean deleteMeal()
    {
        boolean deletedMeal = false;
        Intent i = getIntent();

        EditMealFragment fragment = (EditMealFragment) getSupportFragmentManager().findFragmentById(R.id.editmeal_fragment);
        // A missing extra gives id 0, which is still passed to the fragment's delete.
        long id = i.getLongExtra("mealId", 0);

        if(fragment != null && fragment.deleteMeal(id))
        {
            setResult(Activity.RESULT_OK);
            deletedMeal = true;
            finish();
        }


        return deletedMeal;
    }

    /**
     * An empty selection starts no task, so the fragment's ingredients stay as they are.
     */
    @Override
    public void onExistingMealsSelected(DialogFragment dialog, List<MealSelection> mealSelections)
    {
        ArrayList<Integer> selectedMealIds = new ArrayList<Integer>();

        for(MealSelection selection : mealSelections)
        {
            selectedMealIds.add(selection.getMealId());
        }

        if(selectedMealIds.size() > 0)
        {
            new MealLoaderTask(selectedMealIds).execute();
        }

    }

    /**
     * Loads the ingredients of several meals off the UI thread and hands the combined list to the
     * fragment. The list and database are created in onPreExecute on the UI thread, filled in
     * doInBackground, and delivered in onPostExecute only if loading succeeded. As an inner class
     * it reaches the activity's fragment manager through the outer instance.
     */
    class MealLoaderTask extends AsyncTask<Void, Void, Boolean>
    {
        private List<Ingredient> loadedFoods;
        private IngredientDatabase database;
        private ArrayList<Integer> mealIds = new ArrayList<Integer>();

        public MealLoaderTask(ArrayList<Integer> meals)
        {
            // The ids are copied, so later changes to the caller's list do not affect this task.
            mealIds.addAll(meals);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            loadedFoods = new ArrayList<Ingredient>();
            database = new IngredientDatabase(EditMealActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... args)
        {
            try
            {
                for(int i = 0; i < mealIds.size(); i++)
                {
                    // Each meal's ingredients are appended in selection order without removing
                    // duplicates. An ingredient in two chosen meals appears twice.
                    loadedFoods.addAll(database.getAllIngredientsInMeal(mealIds.get(i)));
                }
            } catch(Exception e)
            {
                return false;
            }

            database.closeDatabase();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            // On a failed load the fragment is left untouched and nothing is shown.
            if(result)
            {
                EditMealFragment fragment = (EditMealFragment)getSupportFragmentManager().findFragmentById(R.id.editmeal_fragment);
                if(fragment != null)
                {
                    fragment.showIngredients(loadedFoods);
                }
            }
        }
    }

    @Override
    public void onMealIngredientsSelected
            (DialogFragment dialog, List<Ingredient> loadedIngredients,
             List<SelectableIngredient> ingredientChoices)
    {
        // The custom inserts must happen first so their new rows are already at the front of the
        // list the fragment receives.
        addCustomIngredients(this, loadedIngredients, ingredientChoices);

        EditMealFragment fragment = (EditMealFragment) getSupportFragmentManager().findFragmentById(R.id.editmeal_fragment);
        fragment.updateIngredients(loadedIngredients);
    }

    /**
     * Any custom ingredient the user ticked is first inserted as a new placeholder food with type
     * -1. It is then put at the front of the list; create and edit screens share this.
     */
    static void addCustomIngredients
            (Context context, List<Ingredient> loadedIngredients,
             List<SelectableIngredient> ingredientChoices)
    {
        // One writable handle serves every insert in the loop and is closed once after it.
        IngredientDatabase database = new IngredientDatabase(context);
        SQLiteDatabase db = database.getWritableDatabase();

        for(SelectableIngredient choice : ingredientChoices)
        {
            if(choice.isChecked())
            {
                // Each custom name becomes a placeholder image with type -1, an empty tip and all
                // four flags false; the food-to-try screen builds the same entry but with the
                // first flag true.
                Ingredient f = new Ingredient(context.getResources().getResourceName(R.drawable.placeholder), choice.getIngredientName(), -1, "", false, false, false, false);
                long mealId = database.insertIngredient(db, f);

                // A returned id of -1 is treated as a failed insert, and that name is silently
                // dropped.
                if(mealId != -1)
                {
                    f.setId((int)mealId);

                    // Each success is inserted at index 0, so ticked choices end up in reverse
                    // order. Ticking A then B gives B, A, followed by the existing ingredients.
                    loadedIngredients.add(0, f);
                }
            }
        }

        database.closeDatabase();
    }

    public void addMeal(View view)
    {
        DialogFragment dialog = new ExistingMealsDialogFragment();

        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Sends the fragment's current ingredients so the dialog receives their ids under "idList".
     */
    public void addMealIngredient(View view)
    {
        EditMealFragment mealFragment = (EditMealFragment) getSupportFragmentManager().findFragmentById(R.id.editmeal_fragment);
        showIngredientsDialog(this, mealFragment.getIngredients());
    }

    /**
     * Shows the ingredient picker of the create and edit screens.
     */
    static void showIngredientsDialog(AppCompatActivity activity, List<Ingredient> ingredients)
    {
        ArrayList<Integer> currentIngredients = new ArrayList<Integer>();

        for(Ingredient food : ingredients)
        {
            currentIngredients.add(food.getId());
        }

        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("idList", currentIngredients);

        DialogFragment dialog = new AllIngredientsDialogFragment();
        dialog.setArguments(bundle);

        dialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Only the date text view is handled here; any other view id does nothing.
     */
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.editmeal_mealdate_textview:
                EditMealFragment fragment = (EditMealFragment) getSupportFragmentManager().findFragmentById(R.id.editmeal_fragment);
                fragment.showDatePicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editmeal);
        // Defaults to 0 when missing; the fragment receives it as its "mealId" argument.
        long mealId = getIntent().getLongExtra("mealId", 0);

        Bundle bundle = new Bundle();
        bundle.putLong("mealId", mealId);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment myFragment = new EditMealFragment();
        myFragment.setArguments(bundle);

        // A recreated screen already has its restored fragment.
        if(savedInstanceState == null)
            fragmentTransaction.add(R.id.editmeal_fragment, myFragment);

        fragmentTransaction.commit();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Toggle for the three mood buttons, mirrored into the fragment. Example: with mood 0, tapping
     * loved sets -1 and calls clearMood; tapping hated instead sets 2 and calls setMood(2). If the
     * fragment is missing, mood is not changed.
     */
    public void onMoodRadioButtonClick(View v)
    {
        EditMealFragment fragment = (EditMealFragment) getSupportFragmentManager().findFragmentById(R.id.editmeal_fragment);

        if(fragment != null)
        {
            switch(v.getId())
            {
                case R.id.editmeal_radiogroup_mood_lovedit:
                    if(mood == 0)
                    {
                        mood = -1;
                        fragment.clearMood();
                    }
                    else
                    {
                        mood = 0;
                        fragment.setMood(mood);
                    }
                    break;
                case R.id.editmeal_radiogroup_mood_hatedit:
                    if(mood == 2)
                    {
                        mood = -1;
                        fragment.clearMood();
                    }
                    else
                    {
                        mood = 2;
                        fragment.setMood(mood);
                    }
                    break;
                case R.id.editmeal_radiogroup_mood_meh:
                    if(mood == 1)
                    {
                        mood = -1;
                        fragment.clearMood();
                    }
                    else
                    {
                        mood = 1;
                        fragment.setMood(mood);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_editmeal, menu);

        return true;
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so month is passed on unchanged. The
     * time of day stays at the current time from getInstance.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        /*
            Convert what we got from the date picker into a calendar instance so we set the date
            in the fragment.
         */

        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        EditMealFragment fragment = (EditMealFragment) getSupportFragmentManager().findFragmentById(R.id.editmeal_fragment);
        fragment.setMealDate(c);
    }

    /**
     * The tapped button is checked in the fragment before its id is mapped to meal types 0 to 4.
     * An unmapped id returns after the check without setting a type.
     */
    public void onRadioButtonClick(View v)
    {
        EditMealFragment fragment = (EditMealFragment) getSupportFragmentManager().findFragmentById(R.id.editmeal_fragment);

        if(fragment != null)
        {
            fragment.checkMealTypeButton((RadioButton)v);

            int mealType;

            switch(v.getId())
            {
                case R.id.createmeal_radiobutton_breakfast:
                    mealType = 0;
                    break;
                case R.id.createmeal_radiobutton_amsnack:
                    mealType = 1;
                    break;
                case R.id.createmeal_radiobutton_lunch:
                    mealType = 2;
                    break;
                case R.id.createmeal_radiobutton_pmsnack:
                    mealType = 3;
                    break;
                case R.id.createmeal_radiobutton_dinner:
                    mealType = 4;
                    break;
                default:
                    return;
            }

            fragment.setMealType(mealType);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent i = getIntent();
        EditMealFragment fragment = (EditMealFragment) getSupportFragmentManager().findFragmentById(R.id.editmeal_fragment);

        switch (item.getItemId())
        {
            case R.id.editMeal:
                // If saveMeal fails, false is returned and the screen stays open so the user can
                // correct the meal.
                if(fragment.saveMeal())
                {
                    setResult(Activity.RESULT_OK);
                    finish();

                    return true;
                }
                else
                {
                    return false;
                }
            case R.id.deleteMeal:
                // Deletion waits for the positive button. Cancel only dismisses the dialog, and
                // this case returns true at once, before the user answers.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.dialogfragment_deletemeal_description);
                builder.setPositiveButton(R.string.dialogfragment_deletemeal_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EditMealActivity.this.deleteMeal();
                    }
                });
                builder.setNegativeButton(R.string.dialogfragment_deletemeal_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
