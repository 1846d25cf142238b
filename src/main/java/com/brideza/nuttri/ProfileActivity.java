/*
 * Fills the form from SharedPreferences when the screen is created, and writes it back and closes
 * the screen in onSaveClick. Both methods use the same file and keys, so whatever one writes the
 * other reads on the next visit.
 */
package com.brideza.nuttri;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

/**
 * Edits the baby's name and date of birth, stored in "UserPrefs" as "BabyName" and
 * "BabyDateOfBirth".
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences prefs = getSharedPreferences("UserPrefs", MODE_PRIVATE);
        EditText nameEditText = (EditText) findViewById(R.id.profile_name_edittext);
        nameEditText.setText(prefs.getString("BabyName", ""));
        Calendar dateOfBirth = Calendar.getInstance();
        // With no date stored, the default is the current time, so a first visit shows today in
        // the picker.
        dateOfBirth.setTimeInMillis(prefs.getLong("BabyDateOfBirth", dateOfBirth.getTimeInMillis()));
        DatePicker datePicker = (DatePicker) findViewById(R.id.profile_dateofbirth_datepicker);
        // DatePicker months are zero-based like Calendar.MONTH, so the value passes through
        // unchanged.
        datePicker.updateDate(dateOfBirth.get(Calendar.YEAR), dateOfBirth.get(Calendar.MONTH), dateOfBirth.get(Calendar.DAY_OF_MONTH));
    }

    public void onSaveClick(View view) {
        EditText nameEditText = (EditText) findViewById(R.id.profile_name_edittext);
        DatePicker datePicker = (DatePicker) findViewById(R.id.profile_dateofbirth_datepicker);
        Calendar dateOfBirth = Calendar.getInstance();
        // set(year, month, day) keeps the hour, minute and second of now, so the stored millis
        // fall at the current time of day on the picked date, not at midnight.
        dateOfBirth.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        SharedPreferences.Editor editor = getSharedPreferences("UserPrefs", MODE_PRIVATE).edit()
                .putLong("BabyDateOfBirth", dateOfBirth.getTimeInMillis());
        // With no name stored, the app words its texts for "my baby" / "your baby".
        String name = nameEditText.getText().toString().trim();
        // Trimming first means a name of only spaces counts as empty and removes the key instead
        // of being stored.
        if (name.isEmpty()) {
            editor.remove("BabyName");
        } else {
            editor.putString("BabyName", name);
        }
        // apply writes in the background, and finish does not wait for it.
        editor.apply();
        finish();
    }
}
