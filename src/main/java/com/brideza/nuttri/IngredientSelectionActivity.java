/*
 * Hosts the ingredient selection layout under a title-less toolbar with up navigation, sets a
 * header background from a resource id passed as a long extra, and on Lollipop and later fades the
 * window in over 500 ms.
 */
package com.brideza.nuttri;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.transition.Fade;
import android.widget.ImageView;

public class IngredientSelectionActivity extends AppCompatActivity {

    /**
     * The annotation only silences lint; the runtime check in onCreate keeps this call off older
     * versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) private void setupEnterTransition() {
        Fade fade = new Fade();
        fade.setDuration(500);
        getWindow().setEnterTransition(fade);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingredientselection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        long id = getIntent().getLongExtra("ID", 0);
        ImageView toolbarImageView = (ImageView)findViewById(R.id.imageview_recipes);
        // The long is narrowed to int; a missing extra gives 0, which removes the background.
        toolbarImageView.setBackgroundResource((int)id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupEnterTransition();
        }
    }
}
