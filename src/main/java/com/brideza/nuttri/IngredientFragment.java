/*
 * Fills the ingredient detail text from the host activity's launching Intent: buying tips and
 * preparation text, plus three labels (go organic, allergen, in season) shown only when their
 * boolean extra is true, with missing extras counted as false.
 */
package com.brideza.nuttri;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class IngredientFragment extends Fragment {

    private View rootView;

    @Override
    public void onDestroyView() {
        // Dropping the view reference lets the old hierarchy be collected while the fragment
        // instance itself may live on.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_ingredient, container, false);

        String buyingTips = getActivity().getIntent().getStringExtra("BuyingTip");
        String prepandserve = getActivity().getIntent().getStringExtra("prepserve");
        boolean goOrganic = getActivity().getIntent().getBooleanExtra("GoOrganic", false);
        boolean isAllergen = getActivity().getIntent().getBooleanExtra("Allergen", false);
        boolean inSeason = getActivity().getIntent().getBooleanExtra("inseason", false);

        ((TextView)rootView.findViewById(R.id.buyingtips_textview)).setText(buyingTips);
        ((TextView)rootView.findViewById(R.id.prepserve_textview)).setText(prepandserve);

        // GONE rather than INVISIBLE, so hidden labels take no space in the layout.
        if(!goOrganic){
            ((TextView)rootView.findViewById(R.id.textview_goorganic)).setVisibility(View.GONE);
        } else {
            ((TextView)rootView.findViewById(R.id.textview_goorganic)).setVisibility(View.VISIBLE);
        }

        TextView allergenTv = (TextView)rootView.findViewById(R.id.textview_isallergen);
        if(!isAllergen){
            allergenTv.setVisibility(View.GONE);
        } else {
            allergenTv.setVisibility(View.VISIBLE);
        }

        if(!inSeason){
            ((TextView)rootView.findViewById(R.id.textview_inseason)).setVisibility(View.GONE);
        } else {
            ((TextView)rootView.findViewById(R.id.textview_inseason)).setVisibility(View.VISIBLE);
        }

        return rootView;
    }
}
