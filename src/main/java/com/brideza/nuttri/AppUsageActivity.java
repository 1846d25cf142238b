/*
 * Reads the saved "ShareUsage" flag into the switch when the screen opens. On each toggle it
 * writes the new value back and passes it to Firebase Analytics, so the stored choice and the
 * collection setting change together.
 */
package com.brideza.nuttri;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Usage settings: one switch, kept in "UserPrefs" (on by default), that turns the app's analytics on or off.
 */
public class AppUsageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_usage);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final SharedPreferences prefs = getSharedPreferences("UserPrefs", MODE_PRIVATE);
        Switch usage = (Switch) findViewById(R.id.app_usage_switch);
        // Set before the listener is attached, so showing the stored value neither writes it back
        // nor touches analytics.
        usage.setChecked(prefs.getBoolean("ShareUsage", true));
        usage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // apply() saves asynchronously; the analytics call below does not wait for it.
                prefs.edit().putBoolean("ShareUsage", checked).apply();
                FirebaseAnalytics.getInstance(AppUsageActivity.this).setAnalyticsCollectionEnabled(checked);
            }
        });
    }
}
