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
 * Dialog that lets the user pick from their liked ingredients, with a search box that filters the
 * list, and reports the picks to the host activity.
 */
public class LikedIngredientsDialogFragment extends DialogFragment implements DashboardCard {
    /**
     * Kept as a field, but both handlers fetch the adapter from recyclerView at the moment they
     * run.
     */
    private IngredientSelectAdapter adapter;
    private RecyclerView recyclerView;
    private MealIngredientsListener listener;
    //creates the dialog's content view
    @Override    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the dialog opens, so the search box does not grab input
        // right away.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // dialogView is inflated in onCreateDialog(...), which must run before this method, or this line throws
        // a NullPointerException.
        EditText editText = (EditText)dialogView.findViewById(R.id.mailingredients_search_dialog);
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                // Reads the adapter from recyclerView at the time of the call, because the watcher
                // is attached before recyclerView is assigned below.
                IngredientSelectAdapter adapter = (IngredientSelectAdapter) recyclerView.getAdapter();//get adapter
                adapter.filter(s.toString());//filter adapter
            }//end afterTextChanged
        });
        // Assigned after the search watcher is attached; the watcher only reads it once text
        // changes, and by then this method has returned.
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.mealingredients_recycler_dialog);//get RecyclerView
        // specify a layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //create list
        selectedItems = new ArrayList<SelectableIngredient>();
        IngredientDatabase database = new IngredientDatabase(getContext());
        // An empty result leaves both lists empty, and the dialog opens with no rows to pick.
        List<Ingredient> ingredientsLiked = database.getAllLikedIngredients(0);//get foods that have been liked by user
        // Closed straight after the read; the loop below uses only the returned list.
        database.closeDatabase();
        allIngredients = new ArrayList<>();//create list to store all ingredients
        // selectedItems and allIngredients are filled in the same order, so index i in one matches
        // index i in the other; the add handler depends on this.
        for (int i = 0; i<ingredientsLiked.size(); i++) { //iterate through list of liked ingredients
            // Every choice starts unselected.
            SelectableIngredient tmp = new SelectableIngredient(ingredientsLiked.get(i).getId(), ingredientsLiked.get(i).getTitle(), false, ingredientsLiked.get(i).getQuantity());//create temporary SelectableIngredient object
            selectedItems.add(tmp);//add ingredient to selected items list
            allIngredients.add(ingredientsLiked.get(i));//add non-filtered ingredient
        }//end for
        //specify adapter
        adapter = new IngredientSelectAdapter(selectedItems);
        // The adapter is built over selectedItems, whose order matches allIngredients entry for
        // entry.
        recyclerView.setAdapter(adapter);
        return dialogView;
    }//end onCreateView(...) method
    /**
     * Set only in onCreateDialog(Bundle); onCreateView returns this same view as the dialog's
     * content.
     */
    private View dialogView;
    private List<Ingredient> allIngredients;
    private List<SelectableIngredient> selectedItems;
    /* Interface for communicating changes back to the the Activity */
    public interface MealIngredientsListener {
        /**
         * ingredients holds only the picked items; choices is whatever the adapter's
         * getCustomItems() returns when Add is tapped.
         */
        public void onIngredientsSelected(DialogFragment dialog, List<Ingredient> ingredients, List<SelectableIngredient> choices);
    }
    // Instantiate the listener when the fragment is attached to the activity
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try { // Instantiate the listener so we can send events to the host
            listener = (MealIngredientsListener) activity;
        } catch (ClassCastException e) {// The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement MealIngredientsDialogListener");
        }
    }
    //creates the dialog
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the dialog layout: use the Builder class instead.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent because the AlertDialog supplies the container, so layout
        // attributes on the root element have no effect.
        dialogView = inflater.inflate(R.layout.dialog_mealingredients, null);
        builder.setView(dialogView);// Add action buttons
        builder.setPositiveButton(getContext().getString(R.string.dialogfragment_add), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {//if add button was pushed
                List<Ingredient> ingredients = new ArrayList<Ingredient>();//create new list to store meal ingredients
                IngredientSelectAdapter adapter = (IngredientSelectAdapter) recyclerView.getAdapter();//get adapter
                ArrayList<Integer> selectedIngredientPositions = adapter.getSelectedPositions();//get list of selected items
                // Positions refer to allIngredients, the unfiltered list. A value of -1 marks an
                // unset slot and is skipped.
                for (int j = 0; j < selectedIngredientPositions.size(); j++) {//iterate through each position in list of all ingredients
                    int position = selectedIngredientPositions.get(j);//get position
                    if (position != -1) {//if the position has been set, get the item at that position
                        // A position at or past allIngredients.size() throws
                        // IndexOutOfBoundsException.
                        Ingredient filteredItem = allIngredients.get(position);//get the item at the current index
                        ingredients.add(filteredItem);//add the filtered food item to the meal ingredients list
                    }//end if
                }//end for
                // The listener is set in onAttach(Activity); if the fragment is not attached, this throws
                // a NullPointerException.
                listener.onIngredientsSelected(LikedIngredientsDialogFragment.this, ingredients, adapter.getCustomItems());//get ingredient choices
            }//end onClick(...) method
        });
        // Cancel needs no work, since AlertDialog buttons dismiss the dialog themselves.
        builder.setNegativeButton(getContext().getString(R.string.dialogfragment_cancel), new DialogInterface.OnClickListener() {//if cancel button was pushed
            public void onClick(DialogInterface dialog, int id) {
            }//do nothing
        });// Create the AlertDialog object and return it
        // The Add handler reads recyclerView, which is only assigned once onCreateView has run.
        return builder.create();
    }
}
