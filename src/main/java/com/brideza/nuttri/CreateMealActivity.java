/*
 * Builds a meal for a date taken from the "date" extra and a type from "mealType", both handed to
 * the hosted CreateMealFragment as arguments. The activity keeps only the meal date and the picked
 * mood; ingredients, meal type, date text and saving live in the fragment, which every handler
 * reaches through getFragment(). Ingredients come from earlier meals, loaded on a background task,
 * or from the ingredient picker. After a successful save the result is RESULT_OK, and the screen
 * closes directly or through rateLater, rateNow or declineRating.
 */
package com.brideza.nuttri;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for adding a meal. It hosts CreateMealFragment and forwards dialog, radio and menu events
 * to it, the way EditMealActivity does for an existing meal.
 */
public class CreateMealActivity extends AppCompatActivity implements AllIngredientsDialogFragment.MealIngredientsDialogListener, ExistingMealsDialogFragment.ExistingMealsDialogListener, DatePickerDialog.OnDateSetListener
{
    /**
     * The date the meal is saved under; a date pick changes only its year, month and day, so it
     * keeps the time of day it started with.
     */
    private Calendar mealDate;

    /**
     * -1 means no mood. 0 is loved, 1 is meh and 2 is hated.
     */
    private int mood = -1;

    /**
     * Looks the fragment up by container id on each call, so it returns null before the add
     * transaction has run or after the fragment is gone.
     */
    private CreateMealFragment getFragment()
    {
        return (CreateMealFragment) getSupportFragmentManager().findFragmentById(R.id.createmeal_fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_createmeal);
        mealDate = Calendar.getInstance();
        // Without a "date" extra the default is the current time.
        mealDate.setTimeInMillis(getIntent().getLongExtra("date", mealDate.getTimeInMillis()));

        Bundle bundle = new Bundle();
        bundle.putLong("date", mealDate.getTimeInMillis());
        // A missing "mealType" gives 0, the value onRadioButtonClick uses for breakfast.
        bundle.putInt("mealType", getIntent().getIntExtra("mealType", 0));

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment myFragment = new CreateMealFragment();
        myFragment.setArguments(bundle);
        // A recreated screen already has its restored fragment.
        if(savedInstanceState == null)
            fragmentTransaction.add(R.id.createmeal_fragment, myFragment);
        // The commit runs asynchronously, so getFragment() may not find the new fragment until the
        // transaction executes.
        fragmentTransaction.commit();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Loads the ingredients of the meals picked in the dialog in the background and adds them to
     * the meal. An empty selection starts no task.
     */
    @Override
    public void onExistingMealsSelected(DialogFragment dialog, final List<MealSelection> mealSelections)
    {
        if(mealSelections.size() > 0)
        {
            new AsyncTask<Void, Void, List<Ingredient>>() {
                @Override
                protected List<Ingredient> doInBackground(Void... args)
                {
                    // Opens its own database handle on the worker thread and closes it once the
                    // ingredients of every selected meal are read.
                    IngredientDatabase database = new IngredientDatabase(CreateMealActivity.this);
                    List<Ingredient> loadedFoods = new ArrayList<Ingredient>();
                    for(MealSelection selection : mealSelections)
                    {
                        // addAll keeps every copy, so an ingredient found in two selected meals
                        // appears twice in the list passed on.
                        loadedFoods.addAll(database.getAllIngredientsInMeal(selection.getMealId()));
                    }
                    database.closeDatabase();
                    return loadedFoods;
                }

                @Override
                protected void onPostExecute(List<Ingredient> loadedFoods)
                {
                    // The fragment may be gone by the time the task finishes.
                    if(getFragment() != null)
                    {
                        getFragment().showIngredients(loadedFoods);
                    }
                }
            }.execute();
        }
    }

    /**
     * The ticked custom ingredients are stored first; the list then replaces the meal's cards.
     */
    @Override
    public void onMealIngredientsSelected(DialogFragment dialog, List<Ingredient> loadedFoodItems, List<SelectableIngredient> ingredientChoices)
    {
        EditMealActivity.addCustomIngredients(this, loadedFoodItems, ingredientChoices);
        getFragment().showAddedMeals(loadedFoodItems);
    }

    public void addMeal(View view)
    {
        // The dialog's choice comes back through onExistingMealsSelected, since this activity
        // implements its listener.
        new ExistingMealsDialogFragment().show(getSupportFragmentManager(), "");
    }

    public void addMealIngredient(View view)
    {
        // Hands over the ingredients already on the meal; the picks return through
        // onMealIngredientsSelected, which this activity implements.
        EditMealActivity.showIngredientsDialog(this, getFragment().getIngredients());
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
            // Only the date text opens a picker; other ids do nothing.
            case R.id.createmeal_mealdate_textview:
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                Bundle args = new Bundle();
                args.putLong("date", mealDate.getTimeInMillis());
                datePickerFragment.setArguments(args);
                datePickerFragment.show(getSupportFragmentManager(), "datePicker");
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        mealDate.set(Calendar.YEAR, year);
        // DatePicker months are zero-based, as Calendar.MONTH is, so the value is stored
        // unchanged.
        mealDate.set(Calendar.MONTH, month);
        mealDate.set(Calendar.DAY_OF_MONTH, day);
        getFragment().updateDateText(mealDate);
    }

    /**
     * Maps each meal type button to the numbers 0 to 4.
     */
    public void onRadioButtonClick(View v)
    {
        switch(v.getId())
        {
            case R.id.createmeal_radiobutton_breakfast:
                getFragment().setMealType(0);
                break;
            case R.id.createmeal_radiobutton_amsnack:
                getFragment().setMealType(1);
                break;
            case R.id.createmeal_radiobutton_lunch:
                getFragment().setMealType(2);
                break;
            case R.id.createmeal_radiobutton_pmsnack:
                getFragment().setMealType(3);
                break;
            case R.id.createmeal_radiobutton_dinner:
                getFragment().setMealType(4);
                break;
        }
    }

    /**
     * Tapping the selected mood again clears it. For example, with mood 1, tapping meh sets -1 and
     * the fragment clears its choice; tapping loved instead sets 0.
     */
    public void onMoodRadioButtonClick(View v)
    {
        int picked;
        switch(v.getId())
        {
            case R.id.editmeal_radiogroup_mood_lovedit:
                picked = 0;
                break;
            case R.id.editmeal_radiogroup_mood_meh:
                picked = 1;
                break;
            case R.id.editmeal_radiogroup_mood_hatedit:
                picked = 2;
                break;
            default:
                // Views other than the three mood buttons leave the mood untouched.
                return;
        }
        if(mood == picked)
        {
            mood = -1;
            getFragment().clearMood();
        }
        else
        {
            mood = picked;
            getFragment().setMood(mood);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_createmeal, menu);
        return true;
    }

    /**
     * Saving closes the screen with RESULT_OK, after offering the rate-us dialog when the
     * "RateVisit" preference asks for it. A meal without ingredients is not saved.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.saveMeal)
        {
            // A false return leaves the screen open with no result set.
            if(!getFragment().saveMeal(mealDate))
            {
                return false;
            }
            setResult(Activity.RESULT_OK);
            // Any value of 0 or more asks. A missing key reads as -1. Only rateNow and
            // declineRating store -1, so the dialog comes back after each save until one of them
            // runs.
            if(getSharedPreferences("UserPrefs", MODE_PRIVATE).getInt("RateVisit", -1) > -1)
            {
                // The screen stays open here; rateLater, rateNow and declineRating each finish it.
                new RateUsDialogFragment().show(getSupportFragmentManager(), "rateus");
            }
            else
            {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void rateLater()
    {
        // Leaves "RateVisit" unchanged, so the dialog is offered again after a later save.
        finish();
    }

    /**
     * Opens the store page, falling back to the web page, and asks no more.
     */
    public void rateNow()
    {
        // With no app to handle the market scheme, startActivity throws ActivityNotFoundException
        // and the web page is opened instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (ActivityNotFoundException e)
        {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        // Stores -1 and finishes the screen whichever link opened.
        declineRating();
    }

    public void declineRating()
    {
        SharedPreferences.Editor editor = getSharedPreferences("UserPrefs", MODE_PRIVATE).edit();
        editor.putInt("RateVisit", -1);
        editor.apply();
        finish();
    }
}
