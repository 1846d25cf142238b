package com.brideza.nuttri;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the disclaimer text, with the toolbar set up as the action bar.
 */
public class DisclaimerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This must follow setSupportActionBar, so the up button is added to this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
