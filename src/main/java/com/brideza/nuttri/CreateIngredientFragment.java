/*
 * Shows a form for a custom ingredient, filled in from the fragment's arguments: onCreateView
 * reads the name, category, status and notes from the Bundle once. Typing in the name field copies
 * the text into the host activity's action bar title, so the host must be an AppCompatActivity
 * with a support action bar, and the arguments must be set before the view is created.
 */
package com.brideza.nuttri;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class CreateIngredientFragment extends Fragment {
    private View rootView;

    /**
     * Kept public and empty so the framework can recreate the fragment; its data comes only from
     * the arguments Bundle.
     */
    public CreateIngredientFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_customingredient, container, false);
        final EditText nameEdittext = (EditText) rootView.findViewById(R.id.create_custom_ingredient_name_edittext);
        final EditText notesEdittext = (EditText) rootView.findViewById(R.id.create_customingredient_notes_edittext);
        final RadioGroup statusRadioGroup = (RadioGroup) rootView.findViewById(R.id.create_customingredient_radiogroup);
        final RadioGroup categoryRadioGroup = (RadioGroup) rootView.findViewById(R.id.create_customingredient_foodtype_radiogroup);


        // The name is set before the watcher is added, so the first text does not change the
        // action bar title.
        nameEdittext.setText(getArguments().getString("Title"));
        nameEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A missing Type reads as 0 and checks grains; a value outside 0 to 4 leaves no category
        // checked.
        switch (getArguments().getInt("Type")) {
            case 0:
                categoryRadioGroup.check(R.id.create_customingredient_radio_grains);
                break;
            case 1:
                categoryRadioGroup.check(R.id.create_customingredient_radio_fruits);
                break;
            case 2:
                categoryRadioGroup.check(R.id.create_customingredient_radio_veggies);
                break;
            case 3:
                categoryRadioGroup.check(R.id.create_customingredient_radio_proteins);
                break;
            case 4:
                categoryRadioGroup.check(R.id.create_customingredient_radio_dairy);
                break;
        }

        // Only the first true flag is checked, in the order to try, liked, refused, watchlist;
        // with none true no status is selected.
        if (getArguments().getBoolean("isFoodToTry")) {
            statusRadioGroup.check(R.id.ingredient_radio_totry);
        } else if (getArguments().getBoolean("isLiked")) {
            statusRadioGroup.check(R.id.ingredient_radio_liked);
        } else if (getArguments().getBoolean("isRefused")) {
            statusRadioGroup.check(R.id.ingredient_radio_refused);
        } else if (getArguments().getBoolean("isWatchlist")) {
            statusRadioGroup.check(R.id.ingredient_radio_watchlist);
        }
        notesEdittext.setText(getArguments().getString("BuyingTip"));


        return rootView;
    }

}
