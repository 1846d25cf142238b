/*
 * Shows the food-to-try list through a FoodToTryFragment, with a floating button that opens
 * FoodToTryDialog. When the dialog returns, the chosen existing ingredients get food-to-try value
 * 1 in the database, and each ticked custom name is inserted as a new ingredient at the front of
 * the list. An analytics event is then logged and the whole list is passed to the fragment's
 * addItems. analytics is set in onCreate, which runs before the button can open the dialog.
 */
package com.brideza.nuttri;

import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class FoodToTryActivity extends AppCompatActivity implements FoodToTryDialog.FoodToTryListener
{
    private FirebaseAnalytics analytics;

    @Override
    public void onIngredientsSelected(DialogFragment dialog, List<Ingredient> foodItemList, List<SelectableIngredient> ingredientChoices)
    {
        IngredientDatabase database = new IngredientDatabase(this);
        // The update runs before the custom inserts below, so it covers only the existing
        // ingredients the dialog returned.
        database.updateFoodToTryList(foodItemList, 1);
        database.closeDatabase();

        SQLiteDatabase db = database.getWritableDatabase();

        for(SelectableIngredient choice : ingredientChoices)
        {
            if(choice.isChecked())
            {
                // Same placeholder entry as EditMealActivity.addCustomIngredients, except the
                // first flag is true.
                Ingredient f = new Ingredient(getResources().getResourceName(R.drawable.placeholder), choice.getIngredientName(), -1, "", true, false, false, false);
                long mealId = database.insertIngredient(db, f);

                // A returned id of -1 is treated as a failure, and that name is left out of the
                // list.
                if(mealId != -1)
                {
                    f.setId((int)mealId);

                    // Index 0 places new entries first, in reverse of the order they were ticked.
                    foodItemList.add(0, f);
                }
            }
        }
        database.closeDatabase();

        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Added (Try)");
        // Logs a select-content event with content type "Added (Try)" for each confirmed dialog,
        // whatever was chosen.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);

        FoodToTryFragment fragment = (FoodToTryFragment)getSupportFragmentManager().findFragmentById(R.id.foodtotry_fragment);
        // The fragment receives the prepended custom ingredients together with the chosen existing
        // ones.
        fragment.addItems(foodItemList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_foodtotry);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGrey));

        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorGrey)));
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DialogFragment ingredientsDialog = new FoodToTryDialog();
                ingredientsDialog.show(getSupportFragmentManager(), "");
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        analytics = FirebaseAnalytics.getInstance(this);
    }
}
