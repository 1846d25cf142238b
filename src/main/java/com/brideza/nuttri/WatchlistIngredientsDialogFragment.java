package com.brideza.nuttri;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog view for watchlist ingredients selection
 */

public class WatchlistIngredientsDialogFragment extends DialogFragment implements DashboardCard
{
	/**
	 * The dialog's listener
	 */
	public interface MealIngredientsDialogListener 
	{
        /**
         * mealIngredients holds only the checked ingredients; allMealIngredients is the adapter's
         * full checked state.
         */
        void onIngredientsConfirmed(DialogFragment dialog, List<Ingredient> mealIngredients, List<SelectableIngredient> allMealIngredients);
    }
	
	// Use this instance of the interface to deliver action events
	private MealIngredientsDialogListener listener;
	/**
	 * The adapter's rows, in the same order as mealIngredients.
	 */
	private List<SelectableIngredient> selectableIngredients;
	private RecyclerView ingredientsRecyclerView;
	private IngredientSelectAdapter ingredientsAdapter;
	private List<Ingredient> mealIngredients;
	private View dialogView;
	
	/**
	 * Relies on onCreateDialog(Bundle) having already inflated dialogView; dialogView is null if onCreateDialog(Bundle)
	 * has not run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//keep the soft keyboard hidden when the dialog opens
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //initialize edittext
        EditText searchEditText = dialogView.findViewById(R.id.mailingredients_search_dialog);
        // The watcher reads ingredientsRecyclerView, which is assigned further down, so typing
        // only works once this method returns.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            	//call adapter.filter
            	IngredientSelectAdapter adapter = (IngredientSelectAdapter)ingredientsRecyclerView.getAdapter();
            	// Filtering runs after every edit, including when the text is cleared.
            	adapter.filter(s.toString());
            }
		});

		//initialize recyclerview
		//get the reference to recyclerview
		ingredientsRecyclerView = dialogView.findViewById(R.id.mealingredients_recycler_dialog);
		//create layout manager
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		ingredientsRecyclerView.setLayoutManager(layoutManager);
		selectableIngredients = new ArrayList<SelectableIngredient>();
		//get the watchlist ingredients to populate the list
		IngredientDatabase database = new IngredientDatabase(getContext());
		// Builds selectableIngredients and mealIngredients in the same order, so a position in the
		// adapter is also an index into mealIngredients.
		List<Ingredient> watchlistIngredients = database.getAllWatchlistIngredients(0);
		// Closed right after the read; the loop below uses only the returned list.
		database.closeDatabase();
		//initialize mealingredients
		mealIngredients = new ArrayList<Ingredient>();
		for(int h=0; h<watchlistIngredients.size(); h++)
		{
			// The quantity is passed into the type argument, which that constructor ignores.
			SelectableIngredient ingredient = new SelectableIngredient(watchlistIngredients.get(h).getId(), 
					watchlistIngredients.get(h).getTitle(), false,
					watchlistIngredients.get(h).getQuantity());
			selectableIngredients.add(ingredient);
			mealIngredients.add(watchlistIngredients.get(h));
		}
		//initialize adapter
		ingredientsAdapter = new IngredientSelectAdapter(selectableIngredients);
		ingredientsRecyclerView.setAdapter(ingredientsAdapter);

		// The same view that was set on the builder, now returned as the dialog's content.
		return dialogView;
	}
	
	// Override the Fragment.onAttach() method to instantiate the MealIngredientsDialogListener
	@Override
	public void onAttach(Activity activity)
	{
		// The host activity, not a target fragment, receives the confirmation.
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
	        try
	        {
	            // Instantiate the MealIngredientsDialogListener so we can send events to the host
	            listener = (MealIngredientsDialogListener) activity;
	        } 
	        catch (ClassCastException e)
	        {
	            // The activity doesn't implement the interface, throw exception
	            throw new ClassCastException(activity.toString()
	                    + " must implement MealIngredientsDialogListener");
	        }
	}
	
	/**
	 * Inflates dialogView before the view-creation method uses it.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // No parent is passed because the AlertDialog supplies the container, so layout attributes
        // on the root element have no effect.
        dialogView = inflater.inflate(R.layout.dialog_mealingredients, null);
        builder.setView(dialogView);
        // Add action buttons
        builder.setPositiveButton(getContext().getString(R.string.dialogfragment_add), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	//create list of checked ingredients
            	List<Ingredient> checkedIngredients = new ArrayList<Ingredient>();
            	// The adapter is fetched when Add is tapped, so it holds the checks made up to
            	// that point.
            	IngredientSelectAdapter adapter = (IngredientSelectAdapter)ingredientsRecyclerView.getAdapter();
            	ArrayList<Integer> checkedPositions = adapter.getSelectedPositions();
            	for(int h=0; h<checkedPositions.size(); h++)
            	{
            		// Positions of -1 are skipped; every other value is used as an index into
            		// mealIngredients.
            		if(checkedPositions.get(h) != -1)
            			checkedIngredients.add(mealIngredients.get(checkedPositions.get(h)));
            	}
            	// The listener is assigned in onAttach(Activity); a detached fragment would throw
            	// a NullPointerException here.
            	listener.onIngredientsConfirmed(WatchlistIngredientsDialogFragment.this, checkedIngredients, adapter.getCustomItems());
            }
        });
        // Cancel does nothing besides closing the dialog.
        builder.setNegativeButton(getContext().getString(R.string.dialogfragment_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        
        // The Add handler needs ingredientsRecyclerView, which onCreateView assigns.
        return builder.create();
	}
}
