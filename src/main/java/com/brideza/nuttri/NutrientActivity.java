package com.brideza.nuttri;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows one nutrient with a header image and a horizontal strip of ingredients that contain it,
 * loaded in the background and cached as bitmaps by the adapter.
 */
public class NutrientActivity extends AppCompatActivity implements IngredientCardListener {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView imageView;
    private String imageName;
    private String title;
    private LruCache<String, Bitmap> imageCache;
    private List<Ingredient> ingredients;
    private LoadIngredientsTask loadTask;
    private AdView adView;

    @Override
    public Bitmap getBitmap(String key) {
        return imageCache.get(key);
    }

    @Override
    public void onHeaderClick(int position) {

    }

    @Override
    public void onIngredientClicked(int position, boolean remove) {
        Intent i = new Intent(this, IngredientActivity.class);

        RecyclerView recyclerView = findViewById(R.id.ingredient_recyclerview);
        // The item is read from the adapter's cards, not from the ingredients field, because the
        // load task hands its own list to setCards.
        Ingredient item = ((ContentCardsAdapter) recyclerView.getAdapter()).getCard(position);

        i.putExtra("ResourceId", item.getResourceId());
        i.putExtra("id", item.getId());
        i.putExtra("Title", item.getTitle());
        i.putExtra("Type", item.getType());
        i.putExtra("BuyingTip", item.getBuyingTip());
        i.putExtra("GoOrganic", item.isGoOrganic());
        i.putExtra("Allergen", item.getAllergen());
        i.putExtra("isFoodToTry", item.isFoodToTry());
        i.putExtra("isLiked", item.isLiked());
        i.putExtra("isRefused", item.isRefused());
        i.putExtra("isWatchlist", item.isWatchlist());

        //Calculate Seasonality
        int start = item.getSeasonStart();
        int end = item.getSeasonEnd();
        boolean in_season = false;
        Calendar currentDate = Calendar.getInstance(TimeZone.getDefault());
        int currentMonth = currentDate.get(Calendar.MONTH) +1;

        // A season range that wraps past December, such as 11 to 2, runs through the year end.
        if (start <= end ? (start <= currentMonth) && (end >= currentMonth) : (start <= currentMonth) || (end >= currentMonth))
            in_season = true;

        i.putExtra("inseason", in_season);
        i.putExtra("prepserve", item.getPrepServe());

        startActivity(i);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        // Only the first bitmap stored for a key is kept.
        if (getBitmap(key) == null) {
            imageCache.put(key, bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrient);

        toolbar = findViewById(R.id.toolbar_nutrient);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar_nutrient);
        title = getIntent().getStringExtra("Title");
        collapsingToolbar.setTitle(title);
        imageName = getIntent().getStringExtra("imageName");
        getIntent().getIntExtra("id", 0);

        // Get max available memory
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        // Use part of the available memory
        final int cacheSize = maxMemory/16;
        // Sizes are in kilobytes; one sixteenth of the heap limit is used, for example 16384 KB of
        // a 262144 KB heap.
        imageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };

        imageView = findViewById(R.id.collapsing_toolbar_imageview);
        // imageName must be a full resource name that getIdentifier can resolve.
        imageView.setImageResource(getResources().getIdentifier(imageName, null, null));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ingredient_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ingredients = new ArrayList<>();

        //Adapter (RecyclerView, mandatory)
        ContentCardsAdapter adapter = new ContentCardsAdapter(ingredients, this);
        recyclerView.setAdapter(adapter);

        // Uses the application context so that the task, which may outlive the activity, does not
        // hold it.
        loadTask = new LoadIngredientsTask(this.getApplicationContext(),recyclerView, ingredients);
        loadTask.execute(title);

        // Users with the nuttri_plus preference get no ad request, and the ad view is removed from
        // the layout.
        if (!MoodPreferences.getPreferenceBoolean(this, "nuttri_plus")) {
            adView = (AdView)findViewById(R.id.adView);
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.setGender(2);
            AdRequest request = builder.build();
            adView.loadAd(request);
        }
        else {
            adView = (AdView)findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {

        if (loadTask != null) {
            // The task and the adapter's own loading are stopped before the cache is released.
            if (loadTask.getStatus() != android.os.AsyncTask.Status.FINISHED)
                loadTask.cancel(true);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ingredient_recyclerview);
        if (recyclerView != null) {
            ContentCardsAdapter adapter = ((ContentCardsAdapter) recyclerView.getAdapter());
            if (adapter != null)
                adapter.cancelLoading();
        }

        collapsingToolbar = null;
        toolbar = null;
        imageView = null;

        imageCache.evictAll();
        imageCache = null;

        // Clears the list the adapter was built with.
        ingredients.clear();
        ingredients = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Static, so it keeps no hidden reference to the activity; it holds the list view, though,
     * until it finishes.
     */
    static class LoadIngredientsTask extends AsyncTask<String,Void,List<Ingredient>>
    {
        RecyclerView recyclerView;
        List<Ingredient> ingredients;
        Context context;

        public LoadIngredientsTask(Context c, RecyclerView rv, List<Ingredient> items) {
            recyclerView = rv;
            ingredients = items;
            context = c;
        }

        @Override
        protected List<Ingredient> doInBackground(String... strings) {

            // When cancelled before it starts, it returns the list it was given, which is empty,
            // so onPostExecute changes nothing.
            if (!isCancelled()) {
                IngredientDatabase ingredientDatabase = new IngredientDatabase(context);

                String nutrient = strings[0];
                // Replaces the field with the database result, not filling the list the adapter
                // holds, which is why onPostExecute hands it over with setCards.
                ingredients = ingredientDatabase.getIngredientsByNutrient(nutrient);

                ingredientDatabase.closeDatabase();
            }

            return ingredients;
        }

        @Override
        protected void onPostExecute(List<Ingredient> ingredients) {

            // An empty result leaves the adapter with its empty list.
            if (ingredients.size() > 0) {
                ContentCardsAdapter adapter = (ContentCardsAdapter)recyclerView.getAdapter();
                adapter.setCards(ingredients);
            }
        }
    }
}
