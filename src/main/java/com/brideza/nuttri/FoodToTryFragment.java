/*
 * Shows the ingredients flagged as food to try in a vertical RecyclerView, with an empty-state
 * title, description and image shown instead when there are none. onCreateView builds the view, a
 * kilobyte-sized bitmap cache and an empty list handed to the GroceryListAdapter, then starts
 * FoodLoadTask, which queries the database off the main thread and fills the list in
 * onPostExecute. The adapter calls back through WatchlistListener to read and store bitmaps, open
 * an item's detail screen, or remove an item, which also clears its flag in the database.
 * onDestroyView cancels an unfinished load and releases the cache and the adapter.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The fragment is the listener given to the adapter, so the position arguments of openItem and
 * removeItem index foodList directly.
 */
public class FoodToTryFragment extends Fragment implements WatchlistListener
{
	/**
	 * Held so the load task and later callbacks can find the empty-state views after onCreateView
	 * returns.
	 */
	private View rootView = null;
	private RecyclerView recyclerView;
	/**
	 * Each instance keeps its own list, and onCreateView replaces it each time the view is built.
	 */
	private List<Ingredient> foodList;
	/**
	 * Created in onCreateView and set to null in onDestroyView, so the bitmap methods rely on a
	 * view being present.
	 */
	private LruCache<String, Bitmap> bitmapCache;
	
	/**
	 * The most recent load started by onCreateView, kept so onDestroyView can cancel it.
	 */
	private FoodLoadTask loadTask;

	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		
		// Only a task that has not finished is cancelled, and cancel(true) also asks for the
		// background thread to be interrupted.
		if(loadTask != null)
			if((loadTask.getStatus() != AsyncTask.Status.FINISHED))
				loadTask.cancel(true);
		
		// Emptying the cache before dropping it releases the bitmap references it holds.
		bitmapCache.evictAll();
		bitmapCache = null;

		if(recyclerView!=null)
	    {
	    	// Clearing the adapter and detaching it, the layout manager and the item animator lets
	    	// the view tree be released while the fragment instance lives on.
	    	GroceryListAdapter adapter = (GroceryListAdapter)recyclerView.getAdapter();
		    if(adapter!=null)
		    {
		    	adapter.clear();
		    }
		    recyclerView.setAdapter(null);
		    recyclerView.setLayoutManager(null);
		    recyclerView.setItemAnimator(null);
		    recyclerView = null;
	    }	
	}	
	
	@Override
	public Bitmap getBitmap(String key) 
	{
		// Returns null when the key was never stored or has been evicted.
		return this.bitmapCache.get(key);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.fragment_foodtotry, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerFoodToTry);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		
		// maxMemory is in bytes, so dividing by 1024 gives kilobytes to match sizeOf; a 256 MB
		// heap gives 262144 KB and a cache of 16384 KB.
		final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
		
		// Use 1/16th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 16;
	
		bitmapCache = new LruCache<String, Bitmap>(cacheSize)
		{
			@Override
			protected int sizeOf(String key, Bitmap bitmap) 
			{
				// The cache size will be measured in kilobytes rather than number of items.
				return bitmap.getByteCount() / 1024;
			}
		};		
		
		// Passed to the adapter, which is notified after items are added to this list.
		foodList = new ArrayList<Ingredient>();
		
		GroceryListAdapter mAdapter = new GroceryListAdapter(foodList, this);
		recyclerView.setAdapter(mAdapter);
		
		// A new task is made each time the view is built, because an AsyncTask can be executed
		// only once.
		loadTask = new FoodLoadTask();
		loadTask.execute();
		
        return rootView;
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) 
	{
		// A key already in the cache keeps its first bitmap, and a later bitmap for the same key
		// is dropped.
		if(this.getBitmap(key)==null)
		{
			bitmapCache.put(key, bitmap);
		}		
	}
	
	class FoodLoadTask extends AsyncTask<Void, Void, Integer>
	{
		/**
		 * Opened in onPreExecute on the main thread and closed in doInBackground once the query
		 * returns.
		 */
		IngredientDatabase database;
		List<Ingredient> loaded = new ArrayList<Ingredient>();
		
		public FoodLoadTask() {
			super();
		}
		@Override
		protected Integer doInBackground(Void... params) 
		{			
	        // 1 selects the ingredients marked as food to try
	        List<Ingredient> ingredientList = database.getAllIngredientsFoodToTry(1);
	        database.closeDatabase();
	        
	        for(Ingredient i:ingredientList)
	        {
	        	// Items are collected on the background thread; onPostExecute hands them to foodList
	        	// on the main thread and tells the adapter.
	        	loaded.add(i);	        	
	        }			
			
			// A cancelled task reports 0, though AsyncTask then runs onCancelled rather than
			// onPostExecute.
			if(this.isCancelled()==true)
				return 0;
			
			// The count decides in onPostExecute whether the list or the empty state is shown.
			return loaded.size();
		}
	
		@Override
		protected void onPostExecute(Integer result)
		{
			// Runs on the main thread, so foodList changes only there.
			foodList.addAll(loaded);
	        TextView textTitle = (TextView) rootView.findViewById(R.id.emptyTextTitle);
	        TextView textDesc = (TextView) rootView.findViewById(R.id.emptyTextDesc);
			ImageView image = (ImageView) rootView.findViewById(R.id.emptyImage);
			
	    	// With a result of 0 the list stays hidden and the empty-state views are shown.
	    	if(result>0)
	        {
	    		recyclerView.getAdapter().notifyDataSetChanged();
	    		
	        	textTitle.setVisibility(View.INVISIBLE);
	        	textDesc.setVisibility(View.INVISIBLE);
	        	image.setVisibility(View.INVISIBLE);
	        	
	        	recyclerView.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	textTitle.setVisibility(View.VISIBLE);
	        	textDesc.setVisibility(View.VISIBLE);
	        	image.setVisibility(View.VISIBLE);
	        	
	        	recyclerView.setVisibility(View.INVISIBLE);	        	
	        }    				
		}

		@Override
		protected void onCancelled() 
		{
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Uses the application context rather than the activity itself.
			database = new IngredientDatabase(getActivity().getApplicationContext());
		}
	}	
	
	/**
	 * Appends items and refreshes the whole list; an empty argument on an empty list leaves the
	 * empty state showing.
	 */
	public void addItems(List<Ingredient> ingredientList)
	{
        TextView textTitle = (TextView) rootView.findViewById(R.id.emptyTextTitle);
        TextView textDesc = (TextView) rootView.findViewById(R.id.emptyTextDesc);
		ImageView image = (ImageView) rootView.findViewById(R.id.emptyImage);

		int pos = foodList.size();
		foodList.addAll(ingredientList);
		
    	if(foodList.size()>0)
        {
    		recyclerView.getAdapter().notifyDataSetChanged();
    		
        	textTitle.setVisibility(View.INVISIBLE);
        	textDesc.setVisibility(View.INVISIBLE);
        	image.setVisibility(View.INVISIBLE);
        	
        	recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
        	textTitle.setVisibility(View.VISIBLE);
        	textDesc.setVisibility(View.VISIBLE);
        	image.setVisibility(View.VISIBLE);
        	
        	recyclerView.setVisibility(View.INVISIBLE);	        	
        }
	}

	@Override
	public void openItem(int position) 
	{
		// A placeholder item does nothing when opened.
		Ingredient ingredient = foodList.get(position);
		if(ingredient.isPlaceholder())
			return;
		
		Intent intent = new Intent(getContext(), IngredientActivity.class);
		// Each field is passed as a named extra, and IngredientActivity has to read the same keys.
		intent.putExtra("ResourceId", ingredient.getResourceId());
		intent.putExtra("id", ingredient.getId());
		intent.putExtra("Title", ingredient.getTitle());
		intent.putExtra("Type", ingredient.getType());
		intent.putExtra("BuyingTip", ingredient.getBuyingTip());
		intent.putExtra("GoOrganic", ingredient.isGoOrganic());
		intent.putExtra("Allergen", ingredient.getAllergen());		
		intent.putExtra("isFoodToTry", ingredient.isFoodToTry());
		intent.putExtra("isLiked", ingredient.isLiked());
		intent.putExtra("isRefused", ingredient.isRefused());
		intent.putExtra("isWatchlist", ingredient.isWatchlist());
		
		int startSeasonMonth = ingredient.getSeasonStart();
		int endSeasonMonth = ingredient.getSeasonEnd();
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		// Calendar.MONTH is zero-based, so adding 1 gives 1 for January; with a season of 11 to 2
		// and iMonth 1, the wrapping branch tests 11 <= 1 or 2 >= 1, which is true.
		int iMonth = cal.get(Calendar.MONTH) + 1;
		boolean isInSeason = false;
		
		// A season whose start month is later than its end month wraps past December, e.g. 11 to 2
		// covers November to February.
		if(startSeasonMonth <= endSeasonMonth ? startSeasonMonth <= iMonth && endSeasonMonth >= iMonth : startSeasonMonth <= iMonth || endSeasonMonth >= iMonth)
			isInSeason = true;
		else
			isInSeason = false;
		intent.putExtra("inseason", isInSeason);
		intent.putExtra("prepserve", ingredient.getPrepServe());
		
		startActivity(intent);		
	}

	@Override
	public void removeItem(int position)
	{
		// The item is read before removal so its id can be written to the database while the index
		// still points at it.
		Ingredient ingredient = foodList.get(position);
		
		IngredientDatabase database = new IngredientDatabase(getContext());
		// 0 takes the ingredient off the food-to-try list
		database.updateFoodToTry(ingredient.getId(), 0);
		database.closeDatabase();
		
		// Removing from the list before notifying keeps the adapter's count in step with
		// notifyItemRemoved.
		foodList.remove(position);
		
        TextView textTitle = (TextView) rootView.findViewById(R.id.emptyTextTitle);
        TextView textDesc = (TextView) rootView.findViewById(R.id.emptyTextDesc);
		ImageView image = (ImageView) rootView.findViewById(R.id.emptyImage);
		
		if(foodList.size()>0)
		{
			// The removed row is reported to the adapter; an empty list also hides the view.
			recyclerView.getAdapter().notifyItemRemoved(position);
			
			textTitle.setVisibility(View.INVISIBLE);
			textDesc.setVisibility(View.INVISIBLE);
			image.setVisibility(View.INVISIBLE);
			
			recyclerView.setVisibility(View.VISIBLE);
		}
		else
		{
			recyclerView.getAdapter().notifyItemRemoved(position);
			textTitle.setVisibility(View.VISIBLE);
			textDesc.setVisibility(View.VISIBLE);
			image.setVisibility(View.VISIBLE);
			
			recyclerView.setVisibility(View.INVISIBLE);	        	
		}		
	}	
}
