/*
 * Shows one ingredient status list with a floating button that opens a picker dialog; getListType
 * decides the colour, which dialog opens, which database list is updated and the flags given to
 * new ingredients, so the subclasses change only that value. When the dialog returns, the chosen
 * ingredients are written to the list, checked custom names are inserted as new ingredients at the
 * front, an analytics event is logged and the fragment is refreshed.
 */
package com.brideza.nuttri;

import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class LikedActivity extends AppCompatActivity implements LikedIngredientsDialogFragment.MealIngredientsListener{
    private FirebaseAnalytics analytics;

    /**
     * The status list shown, by its id in the lists table: 3 liked here, 4 refused and 5 watchlist
     * in the subclasses. LikedFragment reads it too.
     */
    public int getListType() {
        return 3;
    }

    // DIALOG CLICK
    @Override
    public void onIngredientsSelected(DialogFragment fragment, List<Ingredient> ingredients, List<SelectableIngredient> defaultIngredients) {
        // The existing picks are stored first, then a second handle inserts the checked custom
        // names, each handle closed after use.
        IngredientDatabase database = new IngredientDatabase(this);
        if (getListType() == 4)
            database.updateRefusedList(ingredients, 1);
        else if (getListType() == 5)
            database.updateWatchlistList(ingredients, 1);
        else
            database.updateLikedList(ingredients, 1);
        database.closeDatabase();
        // Taken after the first close, so the inserts run on a fresh writable handle that is
        // closed again after the loop.
        SQLiteDatabase db = database.getWritableDatabase();
        for(SelectableIngredient i : defaultIngredients) {
            if(i.isChecked()){
                // New rows use the placeholder drawable's full resource name, and their status
                // flag matches this list, so a liked list marks only liked.
                Ingredient newIngredient = new Ingredient(getResources().getResourceName(R.drawable.placeholder), i.getIngredientName(), -1, "", false, getListType() == 3, getListType() == 4, getListType() == 5);
                long newId = database.insertIngredient(db, newIngredient);
                // A -1 id means the insert failed, so that name is skipped; otherwise the id is
                // narrowed to int and the item shown first.
                if (newId != -1) {
                    newIngredient.setId((int) newId);
                    // Adds to the caller's list, so it must be mutable; the fragment then receives
                    // this combined list.
                    ingredients.add(0, newIngredient);
                }
            }
        }
        database.closeDatabase();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Added (" + getTitle() + ")");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // The layout must contain liked_fragment, since the result is cast and used without a null
        // check.
        LikedFragment likedFragment = (LikedFragment) getSupportFragmentManager().findFragmentById(R.id.liked_fragment);
        likedFragment.updateList(ingredients);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Refused and watchlist take their own colour and picker.
        int color = getResources().getColor(getListType() == 4 ? R.color.colorAccent
                : getListType() == 5 ? R.color.colorPrimaryDark : R.color.colorPrimaryLight);
        toolbar.setBackgroundColor(color);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is chosen per list type at click time, so a subclass's override also
                // picks its dialog.
                DialogFragment mealIngredientsDialogFragment = getListType() == 4 ? new MealIngredientsDialogFragment()
                        : getListType() == 5 ? new WatchlistIngredientsDialogFragment() : new LikedIngredientsDialogFragment();
                mealIngredientsDialogFragment.show(getSupportFragmentManager(), "");
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        analytics = FirebaseAnalytics.getInstance(this); //Add Analytics
    }
}
