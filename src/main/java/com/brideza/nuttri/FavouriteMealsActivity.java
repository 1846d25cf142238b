/*
 * Only sets the layout and makes the toolbar the action bar with an up arrow; nothing else is
 * created here.
 */
package com.brideza.nuttri;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Screen for the favourite meals list; FavouriteMealsFragment does the work.
 */
public class FavouriteMealsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favouritemeals);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
