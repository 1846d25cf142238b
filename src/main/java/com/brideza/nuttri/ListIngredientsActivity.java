package com.brideza.nuttri;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.fragment.app.DialogFragment;

import java.util.List;

/**
 * Shows one user list. It takes the list's color, name, type and position from the intent, adds
 * ingredients through the dialog, and deletes the list from the menu.
 */
public class ListIngredientsActivity extends androidx.appcompat.app.AppCompatActivity implements AddIngredientDialog.OnIngredientsAddedListener {

    private String listColor;
    private String listName;
    private int listId;
    private int listType;
    private int listPosition;

    private FirebaseAnalytics analytics;

    private void setListColor (String color) {
        listColor = color;
    }

    private void setListName (String name) {
        listName = name;
    }

    private void setListType (int type) {
        listType = type;
    }

    @Override
    public void onIngredientsSelected(DialogFragment dialog, List<Ingredient> ingredientsChooser, List<SelectableIngredient> ingredientsEditText) {

        IngredientDatabase ingredientDatabase = new IngredientDatabase(this);

        // Get the database in writeable mode
        SQLiteDatabase db = ingredientDatabase.getWritableDatabase();

        int icon = R.drawable.placeholder;

        for (SelectableIngredient item : ingredientsEditText) {
            if (item.isChecked()) {
                // Typed names become new ingredients that use the placeholder icon; only checked
                // entries are stored.
                Ingredient ingredient = new Ingredient(getResources().getResourceName(icon), item.getIngredientName(), -1, "", true, false, false, false);

                long id = ingredientDatabase.insertIngredient(db, ingredient);

                // insertIngredient returns -1 on failure; such an entry is skipped, and the others
                // go to the front of the list passed to the fragment.
                if (id != -1) {
                    ingredient.setId((int) id);
                    ingredientsChooser.add(0, ingredient);
                }
            }
        }
        // The chosen ingredients and the new typed ones are all linked to the list.
        ingredientDatabase.insertListIngredients(ingredientsChooser, getListId());
        ingredientDatabase.closeDatabase();
        ListIngredientsFragment fragment = (ListIngredientsFragment)getSupportFragmentManager().findFragmentById(R.id.listingredient_fragment);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Added: " + getListName());
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        fragment.updateList(ingredientsChooser);
    }

    public int getListId() {
        return listId;
    }

    public boolean deleteList(int id) {
        boolean deleted = false;

        IngredientDatabase ingredientDatabase = new IngredientDatabase(this);
        // A list is only deleted when it has a position, so the default -1 can never be deleted.
        if (getListPosition() >= 0)
            if (ingredientDatabase.deleteList(id) > 0)
                deleted = true;
        ingredientDatabase.closeDatabase();

        return deleted;
    }

    public void setListId(int id) {
        listId = id;
    }

    public void setListPosition(int position) {
        listPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listingredients);

        setListColor(getIntent().getStringExtra("list_color"));
        setListName(getIntent().getStringExtra("list_name"));
        setListType(getIntent().getIntExtra("list_type", -1));
        setListPosition(getIntent().getIntExtra("list_position", -1));

        Toolbar toolbar = findViewById(R.id.toolbar);
        // list_color must be a full resource name that getIdentifier can resolve, because its
        // result goes straight to getColor.
        toolbar.setBackgroundColor(getResources().getColor(getResources().getIdentifier(getListColor(), null, null)));
        toolbar.setTitle(getListName());
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(getResources().getIdentifier(getListColor(), null, null))));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only lists of type 0 accept added ingredients; the button does nothing for other
                // types.
                if (getListType() == 0) {
                    AddIngredientDialog dialog = new AddIngredientDialog();

                    Bundle bundle = new Bundle();
                    bundle.putInt("ListID", getListId());

                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        analytics = FirebaseAnalytics.getInstance(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customlist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.deleteList:
                if (deleteList(listId)) {
                    Intent iRet = new Intent();
                    iRet.putExtra("list_position", getListPosition());
                    // Result code 1 together with list_position lets the caller drop that list
                    // from its own display.
                    setResult(1, iRet);
                    finish();
                    return true;
                } else
                    return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public String getListColor() {
        return listColor;
    }

    public String getListName() {
        return listName;
    }

    public int getListPosition() {
        return listPosition;
    }

    public int getListType() {
        return listType;
    }
}
