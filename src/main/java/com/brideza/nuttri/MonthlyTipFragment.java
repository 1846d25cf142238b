/*
 * Shows a dialog with the tip text for one of three age categories and a button that opens the
 * matching article in whatever app handles web links. onCreateDialog inflates dialogView and
 * builds the AlertDialog around it. onCreateView then fills that same view from the AgeCategory
 * argument, so it depends on onCreateDialog having run first.
 */
package com.brideza.nuttri;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog showing a monthly tip for an age category, with a link to the full article.
 */
public class MonthlyTipFragment extends DialogFragment {

    /**
     * Inflated in onCreateDialog and filled in onCreateView; null until the dialog is created.
     */
    private View dialogView;

    public MonthlyTipFragment() {

    }

    /**
     * Relays the created dialog
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing AgeCategory defaults to 0; values other than 0, 1 and 2 set no text and
            // leave the link empty.
            int ageCategory = args.getInt("AgeCategory", 0);
            TextView ageCategoryText = (TextView)dialogView.findViewById(R.id.monthlytip_agecategory_textview);
            TextView tip = (TextView)dialogView.findViewById(R.id.monthlytip_content_textview);
            Button fullArticleButton = (Button)dialogView.findViewById(R.id.monthlytip_fullarticle_button);
            String url = "";

            switch (ageCategory) {
                case 0: // First foods
                    ageCategoryText.setText(R.string.monthlyheader_agecategory_firstfoods);
                    tip.setText(R.string.monthlytip_content_firstfoods);
                    url = "http://www.mealtips.example/2018/08/17/the-first-foods-the-importance-of-iron/";
                    break;
                case 1: // Next foods
                    ageCategoryText.setText(R.string.monthlyheader_agecategory_nextfoods);
                    tip.setText(R.string.monthlytip_content_nextfoods);
                    url = "http://www.mealtips.example/2018/08/17/the-next-foods-go-for-diversity/";
                    break;
                case 2: // 12 months up
                    ageCategoryText.setText(R.string.monthlyheader_agecategory_12monthsup);
                    tip.setText(R.string.monthlytip_content_12monthsup);
                    url = "http://www.mealtips.example/2018/08/17/12-months-up-regular-meals-snacks/";
                    break;
            }

            // The listener keeps the chosen link, so the button opens the article for this
            // category.
            fullArticleButton.setOnClickListener(new ArticleClickListener(url));
        }

        return dialogView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Pass null as the parent view because its going in the dialog layout
        dialogView = inflater.inflate(R.layout.dialog_monthlytip, null);
        builder.setView(dialogView);
        // The Ok handler is empty; pressing it just dismisses the dialog, which AlertDialog does
        // for its buttons.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) { }
        });

        return builder.create();
    }

    /**
     * Opens the article link
     */
    private class ArticleClickListener implements View.OnClickListener {
        String url = "";

        ArticleClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // When no app can view the link, startActivity throws ActivityNotFoundException, which
            // is caught so the click simply does nothing.
            Uri uri = Uri.parse(url);

            Intent goToLink = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToLink);
            } catch (ActivityNotFoundException e) {

            }
        }
    }
}
