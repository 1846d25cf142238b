/*
 * Hosts the fragment that edits one custom ingredient and hands the edited values back to the
 * screen that launched it. onCreate reads the ingredient from the launching Intent, passes most of
 * it to a CreateIngredientFragment as arguments, and sets the collapsing toolbar's title and type
 * image. The two radio click handlers change the shared fields type, resourceId and the four
 * feeding-history flags, along with the header image. The options menu then returns those fields
 * as the activity result: code 2 for a delete and code 3 for a save.
 */
package com.brideza.nuttri;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class EditCustomIngredientActivity extends AppCompatActivity
{
    private String title;
    /**
     * Starts as the Intent's "ResourceId" and is replaced only when a food type button is tapped.
     * It holds a full resource name string, the same form EditMealActivity stores for placeholder
     * ingredients, and is returned unchanged on save if no type button was touched.
     */
    protected String resourceId;
    private ImageView typeImage;
    /**
     * Defaults to 0 when the Intent has no "id" extra; it is echoed back in both results so the
     * caller can match the row.
     */
    private int ingredientId;

    /**
     * -1 means no food type. Values 0 to 4 select the grain, fruit, vege, protein and dairy
     * drawables, both here and in the click handler.
     */
    protected int type = -1;
    /**
     * Never read from the screen. It only carries the caller's list position through to the
     * result.
     */
    private int position;

    private Toolbar toolbar;

    /**
     * The click handler leaves at most one of these four flags true after any tap, though the
     * Intent may start with more than one set.
     */
    protected boolean isFoodToTry = false;
    protected boolean isLiked = false;
    protected boolean isRefused = false;
    protected boolean isWatchlist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();

        title = i.getStringExtra("Title");

        isFoodToTry  = i.getBooleanExtra("isFoodToTry", false);
        isLiked  = i.getBooleanExtra("isLiked", false);
        isRefused  = i.getBooleanExtra("isRefused", false);
        isWatchlist  = i.getBooleanExtra("isWatchlist", false);

        type = i.getIntExtra("Type", -1);
        position = i.getIntExtra("Position", 0);
        resourceId = i.getStringExtra("ResourceId");

        ingredientId = i.getIntExtra("id", 0);

        setContentView(R.layout.activity_edit_customingredient);

        // Position, ResourceId and id are not forwarded to the fragment; the activity keeps them
        // and puts them only into the result.
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("isFoodToTry", isFoodToTry);
        bundle.putBoolean("isLiked", isLiked);
        bundle.putBoolean("isRefused", isRefused);
        bundle.putBoolean("isWatchlist", isWatchlist);
        bundle.putInt("Type", type);
        // Read straight from the Intent, so the fragment gets null here when the caller sent no
        // tip.
        bundle.putString("BuyingTip", getIntent().getStringExtra("BuyingTip"));

        // The fragment is added on the first onCreate only; after a recreation the fragment
        // manager restores the one added before.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Fragment myFragment = new CreateIngredientFragment();
        myFragment.setArguments(bundle); //add bundle here to myfragment

        if(savedInstanceState == null)
            fragmentTransaction.add(R.id.edit_customingredient_fragment, myFragment);
        fragmentTransaction.commit();

        CollapsingToolbarLayout collapsingInfo = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_ingredient);
        collapsingInfo.setTitle(title);

        toolbar = (Toolbar) findViewById(R.id.toolbar_custom_ingredient);
        typeImage = (ImageView) findViewById(R.id.collapsing_toolbar_imageview);

        setSupportActionBar(toolbar);

        // setSupportActionBar just above is what makes this non-null; swapping the two calls would
        // throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Sets the header image for the type the screen opened with. -1, or any value outside 0 to
        // 4, leaves the image the layout defines.
        if(type != -1)
        {
            switch (type)
            {
                case 0:
                    typeImage.setImageResource(R.drawable.grain_type);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                    break;
                case 1:
                    typeImage.setImageResource((R.drawable.fruit_type));
                    typeImage.setBackgroundColor((getResources().getColor(R.color.colorGreen)));
                    break;
                case 2:
                    typeImage.setImageResource((R.drawable.vege_type));
                    typeImage.setBackgroundColor((getResources().getColor(R.color.colorGreen)));
                    break;
                case 3:
                    typeImage.setImageResource((R.drawable.protein_type));
                    typeImage.setBackgroundColor((getResources().getColor(R.color.colorRed)));
                    break;
                case 4:
                    typeImage.setImageResource((R.drawable.dairy_type));
                    typeImage.setBackgroundColor((getResources().getColor(R.color.colorBlue)));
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
     * Click handler for the four feeding-history buttons, presumably bound from the layout since
     * nothing here registers it. Tapping the checked button again clears all flags and unchecks
     * the group. Tapping any other button sets only its own flag. Example: with isLiked true,
     * tapping liked leaves all four false; tapping refused instead leaves only isRefused true.
     */
    public void onFeedingHistoryRadioButtonClick(View v)
    {
        RadioGroup foodTypeRadioGroup = (RadioGroup) findViewById(R.id.create_customingredient_radiogroup);

        switch(v.getId())
        {
            case R.id.ingredient_radio_totry:
                if(isFoodToTry)
                {
                    isFoodToTry = false;
                    isLiked = false;
                    isRefused = false;
                    isWatchlist = false;

                    foodTypeRadioGroup.clearCheck();
                }
                else
                {
                    isFoodToTry = true;
                    isLiked = false;
                    isRefused = false;
                    isWatchlist = false;
                }
                break;
            case R.id.ingredient_radio_liked:
                if(isLiked)
                {
                    isLiked = false;
                    isFoodToTry = false;
                    isRefused = false;
                    isWatchlist = false;

                    foodTypeRadioGroup.clearCheck();
                }
                else
                {
                    isLiked = true;
                    isFoodToTry = false;
                    isRefused = false;
                    isWatchlist = false;
                }
                break;
            case R.id.ingredient_radio_refused:
                if(isRefused)
                {
                    isRefused = false;
                    isFoodToTry = false;
                    isLiked = false;
                    isWatchlist = false;

                    foodTypeRadioGroup.clearCheck();
                }
                else
                {
                    isRefused = true;
                    isFoodToTry = false;
                    isLiked = false;
                    isWatchlist = false;
                }
                break;
            case R.id.ingredient_radio_watchlist:
                if(isWatchlist)
                {
                    isWatchlist = false;
                    isFoodToTry = false;
                    isLiked = false;
                    isRefused = false;

                    foodTypeRadioGroup.clearCheck();
                }
                else
                {
                    isWatchlist = true;
                    isFoodToTry = false;
                    isLiked = false;
                    isRefused = false;
                }
                break;
        }
    }

    /**
     * Same toggle rule for the food type, which also repaints the header and updates resourceId.
     * Example: with type 1, tapping fruits sets type -1, removes the image, paints
     * colorPrimaryLight and stores the placeholder's name. Tapping dairy instead sets type 4 with
     * the dairy drawable on blue.
     */
    public void onFoodTypeRadioButtonClick(View v)
    {
        RadioGroup foodTypeRadioGroup = (RadioGroup) findViewById(R.id.create_customingredient_foodtype_radiogroup);

        switch(v.getId())
        {
            case R.id.create_customingredient_radio_grains:
                if(type == 0)
                {
                    type = -1;
                    foodTypeRadioGroup.clearCheck();
                    typeImage.setImageDrawable(null);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                    // Deselecting stores the placeholder's resource name rather than null, so a
                    // saved ingredient always carries a resolvable name.
                    resourceId = getResources().getResourceName(R.drawable.placeholder);
                }
                else
                {
                    type = 0;
                    typeImage.setImageResource(R.drawable.grain_type);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                    resourceId = getResources().getResourceName(R.drawable.grain_type);
                }
                break;
            case R.id.create_customingredient_radio_fruits:
                if(type == 1)
                {
                    type = -1;
                    foodTypeRadioGroup.clearCheck();
                    typeImage.setImageDrawable(null);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                    resourceId = getResources().getResourceName(R.drawable.placeholder);
                }
                else
                {
                    type = 1;
                    typeImage.setImageResource(R.drawable.fruit_type);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                    resourceId = getResources().getResourceName(R.drawable.fruit_type);
                }
                break;
            case R.id.create_customingredient_radio_veggies:
                if(type == 2)
                {
                    type = -1;
                    foodTypeRadioGroup.clearCheck();
                    typeImage.setImageDrawable(null);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                    resourceId = getResources().getResourceName(R.drawable.placeholder);
                }
                else
                {
                    type = 2;
                    typeImage.setImageResource(R.drawable.vege_type);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                    resourceId = getResources().getResourceName(R.drawable.vege_type);
                }
                break;
            case R.id.create_customingredient_radio_proteins:
                if(type == 3)
                {
                    type = -1;
                    foodTypeRadioGroup.clearCheck();
                    typeImage.setImageDrawable(null);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                    resourceId = getResources().getResourceName(R.drawable.placeholder);
                }
                else
                {
                    type = 3;
                    typeImage.setImageResource(R.drawable.protein_type);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    resourceId = getResources().getResourceName(R.drawable.protein_type);
                }
                break;
            case R.id.create_customingredient_radio_dairy:
                if(type == 4)
                {
                    type = -1;
                    foodTypeRadioGroup.clearCheck();
                    typeImage.setImageDrawable(null);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                    resourceId = getResources().getResourceName(R.drawable.placeholder);
                }
                else
                {
                    type = 4;
                    typeImage.setImageResource(R.drawable.dairy_type);
                    typeImage.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                    resourceId = getResources().getResourceName(R.drawable.dairy_type);
                }
                break;
        }
    }

    /**
     * Both text fields are looked up before the switch because the save path below the switch
     * reads them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        EditText nameEditText = (EditText) findViewById(R.id.create_custom_ingredient_name_edittext);
        EditText notesEditText = (EditText) findViewById(R.id.create_customingredient_notes_edittext);

        Intent intent = new Intent();

        switch (item.getItemId())
        {
            // break leaves the switch and falls into the validation and save code below; the other
            // two cases return directly.
            case R.id.editMeal:
                break;
            case R.id.deleteMeal:
                intent.putExtra("Position", position);
                intent.putExtra("id", ingredientId);

                // Result code 2 tells the caller to delete. Only position and id are sent, and the
                // name check below is skipped.
                setResult(2, intent);

                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Trimming first means a name made only of spaces is rejected too. The method returns
        // without finishing, so the user stays on the screen with the error shown.
        if(nameEditText.getText().toString().trim().equalsIgnoreCase(""))
        {
            nameEditText.setError("Please enter a name");
            return super.onOptionsItemSelected(item);
        }

        intent.putExtra("Position", position);
        intent.putExtra("id", ingredientId);
        intent.putExtra("ResourceId", resourceId);
        // The name is sent as typed, untrimmed. The title field from the Intent is not used here.
        intent.putExtra("Title", nameEditText.getText().toString());
        intent.putExtra("Type", type);
        intent.putExtra("BuyingTip", notesEditText.getText().toString());
        intent.putExtra("isFoodToTry", isFoodToTry);
        intent.putExtra("isLiked", isLiked);
        intent.putExtra("isRefused", isRefused);
        intent.putExtra("isWatchlist", isWatchlist);

        // Result code 3 marks a saved edit. Every field the caller needs to rebuild the ingredient
        // is in the Intent above.
        setResult(3, intent);

        finish();

        return super.onOptionsItemSelected(item);
    }
}
