package com.brideza.nuttri;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Screen for creating a custom ingredient. It is the edit screen started with empty values: the
 * same form and radio handlers, no delete item, and a save that inserts the food as a custom
 * ingredient and returns RESULT_OK.
 */
public class CreateCustomIngredientActivity extends EditCustomIngredientActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The form starts empty with no food type, no feeding history and the placeholder image.
        getIntent().putExtra("Title", "").putExtra("BuyingTip", "")
                .putExtra("ResourceId", getResources().getResourceName(R.drawable.placeholder));
        // The extras must be in place before super.onCreate, because the parent reads them when
        // filling the form.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // The parent inflates the menu first, so the delete item exists when it is hidden here.
        menu.findItem(R.id.deleteMeal).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every item other than save, such as up navigation, keeps the parent's behaviour.
        if (item.getItemId() != R.id.editMeal) return super.onOptionsItemSelected(item);

        EditText nameEditText = (EditText) findViewById(R.id.create_custom_ingredient_name_edittext);
        EditText notesEditText = (EditText) findViewById(R.id.create_customingredient_notes_edittext);
        // A name that is empty or only whitespace is rejected. The screen stays open with an error
        // on the field.
        if (nameEditText.getText().toString().trim().equalsIgnoreCase(""))
        {
            nameEditText.setError("Please enter a name");
            return true;
        }

        // The placeholder constructor marks the food as custom, so it is listed under "your foods".
        Ingredient ingredient = new Ingredient(resourceId, nameEditText.getText().toString(), type,
                notesEditText.getText().toString(), isFoodToTry, isLiked, isRefused, isWatchlist);
        IngredientDatabase dbHandler = new IngredientDatabase(this);
        // resourceId, type and the status flags are fields inherited from the parent and set by
        // its radio handlers.
        dbHandler.insertIngredient(dbHandler.getWritableDatabase(), ingredient);
        dbHandler.closeDatabase();

        setResult(RESULT_OK);
        finish();
        return true;
    }
}
