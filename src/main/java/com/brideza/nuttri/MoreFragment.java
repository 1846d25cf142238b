/*
 * Builds a fixed vertical menu of nine items and, when one is tapped, turns its position into an
 * Intent and starts it. Positions lead to in-app activities, web pages, a share chooser, or an
 * email chooser whose subject carries the app version. The switch in onMenuItemClick depends on
 * the order in which onCreateView adds the items.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu adapter calls onMenuItemClick with the position of the tapped row.
 */
public class MoreFragment extends Fragment implements
        ScrollingMenuItemHolder.MenuItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        MoreItem profile = new MoreItem(R.drawable.profile, "Baby Profile");
        MoreItem share = new MoreItem(R.drawable.tell_friend, "Tell Your Friends");
        MoreItem betaProgram = new MoreItem(R.drawable.survey, "Join Nuttri Share BETA program");
        MoreItem references = new MoreItem(R.drawable.references, "References");
        MoreItem disclaimer = new MoreItem(R.drawable.disclaimer, "Disclaimer");
        MoreItem privacyPolicy = new MoreItem(R.drawable.privacy_policy, "Privacy Policy");
        MoreItem usage = new MoreItem(R.drawable.app_usage, "App Usage & Diagnostics");
        MoreItem licenses = new MoreItem(R.drawable.license, "Licenses");
        MoreItem contact = new MoreItem(R.drawable.contact, "Contact Us");

        // The order items are added in is the position number used by the switch below, so adding
        // or moving an item means changing that switch too.
        List<MoreItem> items = new ArrayList<>();
        items.add(profile);
        items.add(share);
        items.add(betaProgram);
        items.add(references);
        items.add(disclaimer);
        items.add(privacyPolicy);
        items.add(usage);
        items.add(licenses);
        items.add(contact);

        // Passes this fragment as the click listener.
        ScrollingMenuAdapter adapter = new ScrollingMenuAdapter(items, this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onMenuItemClick(int position) {
        // Every case assigns an Intent, and the default case returns early, so startActivity never
        // receives null.
        Intent newIntent = null;

        switch (position) {
            case 0:
                // Display baby profile screen
                newIntent = new Intent(this.getContext(), ProfileActivity.class);
                break;
            case 1:
                // Share the app with friends
                SharedPreferences prefs = getActivity().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
                String fbMessage;

                // When a BabyName is saved, the message names the baby; otherwise it falls back to
                // generic wording.
                if (prefs.contains("BabyName")) {
                    fbMessage = "Hey there! I use this app and this has been really helpful while introducing solid foods to "
                            + prefs.getString("BabyName", "")
                            +  ". It's awesome, you should try it too: www.foodtracker.example";
                } else {
                    fbMessage = "Hey there! I use this app and this has been really helpful while introducing solid foods to my baby. It's awesome, you should try it too: www.foodtracker.example";
                }

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, fbMessage);
                sendIntent.setType("text/plain");

                // Log sharing event
                Bundle params = new Bundle();
                // The Firebase Analytics SELECT_CONTENT event, with content type Share, is logged
                // when the row is tapped, whether or not the user completes the share.
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Share");
                FirebaseAnalytics.getInstance(this.getActivity()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                // A chooser lets the user pick any app that accepts plain text, here with an empty
                // title.
                newIntent = Intent.createChooser(sendIntent, "");
                break;
            case 2:
                // Nuttri Share BETA
                newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/apps/testing/com.example.foodtracker"));
                break;
            case 3:
                // Display references content on browser
                newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.foodtracker.example/references/"));
                break;
            case 4:
                // Display disclaimer content
                newIntent = new Intent(this.getContext(), DisclaimerActivity.class);
                break;
            case 5:
                // Display privacy policy from Iubenda
                newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.iubenda.com/privacy-policy/YOUR_POLICY_ID/full-legal"));
                break;
            case 6:
                // Display customize usage settings
                newIntent = new Intent(this.getContext(), AppUsageActivity.class);
                break;
            case 7:
                // Display Third-Party Licenses
                newIntent = new Intent(this.getContext(), LicensesActivity.class);
                break;
            case 8:
                // Contact us or support team
                String emailAddress = "support@foodtracker.example";
                // ACTION_SENDTO with a mailto URI limits the targets to email apps.
                newIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + emailAddress));

                SharedPreferences userpref = getActivity().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);

                String version = "5.15.18";

                // A plus sign is added to the version shown in the subject when the boolean
                // preference named nuttri_plus is true.
                if (MoodPreferences.getPreferenceBoolean(this.getActivity(), "nuttri_plus")) {
                    version += "+";
                }

                newIntent.putExtra(Intent.EXTRA_SUBJECT, "Nuttri (v"+version+") - Contact Us");
                newIntent = Intent.createChooser(newIntent, "Contact Us");
                break;
            default:
                // Any position outside 0 to 8 does nothing.
                return;
        }

        // For the intents that are not wrapped in a chooser, startActivity throws
        // ActivityNotFoundException when no installed app can handle them.
        this.startActivity(newIntent);
    }
}
