/*
 * Shows a dialog with release notes picked by a version string from the arguments, and uses the
 * stored RateVisit preference to decide whether to also offer a rate-the-app prompt.
 * onCreateDialog inflates the view and chooses the buttons; onCreateView then fills in the text,
 * so it depends on dialogView having been set first. The buttons write RateVisit back, so a
 * showing without the prompt is followed by one with it.
 */
package com.brideza.nuttri;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 *  display "what's new" in the latest update
 */

public class WhatsNewDialogFragment extends DialogFragment 
{
	/**
	 * Inflated in onCreateDialog and reused by onCreateView; null until onCreateDialog runs.
	 */
	private View dialogView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Without arguments, or with a string not among the cases, the content text keeps whatever
		// the layout defines.
		Bundle bundle = getArguments();
		if (bundle != null) 
		{
			// The value under "AppName" is a version string and is matched exactly against the
			// cases below.
			String appName = bundle.getString("AppName", "");
			// set content
			TextView contentTextView = dialogView.findViewById(R.id.whatsnew_content_textview);
			switch (appName)
			{
			case "3.10.7": contentTextView.setText(R.string.whatsnew_content_3107); break;
			case "3.11.8": contentTextView.setText(R.string.whatsnew_content_3118); break;
			case "3.12.9": contentTextView.setText(R.string.whatsnew_content_3119); break;
			case "3.13.10": contentTextView.setText(R.string.whatsnew_content_31310); break;
			case "4.0.11": contentTextView.setText(R.string.whatsnew_content_4011); break;
			case "4.1.12": contentTextView.setText(R.string.whatsnew_content_4112); break;
			case "4.2.12": contentTextView.setText(R.string.whatsnew_content_4212); break;
			case "4.3.0": contentTextView.setText(R.string.whatsnew_content_430); break;
			case "5.0.12": contentTextView.setText(R.string.whatsnew_content_5012); break;
			case "5.1.13": contentTextView.setText(R.string.whatsnew_content_5113); break;
			case "5.2.13": contentTextView.setText(R.string.whatsnew_content_5213); break;
			case "5.3.14": contentTextView.setText(R.string.whatsnew_content_5314); break;
			case "5.4.14": contentTextView.setText(R.string.whatsnew_content_5414); break;
			case "5.5.14": contentTextView.setText(R.string.whatsnew_content_5514); break;
			case "5.6.14": contentTextView.setText(R.string.whatsnew_content_5614); break;
			case "5.7.14": contentTextView.setText(R.string.whatsnew_content_5714); break;
			case "5.8.15": contentTextView.setText(R.string.whatsnew_content_5815); break;
			case "5.9.15": contentTextView.setText(R.string.whatsnew_content_5915); break;
			case "5.10.15": contentTextView.setText(R.string.whatsnew_content_51015);break;
			case "5.11.15": contentTextView.setText(R.string.whatsnew_content_51115);break;
			case "5.12.16": contentTextView.setText(R.string.whatsnew_content_51216);break;
			case "5.13.17": contentTextView.setText(R.string.whatsnew_content_51317);break;
			case "5.14.18": contentTextView.setText(R.string.whatsnew_content_51418);break;
			case "5.15.18": contentTextView.setText(R.string.whatsnew_content_51518);break;
			}
		}
		
		return dialogView;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		//use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //get the dialog view
        LayoutInflater inflater = LayoutInflater.from(getContext());
        dialogView = inflater.inflate(R.layout.dialog_whatsnew, null);
        //set the view to the builder
        builder.setView(dialogView); 
        
        //get user preferences
        SharedPreferences prefs = getActivity().getSharedPreferences("UserPrefs", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A missing RateVisit counts as -1, the same as after the user chose to rate.
        int rateVisit=-1;
        if(prefs!=null)
        	rateVisit = prefs.getInt("RateVisit", -1);
        
        // Any value of zero or more shows the rate buttons, while -1 hides the rate texts and
        // shows a single acknowledgment button. Trace: the first showing finds no value, hides the
        // prompt, and its button stores 1, so the next showing offers the rate buttons.
        if(rateVisit > -1)
        {
	        // set action buttons
	        builder.setNegativeButton(getString(R.string.rateus_later), new DialogInterface.OnClickListener() {
	            // Later writes nothing, so RateVisit keeps its value and the rate buttons appear
	            // again next time.
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        builder.setPositiveButton(getString(R.string.rateus_rateus), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	// Opens the store app's listing for this package; if no activity handles that
	            	// URI, the catch opens the store's web page instead.
	            	Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
	            	Intent i = new Intent(Intent.ACTION_VIEW, uri);
	            	try 
	            	{
	            	    startActivity(i);
	            	} 
	            	catch (ActivityNotFoundException e)
	            	{
	            	    startActivity(new Intent(Intent.ACTION_VIEW,
	            	               Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
	            	}
	            	
	            	SharedPreferences prefs = getActivity().getSharedPreferences("UserPrefs", getActivity().MODE_PRIVATE);
	            	SharedPreferences.Editor editor = prefs.edit();
		            // Writing -1 sends the next showing down the no-prompt path, whose button
		            // restores 1.
		            editor.putInt("RateVisit", -1);	//set visit to -1 to indicate the user has pressed rate us
		            // apply() writes asynchronously, so the value is stored without blocking the
		            // click handler.
		            editor.apply();
	            }
	        });
        }
        else
        {
        	//remove the rate us option
        	TextView enjoyingTextView = dialogView.findViewById(R.id.whatsnew_enjoying_textview);
        	// Each text view is hidden only when the layout has it, so a layout lacking either id
        	// raises no error.
        	if(enjoyingTextView != null)
        		enjoyingTextView.setVisibility(View.GONE);
        	
        	TextView tellUSTextView = dialogView.findViewById(R.id.whatsnew_tellus_textview);
        	if(tellUSTextView != null)
        		tellUSTextView.setVisibility(View.GONE);
        	
            //set action button
            builder.setPositiveButton(R.string.whatsnew_great, new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int id) {
	            	// The preferences are read again inside the click rather than taken from
	            	// onCreateDialog's local variables.
	            	SharedPreferences prefs = getActivity().getSharedPreferences("UserPrefs", getActivity().MODE_PRIVATE);
	            	SharedPreferences.Editor editor = prefs.edit();
		            editor.putInt("RateVisit", 1);	//set visit to 1 to trigger rate us option the next time whatsnew dialog opens
		            editor.apply();
            	}
        	});
        }
     		
        return builder.create();
	}
}
