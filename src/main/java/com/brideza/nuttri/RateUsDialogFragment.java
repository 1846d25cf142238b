/*
 * Shows the rate-us dialog and maps each of its three buttons, plus cancelling, to a method of the
 * hosting CreateMealActivity: Later and cancel call rateLater, Rate us calls rateNow and No thanks
 * calls declineRating. The fragment only forwards the choice; what each choice does is up to the
 * activity.
 */
package com.brideza.nuttri;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

public class RateUsDialogFragment extends DialogFragment {

    public interface RateUsListener {

    }

    private CreateMealActivity mealActivity;
    private View dialogView;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try {
            // mealActivity is set here, before onCreateDialog builds the buttons that call it.
            mealActivity = (CreateMealActivity) activity;
        }
        catch (ClassCastException e) {
            // The activity is not a CreateMealActivity, throw exception
            throw new ClassCastException(activity.toString() + " must implement CreateMealActivity");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //Build the Dialog and Return it
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with a null parent because the AlertDialog provides the container.
        dialogView = inflater.inflate(R.layout.dialog_rateus, null);
        builder.setView(dialogView);

        // Each button dismisses the dialog after its handler runs, and a button dismissal does not
        // go through onCancel, so Later calls rateLater only once.
        builder.setNegativeButton(getString(R.string.rateus_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mealActivity.rateLater();
            }
        });

        builder.setPositiveButton(getString(R.string.rateus_rateus), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mealActivity.rateNow();
            }
        });

        builder.setNeutralButton(getString(R.string.rateus_nothanks), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mealActivity.declineRating();
            }
        });

        return builder.create();
    }

    /**
     * Back or a tap outside leaves the dialog as Later does.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        mealActivity.rateLater();
    }
}
