/*
 * Shows a dialog where the user ticks ingredients from the refused list stored in
 * IngredientDatabase, with a search box that filters the list as text is typed. onCreateDialog
 * inflates the layout and builds the buttons, and onCreateView then fills that same view, which
 * works because DialogFragment calls onCreateDialog first. The fragment keeps two parallel lists
 * built in one loop, selectableItems for the adapter and ingredients for the result, so an index
 * means the same ingredient in both. On Add, the hosting activity receives the chosen ingredients
 * through MealIngredientsDialogListener.
 */
package com.brideza.nuttri;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class MealIngredientsDialogFragment extends DialogFragment implements DashboardCard {

    public interface MealIngredientsDialogListener {
        void onIngredientsSelected(DialogFragment dialog, List<Ingredient> selectedIngredients, List<SelectableIngredient> adapterItems);
    }

    private RecyclerView ingredientsList;
    private View dialogView;
    private List<SelectableIngredient> selectableItems;
    private List<Ingredient> ingredients;
    private IngredientSelectAdapter adapter;
    private MealIngredientsDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Keeps the keyboard hidden when the dialog opens, until the search field is tapped.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        EditText editText = (EditText) dialogView.findViewById(R.id.mailingredients_search_dialog);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fetches the list's adapter on each change; ingredientsList is assigned below,
                // before the view is returned and any text can be typed.
                IngredientSelectAdapter adapter = (IngredientSelectAdapter) ingredientsList.getAdapter();
                adapter.filter(s.toString());
            }
        });

        ingredientsList = (RecyclerView) dialogView.findViewById(R.id.mealingredients_recycler_dialog);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        ingredientsList.setLayoutManager(layoutManager);

        selectableItems = new ArrayList<>();

        // The database is opened, queried and closed on the main thread while the view is built.
        IngredientDatabase database = new IngredientDatabase(getContext());
        List<Ingredient> refusedIngredients = database.getAllRefusedIngredients(0);
        database.closeDatabase();

        ingredients = new ArrayList<>();

        for (int i = 0; i < refusedIngredients.size(); i++){
            // Each entry starts unselected and carries the ingredient's id, title and quantity.
            SelectableIngredient item = new SelectableIngredient(
                    refusedIngredients.get(i).getId(),
                    refusedIngredients.get(i).getTitle(),
                    false,
                    refusedIngredients.get(i).getQuantity());
            selectableItems.add(item);
            ingredients.add(refusedIngredients.get(i));
        }

        adapter = new IngredientSelectAdapter(selectableItems);
        ingredientsList.setAdapter(adapter);

        return dialogView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener is set here, before onCreateDialog builds the Add button that calls it.
            listener = (MealIngredientsDialogListener) activity;
        }
        catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement MealIngredientsDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with a null parent because the AlertDialog supplies the container; the
        // reference is kept for onCreateView to fill.
        dialogView = inflater.inflate(R.layout.dialog_mealingredients, null);
        builder.setView(dialogView);

        builder.setPositiveButton(getContext().getString(R.string.dialogfragment_add), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                List<Ingredient> selectedIngredients = new ArrayList<>();
                IngredientSelectAdapter adapter = (IngredientSelectAdapter) ingredientsList.getAdapter();
                // Each position other than -1 is used as an index into ingredients, which lines up
                // with the selectableItems handed to the adapter.
                ArrayList<Integer> positions = adapter.getSelectedPositions();

                for (int i = 0; i < positions.size(); i++){
                    int position = positions.get(i);

                    // -1 marks a deselected entry
                    if (position != -1){
                        selectedIngredients.add(ingredients.get(position));
                    }
                }
                // adapter.getCustomItems() is passed as is, so the listener receives the adapter's
                // own items alongside the matched ingredients.
                listener.onIngredientsSelected(MealIngredientsDialogFragment.this, selectedIngredients, adapter.getCustomItems());
            }
        });

        // Cancel only closes the dialog; the listener is not called.
        builder.setNegativeButton(getContext().getString(R.string.dialogfragment_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        return builder.create();
    }
}
