package com.brideza.nuttri;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the two text sections of a nutrient, taken from the hosting activity's intent.
 */
public class NutrientFragment extends android.support.v4.app.g {

    private View rootView;

    @Override
    public void N() {
        super.N();

        // Drops the reference to the view once the fragment's view is gone.
        rootView = null;
    }

    @Override
    public void S() {
        super.S();
    }

    @Override
    public View a(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_nutrient, container, false);

        // A missing extra gives null, which shows as empty text.
        String whyItMatters = d().getIntent().getStringExtra("whyItMatters");
        String healthyTips = d().getIntent().getStringExtra("healthyTips");

        TextView textView = rootView.findViewById(R.id.whyitmatters_textview);
        textView.setText(whyItMatters);

        textView = rootView.findViewById(R.id.healthytips_textview);
        textView.setText(healthyTips);

        return rootView;
    }
}
