/*
 * Lets the user pick foods from the database's food-to-try query, called with 0, in a searchable
 * checklist, and reports the picks to the host activity. The flow matches AddIngredientDialog.
 * onCreateDialog() inflates the shared dialog_mealingredients layout and sets the Add and Cancel
 * buttons. onCreateView() adds the filter, loads the rows and installs the adapter, and the Add
 * handler maps checked positions back to Ingredient objects. No fragment arguments are read, and
 * onAttach() requires the activity to implement FoodToTryListener.
 */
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

public class FoodToTryDialog extends DialogFragment implements DashboardCard {

	private View dialogView;
	private FoodToTryListener listener;
	private RecyclerView recyclerView;
	private IngredientSelectAdapter adapter;
	/**
	 * Holds the loaded Ingredient objects in query order, so a position in the adapter's list is
	 * also an index here.
	 */
	private List<Ingredient> ingredients;
	/**
	 * The adapter's rows, one unchecked SelectableIngredient per loaded food, made from its id,
	 * title and quantity.
	 */
	private List<SelectableIngredient> selectedItems;

	public interface FoodToTryListener {
		/**
		 * Receives this dialog, the chosen foods (possibly none) and the adapter's custom entries
		 * when Add is tapped.
		 */
		void onIngredientsSelected(DialogFragment dialog, List<Ingredient> ingredients, List<SelectableIngredient> choices);
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The soft keyboard stays hidden when the dialog gets focus, despite the search field.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// dialogView is inflated in onCreateDialog(), which must have run before this method reads it.
		EditText filter = (EditText) dialogView.findViewById(R.id.mailingredients_search_dialog);
		filter.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				IngredientSelectAdapter adapter = (IngredientSelectAdapter) recyclerView.getAdapter();
				// recyclerView is set later in this method, before any text change can arrive, so
				// the adapter lookup finds it.
				adapter.filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

			}
		});

		recyclerView = (RecyclerView) dialogView.findViewById(R.id.mealingredients_recycler_dialog);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(linearLayoutManager);

		selectedItems = new ArrayList<SelectableIngredient>();

		IngredientDatabase db = new IngredientDatabase(getContext());

		List list = db.getAllIngredientsFoodToTry(0);
		// Closed right after the query; the dialog then works only from the copies built below.
		db.closeDatabase();
		ingredients = new ArrayList<Ingredient>();

		for (int x = 0; x < list.size(); x++) {

			SelectableIngredient ingredient = new SelectableIngredient(
					((Ingredient) list.get(x)).getId(),
					((Ingredient) list.get(x)).getTitle(),
					false,
					((Ingredient) list.get(x)).getQuantity());

			selectedItems.add(ingredient);
			ingredients.add((Ingredient) list.get(x));
		}

		adapter = new IngredientSelectAdapter(selectedItems);
		recyclerView.setAdapter(adapter);

		return dialogView;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		//check the activity implements our interface
		try {
			listener = (FoodToTryListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement MealIngredientsDialogListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = LayoutInflater.from(getContext());

		dialogView = inflater.inflate(R.layout.dialog_mealingredients, null);

		builder.setView(dialogView);

		// Entries of -1 among the checked positions are skipped. The listener gets the chosen
		// foods plus the adapter's typed names, and may get an empty food list.
		builder.setPositiveButton(getContext().getString(R.string.dialogfragment_add), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				List<Ingredient> foods = new ArrayList<>();
				IngredientSelectAdapter adapter = (IngredientSelectAdapter) recyclerView.getAdapter();
				ArrayList<Integer> selected = adapter.getSelectedPositions();
				for (int x=0; x<selected.size(); x++){
					if (selected.get(x) != -1) {
						// A position indexes the full ingredients list, so it must follow the
						// unfiltered order built in onCreateView().
						foods.add(ingredients.get(selected.get(x)));
					}
				}
				listener.onIngredientsSelected(FoodToTryDialog.this, foods, adapter.getCustomItems());
			}
		});

		// Cancel only closes the dialog, which AlertDialog does by itself; the listener hears
		// nothing.
		builder.setNegativeButton(getContext().getString(R.string.dialogfragment_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		});

		return builder.create();
	}
}
