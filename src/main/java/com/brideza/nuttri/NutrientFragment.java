package com.brideza.nuttri;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the two text sections of a nutrient, taken from the hosting activity's intent.
 */
public class NutrientFragment extends Fragment {

    private View rootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the reference to the view once the fragment's view is gone.
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_nutrient, container, false);

        // A missing extra gives null, which shows as empty text.
        String whyItMatters = getActivity().getIntent().getStringExtra("whyItMatters");
        String healthyTips = getActivity().getIntent().getStringExtra("healthyTips");

        TextView textView = rootView.findViewById(R.id.whyitmatters_textview);
        textView.setText(whyItMatters);

        textView = rootView.findViewById(R.id.healthytips_textview);
        textView.setText(healthyTips);

        return rootView;
    }
}
