package com.brideza.nuttri;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows the liked ingredients in a vertical list, loaded off the main thread, and keeps a per-view
 * bitmap cache that the adapter reads and fills through the listener methods.
 */
public class LikedFragment extends androidx.fragment.app.Fragment implements WatchlistListener {

    private View rootView = null;
    private RecyclerView recyclerView;
    private LruCache<String, Bitmap> imageCache;
    private LoadLikedTask loadTask;
    /**
     * The host's list: 3 liked, 4 refused, 5 watchlist.
     */
    private int listType;
    /**
     * Each instance keeps its own list; onCreateView is the one place that replaces it.
     */
    private List<Ingredient> likedIngredients;

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // The load task is cancelled before the cache and list view are released, because its
        // onPostExecute reads recyclerView and rootView.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // The cache is created in onCreateView, so this assumes it ran first; a second call would hit a null
        // imageCache.
        imageCache.evictAll();
        imageCache = null;
        if (recyclerView != null) {
            GroceryListAdapter adapter = (GroceryListAdapter) recyclerView.getAdapter();
            if (adapter != null)
                adapter.clear();
            // Detaching the adapter, layout manager and animator lets the list view release its
            // item views once the fragment's view is gone.
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView.setItemAnimator(null);
            recyclerView = null;
        }
    }

    @Override
    public Bitmap getBitmap(String key) {
        return imageCache.get(key);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_liked, container, false);
        listType = ((LikedActivity) getActivity()).getListType();

        recyclerView = rootView.findViewById(R.id.recyclerLiked);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));

        // Get max available memory
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        // Use part of the available memory
        final int cacheSize = maxMemory/16;

        // The cache is sized in kilobytes on both sides: with a 256 MB heap, maxMemory is 262144
        // KB and cacheSize is 16384 KB, and a 200x200 ARGB_8888 bitmap (160000 bytes) counts as
        // 156.
        imageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };

        // The list is created before the adapter and the task, since both keep and fill this same
        // object.
        likedIngredients = new ArrayList<>();

        GroceryListAdapter adapter =
                new GroceryListAdapter(likedIngredients, this);

        recyclerView.setAdapter(adapter);

        loadTask = new LoadLikedTask();
        loadTask.execute();

        return rootView;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        // Only the first bitmap stored for a key is kept; later ones for the same key are ignored.
        if (getBitmap(key) == null) {
            imageCache.put(key, bitmap);
        }
    }

    public void updateList(List<Ingredient> items) {

        TextView emptyTitle = rootView.findViewById(R.id.emptyTextTitle);
        TextView emptyDesc = rootView.findViewById(R.id.emptyTextDesc);
        ImageView emptyImg = rootView.findViewById(R.id.emptyImage);

        // Appends rather than replaces, so the items are added after whatever the load task
        // already put in.
        int start = likedIngredients.size();
        likedIngredients.addAll(items);
        // The empty-state views and the list are swapped so that exactly one of them is visible.
        if (likedIngredients.size() > 0) {
            recyclerView.getAdapter().notifyDataSetChanged();

            emptyTitle.setVisibility(View.INVISIBLE);
            emptyDesc.setVisibility(View.INVISIBLE);
            emptyImg.setVisibility(View.INVISIBLE);

            recyclerView.setVisibility(View.VISIBLE);
        }
        else {
            emptyTitle.setVisibility(View.VISIBLE);
            emptyDesc.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void openItem(int position) {

        Ingredient item = likedIngredients.get(position);
        if (item.isPlaceholder())
            return;

        Intent intent = new Intent(getContext(), IngredientActivity.class);

        intent.putExtra("ResourceId", item.getResourceId());
        intent.putExtra("id", item.getId());
        intent.putExtra("Title", item.getTitle());
        intent.putExtra("Type", item.getType());
        intent.putExtra("BuyingTip", item.getBuyingTip());
        intent.putExtra("GoOrganic", item.isGoOrganic());
        intent.putExtra("Allergen", item.getAllergen());
        intent.putExtra("isFoodToTry", item.isFoodToTry());
        intent.putExtra("isLiked", item.isLiked());
        intent.putExtra("isRefused", item.isRefused());
        intent.putExtra("isWatchlist", item.isWatchlist());
        //Calculate Seasonality
        int season_start = item.getSeasonStart();
        int season_end = item.getSeasonEnd();
        Calendar currentDate = Calendar.getInstance(TimeZone.getDefault());
        int currentMonth = currentDate.get(Calendar.MONTH) +1;

        boolean in_season = false;
        // The season is a month range from 1 to 12 checked against the current month shifted to
        // the same range (Calendar.MONTH counts from 0); a range such as 11 to 2 wraps past the
        // new year and covers November to February.
        if (season_start <= season_end ? season_start <= currentMonth && season_end >= currentMonth : season_start <= currentMonth || season_end >= currentMonth)
            in_season = true;

        intent.putExtra("inseason", in_season);
        intent.putExtra("prepserve", item.getPrepServe());

        startActivity(intent);
    }

    @Override
    public void removeItem(int position) {

        Ingredient item = likedIngredients.get(position);

        IngredientDatabase ingredientDatabase = new IngredientDatabase(getContext());
        // Clears the liked flag in the database before the row is dropped from the list, so the
        // item stays gone when the list is loaded again.
        if (listType == 4)
            ingredientDatabase.updateRefused(item.getId(), 0);
        else if (listType == 5)
            ingredientDatabase.updateWatchlist(item.getId(), 0);
        else
            ingredientDatabase.updateLiked(item.getId(), 0);
        ingredientDatabase.closeDatabase();

        likedIngredients.remove(position);

        TextView emptyTitle = rootView.findViewById(R.id.emptyTextTitle);
        TextView emptyDesc = rootView.findViewById(R.id.emptyTextDesc);
        ImageView emptyImg = rootView.findViewById(R.id.emptyImage);

        if (likedIngredients.size() > 0) {
            // The removal is reported to the adapter whether or not rows are left.
            recyclerView.getAdapter().notifyItemRemoved(position);

            emptyTitle.setVisibility(View.INVISIBLE);
            emptyDesc.setVisibility(View.INVISIBLE);
            emptyImg.setVisibility(View.INVISIBLE);

            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.getAdapter().notifyItemRemoved(position);
            emptyTitle.setVisibility(View.VISIBLE);
            emptyDesc.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    class LoadLikedTask extends AsyncTask<Void, Void, Integer> {

        IngredientDatabase database;
        List<Ingredient> loaded = new ArrayList<>();

        public LoadLikedTask() {
        }
        @Override
        protected Integer doInBackground(Void... voids) {

            // Runs off the main thread and fills the task's own list; onPostExecute hands it to
            // the fragment's list on the main thread and tells the adapter.
            List<Ingredient> ingredients = listType == 4 ? database.getAllRefusedIngredients(1)
                    : listType == 5 ? database.getAllWatchlistIngredients(1) : database.getAllLikedIngredients(1);
            database.closeDatabase();

            for (Ingredient item : ingredients)
                loaded.add(item);

            // A cancelled run returns 0 and never reaches onPostExecute, so it adds no rows.
            if (!isCancelled()) {
                return loaded.size();
            } else {
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer count) {

            likedIngredients.addAll(loaded);
            TextView emptyTitle = rootView.findViewById(R.id.emptyTextTitle);
            TextView emptyDesc = rootView.findViewById(R.id.emptyTextDesc);
            ImageView emptyImg = rootView.findViewById(R.id.emptyImage);

            if (count > 0) {
                recyclerView.getAdapter().notifyDataSetChanged();

                emptyTitle.setVisibility(View.INVISIBLE);
                emptyDesc.setVisibility(View.INVISIBLE);
                emptyImg.setVisibility(View.INVISIBLE);

                recyclerView.setVisibility(View.VISIBLE);
            }
            else {
                emptyTitle.setVisibility(View.VISIBLE);
                emptyDesc.setVisibility(View.VISIBLE);
                emptyImg.setVisibility(View.VISIBLE);

                recyclerView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The database is opened here, on the main thread, before doInBackground runs, with
            // the application context so that it does not hold the activity.
            database = new IngredientDatabase(getActivity().getApplicationContext());
        }
    }
}
