package com.brideza.nuttri;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for picking from favourite meals, with a search filter. The host activity must implement
 * ExistingMealsDialogListener.
 */
public class ExistingMealsDialogFragment extends DialogFragment {
    private ExistingMealsDialogListener listener;
    private RecyclerView recyclerView;
    private ExistingMealsAdapter adapter;
    private View dialogView;
    private List<MealSelection> existingMeals;

    /**
     * Runs after onCreateDialog(), which inflates dialogView, so dialogView is not null here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Initialize search field
        EditText searchField = (EditText) dialogView.findViewById(R.id.existingmeal_search_dialog);

        // Get adapter and filter after text changed
        searchField.addTextChangedListener(new TextWatcher() {

            // Runs before recyclerView is assigned only in theory, since typing cannot start until
            // the view is shown. When there are no meals the adapter is null, and filtering is
            // skipped.
            @Override
            public void afterTextChanged(Editable editable) {
                // Get recycler view adapter and filter items
                ExistingMealsAdapter adapter = (ExistingMealsAdapter) recyclerView.getAdapter();
                if (adapter != null)
                    adapter.filter(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
            }
        });

        // The list stays hidden when there are no meals, and the empty-state text is shown
        // instead.
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.existingmeal_recycler_dialog);

        // Initialize recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        existingMeals = new ArrayList<>();
        IngredientDatabase database = new IngredientDatabase(this.getContext());

        // Retrieve existing meals
        existingMeals = database.getAllFavouriteMeals();

        database.closeDatabase();

        // Display existing meals
        if (existingMeals.size() > 0) {
            adapter = new ExistingMealsAdapter(existingMeals);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            dialogView.findViewById(R.id.existingmeal_textview_emptystate_dialog).setVisibility(View.VISIBLE);
        }

        return dialogView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the ExistingMealsDialogListener so we can send events to the host
            listener = (ExistingMealsDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement ExistingMealsDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        dialogView = inflater.inflate(R.layout.dialog_existingmeals, null);

        builder.setView(dialogView)
                // Add action buttons
                .setPositiveButton(this.getContext().getString(R.string.dialogfragment_add), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Update the list of added card
                        ExistingMealsAdapter adapter = (ExistingMealsAdapter) recyclerView.getAdapter();
                        // When no meals exist there is no adapter, so "Add" does nothing and the
                        // listener is not called.
                        if (adapter != null) {
                            List<MealSelection> selected = adapter.getSelectedItems();
                            listener.onExistingMealsSelected(ExistingMealsDialogFragment.this, selected);
                        }
                    }
                })
                .setNegativeButton(this.getContext().getString(R.string.dialogfragment_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });

        return builder.create();
    }

    /* The activity that creates an instance of this dialog fragment must implement this interface to receive event callbacks.
     * Each method passes the DialogFragment in case the host needs to query it. */
    public interface ExistingMealsDialogListener {
        void onExistingMealsSelected(DialogFragment dialog, List<MealSelection> selectedMeals);
    }
}
