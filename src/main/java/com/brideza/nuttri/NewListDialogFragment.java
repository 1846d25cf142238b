/*
 * Asks the user for a new list's name, type and color in an alert dialog and stores it through
 * IngredientDatabase. onCreateDialog inflates the form and builds the dialog with empty button
 * handlers, and onStart then replaces the positive button's click handling so the dialog closes
 * only once a name has been entered. A list saved with a positive row id is passed to the
 * listener, which onAttach takes from the hosting activity, and the "ListSize" argument supplies
 * the value the new list is built from.
 */
package com.brideza.nuttri;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

public class NewListDialogFragment extends DialogFragment {

    private OnListAddedListener listener;
    private View dialogView;

    @Override
    public void onStart() {
        super.onStart();
        // AlertDialog buttons exist only once the dialog is shown, which super.onStart does, so
        // the click handler is installed here rather than in onCreateDialog.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // The fragment must be given arguments or this throws; a missing "ListSize" key reads
            // as 0.
            int listPosition = getArguments().getInt("ListSize");
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);

            // A listener set directly on the button bypasses the dismiss AlertDialog performs
            // after its own handlers, so a click with an empty name leaves the dialog open.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean itemSelected = false;
                    int listType = -1;
                    String color = "";
                    long listId = 0;
                    EditText listNameEditText =
                            (EditText) dialogView.findViewById(R.id.newlist_edittext_listname);
                    String listName = listNameEditText.getText().toString();

                    // With an empty name nothing is saved and the click has no effect.
                    if (!listName.isEmpty()) {
                        RadioGroup listTypeRadioGroup =
                                (RadioGroup) dialogView.findViewById(R.id.newlist_radiogroup_listtype);

                        // listType stays -1 when neither type radio button is checked.
                        switch (listTypeRadioGroup.getCheckedRadioButtonId()) {

                            case R.id.newlist_radio_ingredients: {
                                listType = 0;
                                break;
                            }

                            case R.id.newlist_radio_meals: {
                                listType = 1;
                                break;
                            }


                        }

                        RadioGroup colorOptionsRadioGroup =
                                (RadioGroup) dialogView.findViewById(R.id.newlist_radiogroup_selectedcolor);

                        // The color is stored as its full resource name, not as a color value; an
                        // unmatched choice, including no choice, falls back to colorPrimaryLight.
                        switch (colorOptionsRadioGroup.getCheckedRadioButtonId()) {
                            case R.id.button_accent: {
                                color = getResources().
                                        getResourceName(R.color.colorAccent);
                                break;
                            }

                            case R.id.button_darkaccent: {
                                color = getResources().
                                        getResourceName(R.color.colorDarkAccent);
                                break;
                            }

                            case R.id.button_lightaccent: {
                                color = getResources().
                                        getResourceName(R.color.colorLightAccent);
                                break;
                            }

                            case R.id.button_primary: {
                                color = getResources().
                                        getResourceName(R.color.colorPrimary);
                                break;
                            }

                            case R.id.button_primaryextralight: {
                                color = getResources().
                                        getResourceName(R.color.colorPrimaryExtraLight);
                                break;
                            }

                            default: {
                                color = getResources().
                                        getResourceName(R.color.colorPrimaryLight);
                                break;
                            }
                        }

                        // The second argument is ListSize minus one, so a ListSize of 3 gives 2.
                        FoodInfo newList = new FoodInfo(-1, listPosition-1, listType, listName, "", null, color);
                        IngredientDatabase db=new IngredientDatabase(getContext());
                        SQLiteDatabase foodDatabase = db.getWritableDatabase();

                        // The database is opened and closed around this single insert.
                        listId = db.insertList(foodDatabase, newList);
                        db.closeDatabase();

                        // A row id of 0 or less is not reported to the listener, but the dialog is
                        // dismissed either way.
                        if (listener != null && listId > 0) {
                            // The long row id is narrowed to int before it is stored on the list.
                            newList.setListId((int) listId);
                            listener.onListAdded(newList);
                        }

                        dismiss();
                    }

                }
            });
        }
    }

    public interface OnListAddedListener {
        void onListAdded(FoodInfo listInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return dialogView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Any Activity host is cast to HomeActivity, so a host of another class throws
            // ClassCastException; a non-Activity context leaves listener null and saved lists go
            // unreported.
            if (activity instanceof Activity) {
                listener = (HomeActivity) activity;
            }

        } catch (
                ClassCastException e)

        {
            throw new ClassCastException(activity.toString() + " must implement MealIngredientsDialogListener");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with a null parent because the AlertDialog supplies the container; the view is
        // kept so onStart can read the inputs.
        dialogView = inflater.inflate(R.layout.dialog_newlist, null);

        builder.setView(dialogView);


        // Add action buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    // Both handlers are empty: the positive button's work is installed in onStart,
                    // and the negative button only lets the dialog dismiss itself.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                    }
                }
        ).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


            }
        });

        return builder.create();
    }


}
