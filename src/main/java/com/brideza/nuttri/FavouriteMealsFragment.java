/*
 * Shows the user's favourite meals in a vertical RecyclerView. The list is loaded by a background
 * task and the fragment also serves as the adapter's bitmap cache and remove-click listener.
 * favourites mirrors the adapter's contents so that a clicked position indexes the same entry in
 * both. A remove clears the meal's favourite value in the database and then updates both lists.
 * Each time the list changes, the empty-state views and the list swap visibility.
 */
package com.brideza.nuttri;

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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FavouriteMealsFragment extends Fragment implements ImageCache, PositionSelectedListener
{
    private LruCache<String, Bitmap> bitmapCache;
    private RecyclerView recyclerView;
    private FavouriteMealsLoaderTask loadTask;

    private List<MealPlanEntry> favourites;

    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_favouritemeals, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerFavouriteMeals);

        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // maxMemory is in bytes, so dividing by 1024 * 16 gives one sixteenth of the heap limit in
        // KiB, which matches sizeOf. Example: a 256 MiB limit gives 268435456 / 16384 = 16384 KiB.
        final int memClass = (int)(Runtime.getRuntime().maxMemory()/(1024 * 16));
        bitmapCache = new LruCache<String,Bitmap>(memClass)
        {
            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                // Sizes are in KiB so they are measured in the same unit as the cache limit above.
                return value.getByteCount() / 1024;
            }
        };

        favourites = new ArrayList<>();

        FavouriteMealsAdapter adapter = new FavouriteMealsAdapter(favourites, this, this);
        recyclerView.setAdapter(adapter);

        loadTask = new FavouriteMealsLoaderTask();
        loadTask.execute();

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if(loadTask != null)
        {
            // Cancelling means onPostExecute is not delivered, which would otherwise touch
            // rootView and a RecyclerView that has been cleared below.
            loadTask.cancel(true);
        }

        bitmapCache.evictAll();
        bitmapCache = null;

        if(recyclerView != null)
        {
            FavouriteMealsAdapter adapter = (FavouriteMealsAdapter) recyclerView.getAdapter();
            if(adapter != null)
            {
                adapter.cancelLoading();
            }

            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView.setItemAnimator(null);

            recyclerView = null;
        }
    }

    @Override
    public Bitmap getBitmap(String resourceId)
    {
        return bitmapCache.get(resourceId);
    }

    @Override
    public void putBitmap(String resourceId, Bitmap bitmap)
    {
        Bitmap bmp = getBitmap(resourceId);

        if(bmp == null)
        {
            bitmapCache.put(resourceId, bitmap);
        }
    }

    @Override
    public void onRemoveClicked(int position)
    {
        MealPlanEntry entry = favourites.get(position);

        IngredientDatabase database = new IngredientDatabase(getContext());
        // Writes favourite value 0 together with the entry's notes. Only a change to at least one
        // row removes the entry, and both lists drop the same position so they stay aligned.
        int rowsAffected = database.updateMealNameAndFavourite(entry.getMealId(), entry.getNotes(), 0);
        database.closeDatabase();

        if(rowsAffected > 0)
        {
            favourites.remove(position);

            FavouriteMealsAdapter adapter = (FavouriteMealsAdapter) recyclerView.getAdapter();
            adapter.removeMeal(position);
        }

        // The empty state is recomputed even when nothing was removed.
        TextView emptyTitle = rootView.findViewById(R.id.emptyTextTitle);
        TextView emptyDesc = rootView.findViewById(R.id.emptyTextDesc);
        ImageView emptyImage = rootView.findViewById(R.id.emptyImage);

        if(favourites.size() > 0)
        {
            emptyTitle.setVisibility(View.INVISIBLE);
            emptyDesc.setVisibility(View.INVISIBLE);
            emptyImage.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyTitle.setVisibility(View.VISIBLE);
            emptyDesc.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    class FavouriteMealsLoaderTask extends AsyncTask<Void, Void, Integer>
    {
        IngredientDatabase database;
        List<MealPlanEntry> meals;

        public FavouriteMealsLoaderTask()
        {

        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Runs on the UI thread while the fragment is attached. The application context is
            // passed rather than the activity.
            database = new IngredientDatabase(getActivity().getApplicationContext());
        }

        @Override
        protected Integer doInBackground(Void... params)
        {
            meals = database.getAllMealFavouritesSorted();

            database.closeDatabase();

            // The count alone decides, in onPostExecute, between showing the list and showing the
            // empty state.
            return meals.size();
        }

        @Override
        protected void onPostExecute(Integer row)
        {
            TextView emptyTitle = rootView.findViewById(R.id.emptyTextTitle);
            TextView emptyDesc = rootView.findViewById(R.id.emptyTextDesc);
            ImageView emptyImage = rootView.findViewById(R.id.emptyImage);

            if(row > 0)
            {
                // favourites is kept in step with the adapter, so positions from
                // onRemoveClicked index the same entries.
                favourites.addAll(meals);

                FavouriteMealsAdapter adapter = (FavouriteMealsAdapter) recyclerView.getAdapter();
                adapter.updateMeals(meals);

                emptyTitle.setVisibility(View.INVISIBLE);
                emptyDesc.setVisibility(View.INVISIBLE);
                emptyImage.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyTitle.setVisibility(View.VISIBLE);
                emptyDesc.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
