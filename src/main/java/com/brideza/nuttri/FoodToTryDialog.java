package com.brideza.nuttri;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class FoodToTryDialog extends android.support.v4.app.f implements DashboardCard {

	private View dialogView;
	private FoodToTryListener listener;
	private RecyclerView recyclerView;
	private IngredientSelectAdapter adapter;
	private List<FoodItem> ingredients;
	private List<IngredientChoice> selectedItems;

	public interface FoodToTryListener {
		void onIngredientsSelected(android.support.v4.app.f dialog, List<FoodItem> ingredients, List<IngredientChoice> choices);
	}

	@Override
	public android.view.View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.h0().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// dialogView is inflated in n(), which must have run before this method reads it.
		EditText filter = (EditText) dialogView.findViewById(R.id.mailingredients_search_dialog);
		// The watcher looks up the adapter on each change, so it can be registered before
		// recyclerView is assigned.
		filter.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				IngredientSelectAdapter adapter = (IngredientSelectAdapter) recyclerView.getAdapter();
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
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.k(), LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(linearLayoutManager);

		// selectedItems and ingredients are filled in the same loop, so index x refers to the same
		// food in both. The add button relies on this when it maps checked positions back to
		// foods.
		selectedItems = new ArrayList<IngredientChoice>();

		FoodDatabaseHelper db = new FoodDatabaseHelper(this.k());

		List list = db.getFoodToTryIngredients(0);
		// The database is closed as soon as the list is read; the dialog keeps only the copied
		// items.
		db.closeDatabase();
		ingredients = new ArrayList<FoodItem>();

		for (int x = 0; x < list.size(); x++) {

			// Every choice starts unchecked.
			IngredientChoice ingredient = new IngredientChoice(
					((FoodItem) list.get(x)).getId(),
					((FoodItem) list.get(x)).getTitle(),
					false,
					((FoodItem) list.get(x)).getQuantity());

			selectedItems.add(ingredient);
			ingredients.add((FoodItem) list.get(x));
		}

		adapter = new IngredientSelectAdapter(selectedItems);
		recyclerView.setAdapter(adapter);

		return dialogView;

	}

	@Override
	public void a(Activity activity) {
		super.a(activity);

		//check the activity implements our interface
		try {
			listener = (FoodToTryListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement MealIngredientsDialogListener");
		}
	}

	@Override
	public Dialog n(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		android.support.v7.app.c.a builder = new android.support.v7.app.c.a(this.d());

		LayoutInflater inflater = LayoutInflater.from(this.k());

		dialogView = inflater.inflate(R.layout.dialog_mealingredients, null);

		builder.b(dialogView);

		// Entries of -1 among the checked positions are skipped. The listener gets the chosen
		// foods plus the adapter's full choice list, and may get an empty food list.
		builder.c(this.k().getString(R.string.dialogfragment_add), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				List<FoodItem> foods = new ArrayList<>();
				IngredientSelectAdapter adapter = (IngredientSelectAdapter) recyclerView.getAdapter();
				ArrayList<Integer> selected = adapter.getCheckedPositions();
				for (int x=0; x<selected.size(); x++){
					if (selected.get(x) != -1) {
						foods.add(ingredients.get(selected.get(x)));
					}
				}
				listener.onIngredientsSelected(FoodToTryDialog.this, foods, adapter.getChoices());
			}
		});

		// Cancel only closes the dialog and does not call the listener.
		builder.a(this.k().getString(R.string.dialogfragment_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		});

		return builder.a();
	}
}
