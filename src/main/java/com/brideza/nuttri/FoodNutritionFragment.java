/*
 * Shows foods as a three-column grid of cards grouped under age and food-type headers, with two
 * radio groups showing the current age and other filters. The host activity, cast to ItemProvider
 * in onAttach(), supplies the filter ids and a refresh() hook, and can pass items in through
 * showItems(), which builds the header rows and hands them to GroupedContentCardsAdapter. Card
 * taps open a detail or custom-ingredient activity for a result, header taps open a monthly tip
 * dialog, and updateItemState() and replaceItem() change single cards. onCreateView() also shows
 * one-off dialogs driven by values in the UserPrefs preferences.
 */
package com.brideza.nuttri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * Bitmap cache owner for the card adapter, which is built with this fragment. Fields are released
 * in onDestroyView(), and the adapter-facing methods do nothing once the adapter is null.
 */
public class FoodNutritionFragment extends Fragment implements IngredientCardListener {

	/**
	 * Set in onAttach(), which runs before onCreateView() reads the filter ids and calls
	 * refresh().
	 */
	private ItemProvider listener;
	private RecyclerView mRecyclerView;
	private GroupedContentCardsAdapter adapter;
	/**
	 * Measured in kilobytes: the limit and sizeOf() both count KB, so the cache holds up to one
	 * sixteenth of the heap limit. Example: a 256 MB maxMemory is 262144 KB, giving a 16384 KB
	 * cache.
	 */
	private LruCache<String, Bitmap> bitmapCache;
	private View rootView;

	@Override
	public Bitmap getBitmap(String key) {
		// Null after onDestroyView(), so lookups then return null instead of failing.
		return bitmapCache == null ? null : bitmapCache.get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		// An entry already stored under the key is kept, not replaced; the get() inside
		// getBitmap() also marks that key as recently used.
		if (bitmapCache != null && getBitmap(key) == null) {
			bitmapCache.put(key, bitmap);
		}
	}


	/**
	 * Maps an age filter id to its radio button: -2 your foods, -1 all, 0 to 2 the age stages; any
	 * other id leaves the group as it is. Only -2 also clears the other-filter group and disables
	 * and dims each of its buttons to 30% alpha.
	 */
	private void setAgeFilterChecked(int id) {
		switch (id) {
			case -2:
				((RadioButton) rootView.findViewById(R.id.foodnutrition3_agefilter_radiogbutton_yourfoods)).setChecked(true);
				RadioGroup mOtherFiltersView = (RadioGroup) rootView.findViewById(R.id.foodnutrition3_otherfilters_radiogroup);
				mOtherFiltersView.setEnabled(false);
				mOtherFiltersView.clearCheck();
				for (int x = 0; x < mOtherFiltersView.getChildCount(); x++) {
					mOtherFiltersView.getChildAt(x).setEnabled(false);
					mOtherFiltersView.getChildAt(x).setAlpha(.3f);
				}
				break;
			case -1:
				((RadioButton) rootView.findViewById(R.id.foodnutrition3_agefilter_radiogbutton_all)).setChecked(true);
				break;
			case 0:
				((RadioButton) rootView.findViewById(R.id.foodnutrition3_agefilter_radiogbutton_firstfood)).setChecked(true);
				break;
			case 1:
				((RadioButton) rootView.findViewById(R.id.foodnutrition3_agefilter_radiogbutton_nextfood)).setChecked(true);
				break;
			case 2:
				((RadioButton) rootView.findViewById(R.id.foodnutrition3_agefilter_radiogbutton_after12months)).setChecked(true);
				break;
		}
	}

	/**
	 * Ids 0 to 3 check the allergen, go-organic, in-season and iron-rich buttons; any other id
	 * checks none.
	 */
	private void setOtherFilterChecked(int id) {
		switch (id) {
			case 0:
				((RadioButton) rootView.findViewById(R.id.foodnutrition3_otherfilters_radiobutton_allergen)).setChecked(true);
				break;
			case 1:
				((RadioButton) rootView.findViewById(R.id.foodnutrition3_otherfilters_radiobutton_goorganic)).setChecked(true);
				break;
			case 2:
				((RadioButton) rootView.findViewById(R.id.foodnutrition3_otherfilters_radiobutton_inseason)).setChecked(true);
				break;
			case 3:
				((RadioButton) rootView.findViewById(R.id.foodnutrition3_otherfilters_radiobutton_ironrich)).setChecked(true);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_foodnutrition3, container, false);
		this.setHasOptionsMenu(true);

		// Filter ids come from the activity, so the radio groups match its state each time the
		// view is rebuilt.
		setAgeFilterChecked(listener.getAgeFilter());
		setOtherFilterChecked(listener.getOtherFilter());

		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.foodnutrition3_recycler);
		final GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 3);
		mRecyclerView.setLayoutManager(layoutManager);

		List ingredients = new ArrayList();

		// The adapter exists before refresh() runs, so a showItems() call made during refresh is
		// not dropped by its null check.
		adapter = new GroupedContentCardsAdapter(FoodNutritionFragment.this);
		listener.refresh();

		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Header rows take all three columns; every other row takes one cell.
				return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
			}
		});

		mRecyclerView.setAdapter(adapter);

		// maxMemory() is in bytes; dividing by 1024 gives KB to match sizeOf().
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 16;

		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Charges each bitmap by its byte count in KB, so the limit is a memory budget
				// rather than an entry count.
				return bitmap.getByteCount() / 1024;
			}
		};
		SharedPreferences prefs = getActivity().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String deviceAppName = prefs.getString("AppName", "");
		final String installedAppName = "5.15.18";
		// FirstTimeUser defaults to true when absent, so a fresh install skips the what's-new
		// branch; the block below clears it on that same first run.
		Boolean firstTime = prefs.getBoolean("FirstTimeUser", true);
		// For returning users whose stored app name differs, the new name is saved before the
		// dialog is shown, so the dialog appears once per name even if showing it fails.
		if (!firstTime && !deviceAppName.equalsIgnoreCase(installedAppName)) {
			try {
				editor.putString("AppName", installedAppName);
				editor.apply();

				Bundle args = new Bundle();
				args.putString("AppName", installedAppName);
				WhatsNewDialogFragment newFragment = new WhatsNewDialogFragment();
				newFragment.setArguments(args);
				newFragment.show(getActivity().getSupportFragmentManager(), "");
			} catch (IllegalStateException ise) {
				Log.e("", ise.getMessage());
			}
		}
		Boolean appUsage = prefs.getBoolean("DisplayAppUsage", false);
		// First run only: marks usage as shown, clears FirstTimeUser and stores the current app
		// name, so the what's-new check above stays off until that name changes.
		if (!appUsage) {
			editor.putBoolean("DisplayAppUsage", true);
			editor.putBoolean("FirstTimeUser", false);
			editor.putString("AppName", installedAppName);
			editor.apply();

			AppUsageDialog dialog = new AppUsageDialog();
			dialog.show(getActivity().getSupportFragmentManager(), "");
		}

		return rootView;
	}

	public void updateItemState(int position, boolean addState, int listId) {
		if (adapter != null) {
			adapter.setStatus(position, addState, listId);
		}
	}

	@Override
	public void onIngredientClicked(int position, boolean refresh) {
		if (adapter != null) {
			// Placeholder cards go to the custom-ingredient editor with request code 5, all others
			// to the detail screen with request code 2; both carry the card position in the
			// Position extra.
			Ingredient item = adapter.getCardAt(position);
			if (item != null) {
				if (item.isPlaceholder()) {
					Intent intent = new Intent(this.getActivity(), EditCustomIngredientActivity.class);
					intent.putExtra("ResourceId", item.getResourceId());
					intent.putExtra("id", item.getId());
					intent.putExtra("Title", item.getTitle());
					intent.putExtra("Type", item.getType());
					intent.putExtra("BuyingTip", item.getBuyingTip());
					intent.putExtra("isFoodToTry", item.isFoodToTry());
					intent.putExtra("isLiked", item.isLiked());
					intent.putExtra("isRefused", item.isRefused());
					intent.putExtra("isWatchlist", item.isWatchlist());
					intent.putExtra("Position", position);
					// Started through the activity, so the result arrives in the activity's
					// onActivityResult(), not in this fragment's.
					this.getActivity().startActivityForResult(intent, 5);
				}
				else {
					boolean inSeason = false;

					Intent intent = new Intent(this.getActivity(), IngredientActivity.class);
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

					int start_month = item.getSeasonStart();
					int end_month = item.getSeasonEnd();
					Calendar cal = Calendar.getInstance(TimeZone.getDefault());
					// Calendar.MONTH counts from 0, so 1 is added to compare with season months in
					// 1..12. Both ends are inclusive. A season with start after end, such as 11 to
					// 2, wraps past December.
					int current_month = cal.get(Calendar.MONTH) + 1;

					// Example: a season of 3 to 6 in May (5) is in season. A season of 11 to 2 in
					// January (1) is in season because 2 >= 1; in July (7) neither 11 <= 7 nor 2
					// >= 7 holds.
					if (start_month <= end_month ? start_month <= current_month && end_month >= current_month : start_month <= current_month || end_month >= current_month) {
						//In season!
						inSeason = true;
					}
					intent.putExtra("inseason", inSeason);
					intent.putExtra("prepserve", item.getPrepServe());
					intent.putExtra("Position", position);
					this.getActivity().startActivityForResult(intent, 2);
				}
			}
		}
	}

	@Override
	public void onHeaderClick(int position) {

		// The cast expects the row at position to be an age header; in showItems() only
		// AgeCategoryHeaderItem rows are built for ages.
		AgeCategoryHeaderItem cat = (AgeCategoryHeaderItem) adapter.getItem(position);
		if (cat != null) {
			Bundle args = new Bundle();
			args.putInt("AgeCategory", cat.getAgeCategory());
			MonthlyTipFragment newFragment1 = new MonthlyTipFragment();

			newFragment1.setArguments(args);
			newFragment1.show(this.getActivity().getSupportFragmentManager(), "test");
		}

	}

	/**
	 * Does nothing once onDestroyView() has released the adapter.
	 */
	public void replaceItem(int position, Ingredient item) {
		if (adapter != null) {
			adapter.updateItem(position, item);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		//check the activity implements our interface
		try {
			listener = (ItemProvider) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement IFoodNutritionFragmentListener");
		}
	}

	/**
	 * An empty list changes the view only for the your-foods filter (-2), swapping the grid for
	 * the empty-state image and texts; for any other filter the grid keeps its current rows.
	 */
	public void showItems(List<Ingredient> items, int ageFragId) {
		if (adapter != null) {
			if (items.size() > 0) {
				// Cards grouped by age category (getQuantity), each under its header, and inside an
				// age by food type under its subheader; vegetables (2) share the fruits one (1). The
				// sort is stable, so the database's type and name order stays. Custom foods (age -1)
				// and foods of no type get no header.
				Collections.sort(items, Comparator.comparingInt(Ingredient::getQuantity));
				List<IntHolder> rows = new ArrayList<>();
				// -3 starts both trackers, so the first item opens a new age and a new group
				// unless its own age or group is -3.
				int age = -3, group = -3;
				for (Ingredient item : items) {
					if (item.getQuantity() != age) {
						age = item.getQuantity();
						// Resetting group forces a new subheader at the start of each age, even
						// when the type matches the last type of the previous age.
						group = -3;
						if (age > -1) rows.add(new AgeCategoryHeaderItem(age));
					}
					// Example: within one age, sorted types 1, 2, 3 give a subheader 1 before the
					// first item, none before the type-2 items, and a subheader 3 after them.
					int itemGroup = item.getType() == 2 ? 1 : item.getType();
					if (itemGroup != group) {
						group = itemGroup;
						if (group > -1) rows.add(new ListItemPosition(group));
					}
					rows.add(item);
				}
				adapter.setItems(rows);
				rootView.findViewById(R.id.foodnutrition3_recycler).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.foodnutrition3_emptyImage).setVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.foodnutrition3_emptyTextTitle).setVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.foodnutrition3_emptyTextDesc).setVisibility(View.INVISIBLE);
			}
			else {
				if (ageFragId == -2) {
					rootView.findViewById(R.id.foodnutrition3_recycler).setVisibility(View.INVISIBLE);
					rootView.findViewById(R.id.foodnutrition3_emptyImage).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.foodnutrition3_emptyTextTitle).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.foodnutrition3_emptyTextDesc).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (bitmapCache != null) {
			// Emptying the cache and dropping it makes getBitmap() return null and putBitmap() do
			// nothing from here on.
			bitmapCache.evictAll();
			bitmapCache = null;
		}
		if (mRecyclerView != null) {
			adapter = null;
			// Clearing the adapter, layout manager and animator on the RecyclerView drops its
			// references to them along with this fragment's own.
			mRecyclerView.setAdapter(null);
			mRecyclerView.setLayoutManager(null);
			mRecyclerView.setItemAnimator(null);
			mRecyclerView = null;
		}
		if (rootView != null) {
			rootView = null;
		}
	}
}
