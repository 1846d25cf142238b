/*
 * Shows one ingredient's detail screen, built entirely from extras in the launching Intent: a
 * collapsing header with the ingredient image and a background colour picked by type, four status
 * radio buttons, a banner ad unless the "nuttri_plus" preference is set, and a horizontal list of
 * the ingredient's nutrients. The nutrient list starts empty with its adapter already attached,
 * then a background task queries the database by the ingredient title and hands the rows to the
 * adapter. Tapping a status writes all four flags to the database and sets a result Intent holding
 * the caller's list position and the new value. Tapping a nutrient opens a nutrient screen, and
 * onDestroy cancels an unfinished load and releases views, cache and ad.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IngredientActivity extends AppCompatActivity implements OnSelectionListener {

    private FirebaseAnalytics analytics;
    private CollapsingToolbarLayout toolbarLayout;
    private Toolbar toolbar;
    private ImageView headerImage;
    private AdView adView;
    private NutrientLoadTask loadTask;

    /**
     * The title is both the toolbar text and the key the nutrient query runs on; resourceId is a
     * full resource name resolved at runtime.
     */
    private String title, resourceId;
    /**
     * Local copies of the four status flags; every radio click rewrites all four together, so at
     * most one of them is true after any click.
     */
    private boolean foodToTry, liked, refused, watchlist;
    private int ingredientId;
    /**
     * Index of this ingredient in the caller's list, only echoed back in the result Intent so the
     * caller can update that row; defaults to 0 when the extra is missing.
     */
    private int position;
    private LruCache<String, Bitmap> bitmapCache;

    // NUTRIENT CLICK
    @Override
    public void onItemSelected(int position) {
        // SINGLE_TOP makes an existing NutrientActivity at the top of the task receive the Intent
        // instead of stacking a second copy.
        Intent intent = new Intent(this, NutrientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        RecyclerView recycler = (RecyclerView)findViewById(R.id.nutrient_recyclerview);
        NutrientAdapter recyclerAdapter = (NutrientAdapter)recycler.getAdapter();
        // The position comes from the adapter currently attached, which holds the loaded rows once
        // setNutrients has run in the load task.
        NutrientInfo n = recyclerAdapter.getNutrient(position);
        intent.putExtra("id", n.getId());
        intent.putExtra("Title", n.getName());
        intent.putExtra("whyItMatters", n.getDescription());
        intent.putExtra("healthyTips", n.getHealthyTips());
        intent.putExtra("imageName", n.getImageName());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingredient);

        toolbar = (Toolbar) findViewById(R.id.toolbar_ingredient);
        toolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar_ingredient);

        // Missing extras fall back to null for strings, 0 for ints and false for the flags.
        title = getIntent().getStringExtra("Title");
        toolbarLayout.setTitle(title);
        resourceId = getIntent().getStringExtra("ResourceId");
        ingredientId = getIntent().getIntExtra("id", 0);
        foodToTry = getIntent().getBooleanExtra("isFoodToTry", false);
        liked = getIntent().getBooleanExtra("isLiked", false);
        refused = getIntent().getBooleanExtra("isRefused", false);
        watchlist = getIntent().getBooleanExtra("isWatchlist", false);

        RadioButton totryRB = (RadioButton)findViewById(R.id.ingredient_radio_totry);
        RadioButton likeRB = (RadioButton)findViewById(R.id.ingredient_radio_liked);
        RadioButton refusedRb = (RadioButton)findViewById(R.id.ingredient_radio_refused);
        RadioButton watchlistRb = (RadioButton)findViewById(R.id.ingredient_radio_watchlist);

        // Pre-checking the buttons from the extras makes the screen open showing the status the
        // caller already holds.
        refusedRb.setChecked(refused);
        likeRB.setChecked(liked);
        watchlistRb.setChecked(watchlist);
        totryRB.setChecked(foodToTry);
        position = getIntent().getIntExtra("Position", 0);

        // Get max available VM memory, exceeding this amount will throw an OutOfMemory exception.
        // Stored in kilobytes as LruCache takes an int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/16th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 16;

        // Sizes are counted in kilobytes: with a 256 MB heap, maxMemory is 262144 KB and cacheSize
        // 16384 KB, so a 1000x1000 ARGB_8888 bitmap (4,000,000 bytes, 3906 KB) takes about a
        // quarter of it.
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };

        headerImage = (ImageView) findViewById(R.id.collapsing_toolbar_imageview);
        // Because no type or package is passed, getIdentifier only finds the image when resourceId
        // is a fully qualified name such as one from getResourceName.
        headerImage.setImageResource(getResources().getIdentifier(resourceId, null, null));

        int type = getIntent().getIntExtra("Type", 0);
        // Type 0 (also the default when the extra is missing) gives yellow, 1 and 2 green, 3 red,
        // 4 blue and -1 grey; any other value keeps the layout's own background.
        switch(type){
            case 0:
                headerImage.setBackgroundColor(ContextCompat.getColor(this, R.color.colorYellow));
                break;
            case 1:
            case 2:
                headerImage.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGreen));
                break;
            case 3:
                headerImage.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
                break;
            case 4:
                headerImage.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlue));
                break;
            case -1:
                headerImage.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrey));
                break;
        }

        // setSupportActionBar must come first, since getSupportActionBar returns null until a bar
        // is installed; the built-in title is hidden because the collapsing layout draws it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        analytics = FirebaseAnalytics.getInstance(this);
        // adView is looked up in both branches because onDestroy calls destroy on it
        // unconditionally.
        if(!MoodPreferences.getPreferenceBoolean(this, "nuttri_plus")){
            adView = (AdView) findViewById(R.id.adView);
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.setGender(2);
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        } else {
            adView = (AdView) findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }

        // The same empty list goes to the adapter and the task, but the task replaces its own
        // reference with the query result and passes that to setNutrients, so the adapter's first
        // list is never filled in place.
        ArrayList<NutrientInfo> nutrients = new ArrayList<>();
        RecyclerView recycler = (RecyclerView)findViewById(R.id.nutrient_recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new NutrientAdapter(nutrients, this));
        loadTask = new NutrientLoadTask(this, nutrients, recycler);
        loadTask.execute(title);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the worker thread, and a cancelled AsyncTask runs onCancelled
        // instead of onPostExecute, so the adapter is not touched after the activity is gone.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) loadTask.cancel(true);
        RecyclerView recyclerview = (RecyclerView)findViewById(R.id.nutrient_recyclerview);
        if(recyclerview != null){
            NutrientAdapter adapter = (NutrientAdapter) recyclerview.getAdapter();
            // The adapter was built with this activity as its selection listener; releasing it
            // stops clicks from reaching a destroyed activity.
            if(adapter != null) adapter.clearListener();
        }
        toolbarLayout = null;
        toolbar = null;
        headerImage = null;
        // The cache is always created in onCreate, so it is non-null here.
        bitmapCache.evictAll();
        bitmapCache = null;
        adView.destroy();
        adView = null;
        super.onDestroy();
    }

    /**
     * Tapping the status that is already on turns all four off and clears the group; tapping any
     * other sets only that one. Each path writes all four flags, and result codes are 0 liked, 1
     * refused, 2 watchlist and 3 to-try, with "Value" the new state of that status. Only turning a
     * status on shows a toast and logs an analytics event.
     */
    public void onRadioButtonClick(View view){
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.ingredient_radiogroup);
        IngredientDatabase dbHandler = new IngredientDatabase(getApplicationContext());
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.ingredient_radio_totry: {
                if(foodToTry){
                    foodToTry = false;
                    liked = false;
                    refused = false;
                    watchlist = false;
                    // A RadioGroup never unchecks a button that is tapped again, so the deselect
                    // case has to clear it by hand.
                    radioGroup.clearCheck();

                    dbHandler.updateIngredientStatus(ingredientId, foodToTry, liked, refused, watchlist);
                    // Send the value back to the caller of this activity
                    Intent i = new Intent();
                    i.putExtra("Position", position);
                    i.putExtra("Value", foodToTry);
                    // setResult only records the reply; the caller receives whichever result was
                    // set last when this activity finishes, so several taps send only the final
                    // one.
                    setResult(3, i);
                    break;
                }

                foodToTry = true;
                liked = false;
                refused = false;
                watchlist = false;
                Toast.makeText(view.getContext(), R.string.ingredientfragment_added_foodtotry, Toast.LENGTH_SHORT).show();
                //Update the database
                dbHandler.updateIngredientStatus(ingredientId, foodToTry, liked, refused, watchlist);
                //Log an event to the analytics
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Added To Try");
                // The CONTENT_TYPE string names which status was added, and the same bundle is
                // reused because only one case runs per click.
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // Send the value back to the caller of this activity
                Intent i = new Intent();
                i.putExtra("Position", position);
                i.putExtra("Value", foodToTry);
                setResult(3, i);
                break;
            }

            case R.id.ingredient_radio_watchlist: {
                if(watchlist){
                    foodToTry = false;
                    watchlist = false;
                    liked = false;
                    refused = false;
                    radioGroup.clearCheck();

                    dbHandler.updateIngredientStatus(ingredientId, foodToTry, liked, refused, watchlist);
                    // Send the value back to the caller of this activity
                    Intent i = new Intent();
                    i.putExtra("Position", position);
                    i.putExtra("Value", watchlist);
                    setResult(2, i);
                    break;
                }

                foodToTry = false;
                watchlist = true;
                liked = false;
                refused = false;
                Toast.makeText(view.getContext(), R.string.ingredientfragment_added_watchlist, Toast.LENGTH_SHORT).show();
                //Update the database
                dbHandler.updateIngredientStatus(ingredientId, foodToTry, liked, refused, watchlist);
                //Log an event to the analytics
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Added Watchlist");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // Send the value back to the caller of this activity
                Intent intent = new Intent();
                intent.putExtra("Position", position);
                intent.putExtra("Value", watchlist);
                setResult(2, intent);
                break;
            }

            case R.id.ingredient_radio_liked: {
                if(liked){
                    foodToTry = false;
                    liked = false;
                    refused = false;
                    watchlist = false;
                    radioGroup.clearCheck();

                    dbHandler.updateIngredientStatus(ingredientId, foodToTry, liked, refused, watchlist);
                    // Send the value back to the caller of this activity
                    Intent i = new Intent();
                    i.putExtra("Position", position);
                    i.putExtra("Value", liked);
                    setResult(0, i);
                    break;
                }

                foodToTry = false;
                liked = true;
                refused = false;
                watchlist = false;
                Toast.makeText(view.getContext(), R.string.ingredientfragment_added_liked, Toast.LENGTH_SHORT).show();
                //Update the database
                dbHandler.updateIngredientStatus(ingredientId, foodToTry, liked, refused, watchlist);
                //Log an event to the analytics
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Added Like");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // Send the value back to the caller of this activity
                Intent i = new Intent();
                i.putExtra("Position", position);
                i.putExtra("Value", liked);
                setResult(0, i);
                break;
            }

            case R.id.ingredient_radio_refused: {
                // This case uses if/else with one shared break instead of breaking inside the if,
                // which has the same effect as the other cases.
                if(refused){
                    foodToTry = false;
                    liked = false;
                    refused = false;
                    watchlist = false;
                    radioGroup.clearCheck();

                    dbHandler.updateIngredientStatus(ingredientId, foodToTry, liked, refused, watchlist);
                    // Send the value back to the caller of this activity
                    Intent i = new Intent();
                    i.putExtra("Position", position);
                    i.putExtra("Value", refused);
                    setResult(1, i);
                }
                else{
                    foodToTry = false;
                    liked = false;
                    refused = true;
                    watchlist = false;
                    Toast.makeText(view.getContext(), R.string.ingredientfragment_added_refused, Toast.LENGTH_SHORT).show();
                    //Update the database
                    dbHandler.updateIngredientStatus(ingredientId, foodToTry, liked, refused, watchlist);
                    //Log an event to the analytics
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Added Refuse");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    // Send the value back to the caller of this activity
                    Intent intent = new Intent();
                    intent.putExtra("Position", position);
                    intent.putExtra("Value", refused);
                    setResult(1, intent);
                }
                break;
            }
        }
        // Every case breaks to here, so the per-click database handle is closed on each path,
        // including a view id that matches no case.
        dbHandler.closeDatabase();
    }

    /**
     * Static, with weak references, so a pending load does not keep the activity or its
     * RecyclerView in memory after it is destroyed.
     */
    static class NutrientLoadTask extends AsyncTask<String, Void, List<NutrientInfo>> {
        private final WeakReference<Context> contextRef;
        private final WeakReference<RecyclerView> recyclerRef;
        List<NutrientInfo> nutrients;

        public NutrientLoadTask(Context context, List<NutrientInfo> nutrientList, RecyclerView recycler){
            contextRef = new WeakReference<>(context);
            recyclerRef = new WeakReference<>(recycler);
            nutrients = nutrientList;
        }

        @Override
        protected List<NutrientInfo> doInBackground(String... params) {
            // A task cancelled before it starts returns the empty list it was given, which
            // onPostExecute then skips.
            if(isCancelled()) return nutrients;
            IngredientDatabase dbHandler = new IngredientDatabase(contextRef.get());
            // The query result replaces the list reference rather than filling the list shared
            // with the adapter.
            nutrients = dbHandler.getAllNutrientsByIngredients(params[0]);
            dbHandler.closeDatabase();
            return nutrients;
        }

        @Override
        protected void onPostExecute(List<NutrientInfo> n) {
            // Runs on the main thread; an empty result leaves the adapter on its initial empty
            // list.
            if(n.size() > 0) ((NutrientAdapter)recyclerRef.get().getAdapter()).setNutrients(n);
        }
    }
}
