/*
 * Shows a dialog for picking ingredients from the list returned by
 * IngredientDatabase.getPremiumIngredients(). Ingredients whose ids arrive in the "idList"
 * argument start ticked and are placed at the top. onCreateDialog inflates the shared dialogView
 * and builds the AlertDialog with add and cancel buttons, then onCreateView fills that view's
 * search box and list, while onAttach takes the host activity as the callback. The add button
 * turns the adapter's selected positions back into Ingredient objects through the parallel
 * ingredients list and passes them, with the adapter's rows, to the host.
 */
package com.brideza.nuttri;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class AllIngredientsDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateView after the search watcher is attached; the watcher reads it only
     * once the text changes, and by then it is set.
     */
    private RecyclerView recyclerView;
    /**
     * Inflated in onCreateDialog and read by onCreateView and both button handlers, so every
     * lookup of the search box or the list depends on onCreateDialog having run first.
     */
    private View dialogView;
    /**
     * The host activity, cast in onAttach; it receives the result of the add button.
     */
    private MealIngredientsDialogListener listener;
    /**
     * Rows handed to the adapter; entry i describes the same ingredient as entry i of ingredients.
     */
    private List<SelectableIngredient> ingredientItems;
    /**
     * Kept in the same order as ingredientItems so that an adapter position can be turned back
     * into an Ingredient when add is pressed.
     */
    private List<Ingredient> ingredients;
    /**
     * Holds positions 0 to n-1 of the n pre-selected ingredients, filled in onCreateView.
     */
    private ArrayList selectedPositions;
    private IngredientSelectAdapter adapter;

    /**
     * Builds the list inside the view that onCreateDialog already inflated; DialogFragment creates
     * the dialog before calling this, which is why getDialog() and dialogView are usable here.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the dialog opens, even though the dialog contains a
        // text field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        EditText textsearch = (EditText) dialogView.findViewById(R.id.mailingredients_search_dialog);
        textsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the whole current search text to the adapter's filter, so
                // clearing the box passes an empty string.
                IngredientSelectAdapter adapter = (IngredientSelectAdapter) recyclerView.getAdapter();
                adapter.filter(s.toString());
            }
        });

        recyclerView = (RecyclerView)dialogView.findViewById(R.id.mealingredients_recycler_dialog);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ingredientItems = new ArrayList<>();
        // The database is opened only to read the ingredient list and is closed right after,
        // before any of the list work below.
        IngredientDatabase db = new IngredientDatabase(getContext());
        List<Ingredient> sortedIngredients = db.getPremiumIngredients();
        db.closeDatabase();

        Bundle arguments = getArguments();
        // Without arguments the list is empty, so no ingredient starts selected.
        ArrayList<Integer> arrayList = arguments != null ? arguments.getIntegerArrayList("idList") : new ArrayList<Integer>();

        List<Ingredient> selectedIngredients = new ArrayList<>();
        ingredients = new ArrayList<>();
        // Collects the ingredients whose id is in idList, keeping their database order; for
        // example ids 5, 8, 3 with idList [3] give selectedIngredients [3].
        for (int i = 0, s = sortedIngredients.size(); i < s; i++) {
            if (arrayList.contains(sortedIngredients.get(i).getId()))
                selectedIngredients.add(sortedIngredients.get(i));
        }

        // already selected ingredients are listed first
        sortedIngredients.removeAll(selectedIngredients);

        // Pre-selected ingredients take positions 0 to n-1; continuing the example, 3 is shown
        // first and ticked, then 5 and 8 unticked, and selectedPositions is [0].
        selectedPositions = new ArrayList<Integer>();
        for (int i = 0; i < selectedIngredients.size(); i++) {

            SelectableIngredient item = new SelectableIngredient(selectedIngredients.get(i).getId(),
                                            selectedIngredients.get(i).getTitle(),
                                            true,
                                            selectedIngredients.get(i).getQuantity());
            ingredientItems.add(item);
            selectedPositions.add(i);
            ingredients.add(selectedIngredients.get(i));
        }

        for (int i = 0; i < sortedIngredients.size(); i++) {

            // Unselected rows also carry the ingredient's placeholder flag, which the constructor
            // used for pre-selected rows is not given.
            SelectableIngredient item = new SelectableIngredient(sortedIngredients.get(i).getId(),
                    sortedIngredients.get(i).getTitle(),
                    false,
                    sortedIngredients.get(i).getQuantity(),
                    sortedIngredients.get(i).isPlaceholder());
            ingredientItems.add(item);
            ingredients.add(sortedIngredients.get(i));
        }

        adapter = new IngredientSelectAdapter(ingredientItems);
        recyclerView.setAdapter(adapter);

        return dialogView;
    }

    /**
     * Implemented by the host activity; it gets the dialog, the chosen Ingredient objects and the
     * adapter's current rows.
     */
    public interface MealIngredientsDialogListener {
        void onMealIngredientsSelected(DialogFragment dialog, List<Ingredient> selectedIngredients, List<SelectableIngredient> items);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // A host that does not implement the listener fails here with a ClassCastException
            // naming the activity, rather than later when add is pressed.
            listener = (MealIngredientsDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MealIngredientsDialogListener");
        }
    }

    /**
     * Inflates dialogView with a null parent because AlertDialog supplies its own container, then
     * sets it as the builder's view.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Pass null as the parent view because its going in the dialog layout
        dialogView = inflater.inflate(R.layout.dialog_mealingredients, null);
        builder.setView(dialogView);
        // "add" button
        builder.setPositiveButton(getContext().getString(R.string.dialogfragment_add), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        List<Ingredient> selectedIngredients = new ArrayList<Ingredient>();
                        IngredientSelectAdapter adapter = (IngredientSelectAdapter) recyclerView.getAdapter();
                        // Each position is used as an index into ingredients, so it must refer to
                        // the full order built in onCreateView; entries of -1 are skipped.
                        ArrayList<Integer> selectedPositions = adapter.getSelectedPositions();
                        for (int i = 0; i < selectedPositions.size(); i++) {
                            int j = selectedPositions.get(i);
                            if (j != -1) {
                                selectedIngredients.add(ingredients.get(j));
                            }
                        }
                        EditText textsearch = (EditText) dialogView.findViewById(R.id.mailingredients_search_dialog);
                        // Hides the keyboard through the search field's window token before the
                        // result is handed back.
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(textsearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Send the positive button event back to the host activity
                        listener.onMealIngredientsSelected(AllIngredientsDialogFragment.this, selectedIngredients, adapter.getCustomItems());
                    }
                });
        // "cancel" button
        builder.setNegativeButton(getContext().getString(R.string.dialogfragment_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only hides the keyboard; the host is not called, so no selection
                        // is reported.
                        EditText textsearch = (EditText) dialogView.findViewById(R.id.mailingredients_search_dialog);
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(textsearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
