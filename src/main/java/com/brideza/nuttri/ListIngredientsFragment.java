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
 * Shows the ingredients of one list. The list id comes from the hosting activity's intent and is
 * also pushed back into the activity for later inserts.
 */
public class ListIngredientsFragment extends androidx.fragment.app.Fragment implements WatchlistListener {

    private View rootView = null;
    private RecyclerView recyclerView;
    private LruCache<String, Bitmap> imageCache;
    private LoadListTask loadTask;
    private int listId;
    private int listType;
    /**
     * Each instance keeps its own list, created in onCreateView.
     */
    private List<Ingredient> ingredients;

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (loadTask != null) {
            // Only an unfinished load task is cancelled; a finished one is left as it is.
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED)
                loadTask.cancel(true);
        }

        imageCache.evictAll();
        imageCache = null;
        if (recyclerView != null) {
            // Every list type installs a GroceryListAdapter, which drops its list and cache here.
            GroceryListAdapter adapter = (GroceryListAdapter) recyclerView.getAdapter();
            if (adapter != null)
                adapter.clear();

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
        rootView = inflater.inflate(R.layout.fragment_listingredients, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));

        // Get max available memory
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        // Use part of the available memory
        final int cacheSize = maxMemory/16;

        imageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };

        // Stays -1 when the fragment is not hosted by ListIngredientsActivity, and the load then
        // runs with -1.
        listId = -1;

        Object o = getContext();
        if (o instanceof ListIngredientsActivity) {
            listId = getActivity().getIntent().getIntExtra("list_id", -1);

            ListIngredientsActivity c = (ListIngredientsActivity)getContext();

            c.setListId(listId);
            listType = c.getListType();
        }

        // The list and its adapter are created for every list type, since the load task and
        // updateList fill them whatever the type.
        ingredients = new ArrayList<>();

        GroceryListAdapter adapter =
                new GroceryListAdapter(ingredients, this);

        recyclerView.setAdapter(adapter);

        loadTask = new LoadListTask(listId);
        loadTask.execute();

        return rootView;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        if (getBitmap(key) == null) {
            imageCache.put(key, bitmap);
        }
    }

    public void updateList(List<Ingredient> items) {

        TextView emptyTitle = rootView.findViewById(R.id.emptyTextTitle);
        TextView emptyDesc = rootView.findViewById(R.id.emptyTextDesc);
        ImageView emptyImg = rootView.findViewById(R.id.emptyImage);

        // Called after the activity has already written the new items, so this only shows them;
        // they are appended after the loaded ones.
        int start = ingredients.size();
        ingredients.addAll(items);
        if (ingredients.size() > 0) {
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

        Ingredient item = ingredients.get(position);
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
        // A season whose start month is later than its end month wraps past December.
        if (season_start <= season_end ? season_start <= currentMonth && season_end >= currentMonth : season_start <= currentMonth || season_end >= currentMonth)
            in_season = true;

        intent.putExtra("inseason", in_season);
        intent.putExtra("prepserve", item.getPrepServe());

        startActivity(intent);
    }

    @Override
    public void removeItem(int position) {

        Ingredient item = ingredients.get(position);

        IngredientDatabase ingredientDatabase = new IngredientDatabase(getContext());
        // Removes only the link between the ingredient and this list, not the ingredient itself.
        ingredientDatabase.deleteListIngredients(item.getId(), listId);
        ingredientDatabase.closeDatabase();

        ingredients.remove(position);

        TextView emptyTitle = rootView.findViewById(R.id.emptyTextTitle);
        TextView emptyDesc = rootView.findViewById(R.id.emptyTextDesc);
        ImageView emptyImg = rootView.findViewById(R.id.emptyImage);

        if (ingredients.size() > 0) {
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

    class LoadListTask extends AsyncTask<Void, Void, Integer> {

        IngredientDatabase database;
        int listId;
        List<Ingredient> loaded = new ArrayList<>();

        public LoadListTask(int id) {

            listId = id;
        }
        @Override
        protected Integer doInBackground(Void... voids) {

            List<Ingredient> items = database.getAllIngredientsInList(listId);
            database.closeDatabase();

            // Fills the task's own list on the background thread; onPostExecute hands it to the
            // fragment's list on the main thread and tells the adapter.
            for (Ingredient item : items)
                loaded.add(item);

            if (!isCancelled()) {
                return loaded.size();
            } else {
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer count) {

            ingredients.addAll(loaded);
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

            // The database is opened on the main thread before the background work, using the
            // application context.
            database = new IngredientDatabase(getActivity().getApplicationContext());
        }
    }
}
