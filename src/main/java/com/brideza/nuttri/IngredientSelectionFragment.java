package com.brideza.nuttri;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ingredients for one category and shows them as horizontal cards, keeping card bitmaps
 * in a memory cache.
 */
public class IngredientSelectionFragment extends Fragment implements IngredientCardListener {

    /**
     * These fields are static, so they are shared by every instance of this fragment. A newer
     * instance replaces the views and list of an older one.
     */
    private static View rootView;
    private static RecyclerView recyclerView;
    private IngredientLoadTask loadTask;
    private static List<Ingredient> ingredients;
    private LruCache<String, Bitmap> bitmapCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The load is cancelled first so that onPostExecute does not set an adapter on a recycler
        // that is being torn down.
        if(loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        bitmapCache.evictAll();
        bitmapCache = null;

        if(recyclerView != null){
            ContentCardsAdapter recyclerAdapter = (ContentCardsAdapter)recyclerView.getAdapter();
            if(recyclerAdapter != null){
                recyclerAdapter.cancelLoading();
            }
            // The adapter, layout manager and animator are detached so the recycler holds no
            // references after the fragment is gone.
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView.setItemAnimator(null);
            recyclerView = null;
        }
        rootView = null;
    }

    @Override
    public void onHeaderClick(int position) {}

    // UTILITY METHODS
    @Override
    public void putBitmap(String key, Bitmap image) {
        // The first bitmap stored under a key is kept, and later puts for the same key are
        // ignored.
        if (this.getBitmap(key) == null) {
            this.bitmapCache.put(key, image);
        }
    }

    @Override
    public Bitmap getBitmap(String key) {
        return this.bitmapCache.get(key);
    }

    @Override
    public void onIngredientClicked(int position, boolean transition) {
        Intent intent = new Intent(getActivity(), IngredientActivity.class);
        // position indexes the shared static list, which must already be filled by the load task.
        Ingredient i = ingredients.get(position);
        intent.putExtra("ResourceId", i.getResourceId());
        intent.putExtra("id", i.getId());
        intent.putExtra("Title", i.getTitle());
        intent.putExtra("Type", i.getType());
        intent.putExtra("BuyingTip", i.getBuyingTip());
        intent.putExtra("GoOrganic", i.isGoOrganic());
        intent.putExtra("Allergen", i.getAllergen());
        intent.putExtra("isFoodToTry", i.isFoodToTry());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ingredientselection, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerIngredientCards);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Get max available VM memory, exceeding this amount will throw an OutOfMemory exception.
        // Stored in kilobytes as LruCache takes an int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/16th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 16;

        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };

        // A new list is created on every view creation before the task starts adding to it. Each
        // task fills only the list it was created with, so an older task never adds to a newer list.
        ingredients = new ArrayList<>();
        loadTask = new IngredientLoadTask();
        loadTask.execute();
        return rootView;

    }

    //_______________________________________________________________
    // CLASS #1: GET INGREDIENTS FROM DB CLASS
    //_______________________________________________________________
    class IngredientLoadTask extends AsyncTask<Void, Void, Integer> {
        IngredientDatabase database;
        List<Ingredient> list = ingredients;

        public IngredientLoadTask() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            database = new IngredientDatabase(getActivity().getApplicationContext());
        }

        // Loads the ingredients, run in the task thread
        @Override
        protected Integer doInBackground(Void... args) {
            // The category comes from the host activity's "POSITION" extra, with 0 as the default.
            int position = getActivity().getIntent().getIntExtra("POSITION", 0);
            List<Ingredient> ingrs = database.getAllIngredientsAgeCategory(position);
            database.closeDatabase();
            for(Ingredient i : ingrs){
                list.add(i);
            }

            // Cancellation is checked only after the load, so a cancelled task reports 0 and no
            // adapter is set.
            if (isCancelled()) return 0;
            return list.size();
        }

        // Once the ingredients are loaded, sets the adapter of the list
        @Override
        protected void onPostExecute(Integer result) {
            // With no ingredients, the recycler is left without an adapter.
            if (result > 0) {
                ContentCardsAdapter adapter = new ContentCardsAdapter(list, IngredientSelectionFragment.this);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
