package com.brideza.nuttri;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
 * Hosts the user's food lists and acts as the shared bitmap cache handed to FoodListAdapter, so
 * decoded list images survive view recycling.
 */
public class FoodListsFragment extends Fragment implements BitmapCache {
    private LruCache<String, Bitmap> bitmapCache;
    private View rootView = null;

    /**
     * Returns null until the view has been created, because bitmapCache is assigned in onCreateView(...);
     * calling this earlier throws a NullPointerException.
     */
    @Override    public Bitmap getBitmap(String key) {
        return bitmapCache.get(key);
    }

    //creates the fragment's view
    @Override    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_foodlistsv2, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.foodlists_recyclerview);
        //set up layout manager
        final Context context = rootView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //create cache
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);  // Get max available VM memory, exceeding this amount will throw an OutOfMemory exception. Stored in kilobytes as LruCache takes an int in its constructor.
        final int cacheSize = memClass / 16;  // Use 1/16th of the available memory for this memory cache.
        // sizeOf must return the same unit as the constructor's budget (kilobytes), or eviction
        // happens far too early or far too late.
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) { // Returns size of bitmap in kilobytes
            @Override protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;//bitmap size in kilobytes
            }
        };
        //set up adapter
        List<FoodInfo> lists = new ArrayList<FoodInfo>();
        // The helper is closed as soon as the lists are copied, so the adapter works only on its
        // own in-memory copy.
        IngredientDatabase foodDB = new IngredientDatabase(getContext());
        lists.addAll(foodDB.getAllLists());
        foodDB.closeDatabase();
        FoodListAdapter adapter = new FoodListAdapter(lists, this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Needs onCreateView(...) to have run first, since rootView is null until then. The item is appended at
     * the end of the adapter's list.
     */
    public void addItem(FoodInfo item) {
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.foodlists_recyclerview);
        FoodListAdapter adapter = (FoodListAdapter)recyclerView.getAdapter();
        adapter.addItem(item);
    }

    @Override    public void putBitmap(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored under a key, so a later decode of the same resource does
        // not replace it.
        if(getBitmap(key) == null) {//only put bitmap into cache if it is not already there
            bitmapCache.put(key, bitmap);
        }
    }

    //opens the activity for the tapped food list
    @Override    public void openList(int viewHolderPosition) {
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.foodlists_recyclerview);//get recyclerview
        FoodListAdapter adapter = (FoodListAdapter)recyclerView.getAdapter();//get FoodListAdapter
        FoodInfo fl_info = adapter.getItem(viewHolderPosition);//get FoodInfo object representing user food list in this ViewHolder
        // Guards against a null entry only. getItem throws for a position outside the adapter's
        // range.
        if(fl_info != null) {
            Intent intent;
            if (fl_info.getListId() == 1) {
                intent = new Intent(getActivity(), FavouriteMealsActivity.class);
                startActivity(intent);
            }//end if
            else if (fl_info.getListId() == 2) {
                intent = new Intent(getActivity(), FoodToTryActivity.class);
                startActivity(intent);
            }//end if
            else if (fl_info.getListId() == 3) {
                intent = new Intent(getActivity(), LikedActivity.class);
                startActivity(intent);
            }//end if
            else if (fl_info.getListId() == 4) {
                intent = new Intent(getActivity(), RefusedActivity.class);
                startActivity(intent);
            }//end if
            else if (fl_info.getListId() == 5) {//if watchlist, start the watchlist activity
                intent = new Intent(getActivity(), WatchlistActivity.class);
                startActivity(intent);
            }//end if
            else {//start the Shopping List activity
                // The position is passed along so the result returned under request code 3 can be
                // matched back to this row.
                intent = new Intent(getActivity(), ListIngredientsActivity.class);
                // For user lists the food type id doubles as the list id.
                intent.putExtra("list_id", fl_info.getListId());//get list id
                intent.putExtra("list_color", fl_info.getColorName());//get image color
                intent.putExtra("list_name", fl_info.getName());//get list name
                intent.putExtra("list_type", fl_info.getListType());//get list type (i.e. none, meal)
                intent.putExtra("list_position", viewHolderPosition);//get position of view holder in recycler view
                getActivity().startActivityForResult(intent, 3);//start list ingredients activity for a result
            }//end else
        }//end if
    }//end openList(...) method

    public void removeItem(int position) {
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.foodlists_recyclerview);
        FoodListAdapter adapter = (FoodListAdapter)recyclerView.getAdapter();
        adapter.removeItem(position);
    }

}//end class
