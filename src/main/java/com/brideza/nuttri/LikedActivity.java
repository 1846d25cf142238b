package com.brideza.nuttri;

import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Lists liked ingredients. The floating button opens a picker, and the picker's result is saved
 * here and pushed into the list fragment.
 */
public class LikedActivity extends AppCompatActivity implements MealIngredientsDialogFragment2.MealIngredientsListener{
    private FirebaseAnalytics analytics;

    // DIALOG CLICK
    @Override
    public void onIngredientsSelected(android.support.v4.app.f fragment, List<Ingredient> ingredients, List<DefaultIngredient> defaultIngredients) {
        DatabaseHelper database = new DatabaseHelper(this);
        // The selected existing ingredients are updated with status value 1.
        database.updateIngredients(ingredients, 1);
        database.closeDatabase();
        SQLiteDatabase db = database.getWritableDatabase();
        for(DefaultIngredient i : defaultIngredients) {
            if(i.isChecked()){
                // A custom entry gets the placeholder image, type -1, which shows the grey header,
                // and an empty buying tip.
                Ingredient newIngredient = new Ingredient(getResources().getResourceName(R.drawable.placeholder), i.getName(), -1, "", false, true, false, false);
                long newId = database.insertIngredient(db, newIngredient);
                // An insert that fails returns -1. That entry is skipped and is not added to the
                // list.
                if (newId != -1) {
                    newIngredient.setId((int) newId);
                    // Each new ingredient goes to the front of the list, so the most recently
                    // inserted one ends up first.
                    ingredients.add(0, newIngredient);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Added (Liked)");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // The list fragment must be in the layout under liked_fragment, or this call fails on
        // null.
        LikedFragment fragmentDemo = (LikedFragment) getSupportFragmentManager().findFragmentById(R.id.liked_fragment);
        fragmentDemo.updateList(ingredients);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryLight)));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MealIngredientsDialogFragment2 mealIngredientsDialogFragment = new MealIngredientsDialogFragment2();
                mealIngredientsDialogFragment.a(getSupportFragmentManager(), "");
            }
        });
        getSupportActionBar().d(true);
        analytics = FirebaseAnalytics.getInstance(this); //Add Analytics
    }
}
