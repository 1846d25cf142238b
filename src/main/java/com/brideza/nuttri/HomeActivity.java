/*
 * Runs the app's main tabbed screen: a ViewPager of five fragments with a TabLayout, three
 * floating action buttons that change with the page, and the click handlers for filters, dashboard
 * cards, about links and the upgrade flow. Filter choices live in static fields, and every change
 * ends in refresh(), which re-queries IngredientDatabase and pushes the results to the ingredients
 * fragment. Child activities report back through onActivityResult, where the request code picks
 * which fragment is refreshed or edited. Purchase results arrive through onPurchasesUpdated, which
 * records the "nuttri_plus" preference and reshapes the layout. The activity also serves as the
 * image cache, item provider and billing helper for its fragments and dialogs.
 */
package com.brideza.nuttri;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import com.brideza.nuttri.billing.BillingManager;
import com.brideza.nuttri.billing.BillingHelper;

import java.util.Calendar;
import java.util.List;

public class HomeActivity extends AppCompatActivity
        implements NewListDialogFragment.OnListAddedListener,
            ImageCache,
            ItemProvider,
            BillingHelper,
            BillingManager.BillingListener {

    /**
     * Memory-bounded bitmap cache behind the ImageCache methods; it is built in onCreate, so
     * getBitmap and putBitmap must not be called before that.
     */
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Created in onCreate and released in onDestroy; other code null-checks it before use.
     */
    private BillingManager billingManager;
    /**
     * Created lazily on the first click of the upgrade view and then reused; onPurchasesUpdated
     * uses it to show the thank-you message.
     */
    private UpgradeDialogFragment upgradeDialog;
    /**
     * Age filter: 0 first food, 1 next food, 2 after 12 months, -1 all, -2 the user's own foods.
     * Because it is static, the value survives the activity being recreated within the same
     * process.
     */
    private static int ageFilter = -1;
    /**
     * Extra filter: -1 none, 0 allergen, 1 go organic, 2 in season, 3 iron rich. It is forced back
     * to -1 whenever the age filter becomes -2.
     */
    private static int otherFilter = -1;
    /**
     * Last page selected in the pager, written by the page listener and read back in onResume to
     * restore the page; indexes above 4 are stored as 5.
     */
    private static int currentPage = 0;

    /**
     * Takes the age filter that is being left. Only leaving -2 has a visible effect: it re-enables
     * the other-filters group and its children and restores full opacity, undoing the dimming
     * applied in onAgeFilterClick.
     */
    private void updateAgeFilterView(int previousAgeFilter) {

        switch (previousAgeFilter) {
            case 0:
                RadioButton firstFoodButton = (RadioButton)findViewById(R.id.foodnutrition3_agefilter_radiogbutton_firstfood);
                break;
            case 1:
                RadioButton nextFoodButton = (RadioButton)findViewById(R.id.foodnutrition3_agefilter_radiogbutton_nextfood);
                break;
            case 2:
                RadioButton afte12MonthsButton = (RadioButton)findViewById(R.id.foodnutrition3_agefilter_radiogbutton_after12months);
                break;
            case -1:
                RadioButton all = (RadioButton)findViewById(R.id.foodnutrition3_agefilter_radiogbutton_all);
                break;
            case -2:
                RadioButton customButton = (RadioButton)findViewById(R.id.foodnutrition3_agefilter_radiogbutton_yourfoods);

                // re-enable the other filter radio group
                RadioGroup otherRadioFilters = (RadioGroup)findViewById(R.id.foodnutrition3_otherfilters_radiogroup);
                otherRadioFilters.setEnabled(true);
                for (int i = 0; i < otherRadioFilters.getChildCount(); i++) {
                    otherRadioFilters.getChildAt(i).setEnabled(true);
                    otherRadioFilters.getChildAt(i).setAlpha(1);
                }
                break;
        }
    }

    /**
     * Colors the radio button that matches an extra-filter index in the light primary color. A
     * value of -1 matches no case, so nothing is recolored.
     */
    private void highlightOtherFilter(int otherFilter) {
        switch (otherFilter) {
            case 0:
                RadioButton allergenButton = (RadioButton)findViewById(R.id.foodnutrition3_otherfilters_radiobutton_allergen);
                allergenButton.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                break;
            case 1:
                RadioButton goOrganicButton = (RadioButton)findViewById(R.id.foodnutrition3_otherfilters_radiobutton_goorganic);
                goOrganicButton.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                break;
            case 2:
                RadioButton inSeasonButton = (RadioButton)findViewById(R.id.foodnutrition3_otherfilters_radiobutton_inseason);
                inSeasonButton.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                break;
            case 3:
                RadioButton ironRichButton = (RadioButton)findViewById(R.id.foodnutrition3_otherfilters_radiobutton_ironrich);
                ironRichButton.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                break;
        }
    }

    /**
     * Installs a 500 ms fade as the window enter transition on API 21 and up; on older versions no
     * enter transition is set.
     */
    private void setupEnterTransition() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.setDuration(500);
            this.getWindow().setEnterTransition(fade);
        }

    }

    /**
     * LruCache.get also marks the entry as most recently used, so frequent lookups keep an image
     * from being evicted.
     */
    @Override
    public Bitmap getBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * Called by NewListDialogFragment once a list is created. The new item is added straight to
     * the lists fragment held by the pager adapter, with no database reload.
     */
    @Override
    public void onListAdded(FoodInfo item) {
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        MainPagerAdapter adapter = (MainPagerAdapter)pager.getAdapter();
        FoodListsFragment list = adapter.getFoodListsFragment();
        list.addItem(item);
    }

    /**
     * Stores a bitmap only when the key is absent, so an image that is already cached is never
     * replaced.
     */
    @Override
    public void putBitmap(String key, Bitmap value) {
        if (getBitmap(key) == null) {
            bitmapCache.put(key, value);
        }
    }

    /**
     * Billing callback. A non-empty list is scanned for the "nuttri_plus" product and other
     * products are ignored; an empty list clears the stored premium flag.
     */
    public void onPurchasesUpdated(List<Purchase> purchases) {

        if (purchases.size() > 0) {
            for (Purchase purchase:
                    purchases) {

                switch (purchase.getSku()) {

                    case "nuttri_plus":
                        // The flag is saved before refresh() and before the layout changes, so any
                        // code that reads the preference already sees the unlocked state.
                        MoodPreferences.setPreferenceBoolean(this, purchase.getSku(), true);
                        refresh();

                        ViewPager pager = (ViewPager)findViewById(R.id.pager);
                        pager.setCurrentItem(0);

                        RelativeLayout container = (RelativeLayout)findViewById(R.id.container);
                        // The tab bar is pinned to the bottom with a fixed height of 58 dp
                        // converted to pixels; at density 2.0 that is Math.round(116.0) = 116 px.
                        // This runs alongside hiding the upgrade view so the tabs keep their place
                        // once that view is gone.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(58 * getResources().getDisplayMetrics().density));
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        View view = findViewById(R.id.nuttri_upgrade);
                        TabLayout tabLayout = (TabLayout)findViewById(R.id.tablayout);
                        tabLayout.setLayoutParams(params);
                        view.setVisibility(View.GONE);
                        // The dialog exists only if the user has opened it at least once, so the
                        // thank-you message is shown only in that case.
                        if (upgradeDialog != null) {
                            upgradeDialog.showThankYou();
                        }
                        break;
                }
            }
        } else {
            MoodPreferences.setPreferenceBoolean(this, "nuttri_plus", false);
        }
    }

    /**
     * Exposes the static extra filter through ItemProvider so fragments can read the current
     * selection.
     */
    @Override
    public int getOtherFilter() {
        return otherFilter;
    }

    /**
     * Rebuilds the ingredient list from the database using both filters. Nothing happens until the
     * pager has an adapter and the adapter has an ingredients fragment. A fresh IngredientDatabase
     * is opened and closed on each call.
     */
    @Override
    public void refresh() {
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        MainPagerAdapter adapter = (MainPagerAdapter)pager.getAdapter();
        if (adapter != null) {

            FoodNutritionFragment ingredientsFragment = adapter.getIngredientsFragment();
            if (ingredientsFragment != null) {
                IngredientDatabase database = new IngredientDatabase(this);
                // The age filter is passed twice: once for the query and once so the fragment
                // knows which mode it is showing, for example -2 for the user's own foods.
                ingredientsFragment.showItems(database.getAllIngredientsFilter(ageFilter, otherFilter), ageFilter);
                database.closeDatabase();
            }
        }
    }

    /**
     * Gives fragments and dialogs the single BillingManager created in onCreate; it is null before
     * onCreate runs.
     */
    @Override
    public BillingManager getBillingManager() {
        return billingManager;
    }

    /**
     * Exposes the static age filter through ItemProvider.
     */
    @Override
    public int getAgeFilter() {
        return ageFilter;
    }

    /**
     * Routes child-activity results by request code. Codes 0 and 4 are started from this class;
     * the others come from activities started elsewhere and carry their own extras. Each branch
     * looks up the pager adapter and checks for null, because the target fragment may not exist
     * yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        ViewPager pager;
        MainPagerAdapter adapter;
        FoodNutritionFragment ingredientsFragment;
        IngredientDatabase database;

        switch (requestCode) {

            // Meal created (the FABs and dashboard start CreateMealActivity with code 0). The meal
            // plan is refreshed, and then the dashboard is reloaded if it exists.
            case 0:
                if (resultCode != RESULT_OK) {
                    return;
                }

                pager = (ViewPager)findViewById(R.id.pager);
                adapter = (MainPagerAdapter)pager.getAdapter();
                if (adapter == null) {
                    return;
                }
                MealPlanFragment mealPlanFragment = adapter.getMealPlanFragment();
                if (mealPlanFragment != null) {
                    mealPlanFragment.refreshMeals();
                }
                DashboardFragment dashboard = adapter.getDashboardFragment();
                if (dashboard == null) {
                    return;
                }
                dashboard.reload();
                break;

            // Same handling as code 0: a result of RESULT_OK refreshes the meal plan and reloads
            // the dashboard.
            case 1:
                if (resultCode != RESULT_OK) {
                    return;
                }
                pager = (ViewPager)findViewById(R.id.pager);
                adapter = (MainPagerAdapter)pager.getAdapter();
                if (adapter == null) {
                    return;
                }
                mealPlanFragment = adapter.getMealPlanFragment();
                if (mealPlanFragment != null) {
                    mealPlanFragment.refreshMeals();
                }
                dashboard = adapter.getDashboardFragment();
                if (dashboard == null) {
                    return;
                }
                dashboard.reload();
                break;
            // For this request the result code is the index of the item state that changed (0 to
            // 3), not an OK/cancel flag. It is passed as-is to updateItemState together with the
            // "Position" and "Value" extras, which default to 0 and false.
            case 2:
                if (data != null) {

                    int position = data.getIntExtra("Position", 0);
                    boolean value = data.getBooleanExtra("Value", false);
                    pager = (ViewPager)findViewById(R.id.pager);
                    adapter = (MainPagerAdapter)pager.getAdapter();
                    switch (resultCode) {
                        case 0:
                            if (adapter != null) {
                                ingredientsFragment = adapter.getIngredientsFragment();
                                if (ingredientsFragment != null) {
                                    ingredientsFragment.updateItemState(position, value, 0);
                                }
                            }
                            break;
                        case 1:
                            if (adapter != null) {
                                ingredientsFragment = adapter.getIngredientsFragment();
                                if (ingredientsFragment != null) {
                                    ingredientsFragment.updateItemState(position, value, 1);
                                }
                            }
                            break;
                        case 2:
                            if (adapter != null) {
                                ingredientsFragment = adapter.getIngredientsFragment();
                                if (ingredientsFragment != null) {
                                    ingredientsFragment.updateItemState(position, value, 2);
                                }
                            }
                            break;
                        case 3:
                            if (adapter != null) {
                                ingredientsFragment = adapter.getIngredientsFragment();
                                if (ingredientsFragment != null) {
                                    ingredientsFragment.updateItemState(position, value, 3);
                                }
                            }
                            break;

                    }

                    return;
                }
                return;
            // A result code of 1 removes the list at "list_position". The default of -1 and the >=
            // 0 check mean a missing extra removes nothing.
            case 3:
            if (data != null) {
                int listPosition = data.getIntExtra("list_position", -1);
                switch (resultCode) {
                    case 1:
                        pager = (ViewPager)findViewById(R.id.pager);
                        adapter = (MainPagerAdapter)pager.getAdapter();
                        if (adapter != null && listPosition >= 0) {
                            FoodListsFragment foodListsFragment = adapter.getFoodListsFragment();
                            if (foodListsFragment != null) {
                                foodListsFragment.removeItem(listPosition);
                            }
                        }
                        break;
                }
            }
            break;
            // Custom ingredient created (request code 4 from the FAB). The whole list is
            // re-queried so the new row appears under the current filters.
            case 4:

                if (resultCode != RESULT_OK) {
                  return;
                }
                refresh();
                break;

            // Custom ingredient edited or deleted; results without data are ignored. A delete is
            // applied to the database by id and then the list is re-queried. An edit updates the
            // database and then swaps the single item in place.
            case 5:

                if (data == null) {
                    return;
                }

                switch (resultCode) {
                    case 2:
                        // custom ingredient deleted
                        int position = data.getIntExtra("Position", 0);
                        int id = data.getIntExtra("id", -1);
                        database = new IngredientDatabase(this);
                        database.deleteIngredient(id);
                        database.closeDatabase();
                        refresh();
                        break;
                    case 3:
                        // custom ingredient modified
                        position = data.getIntExtra("Position", 0);
                        String imageName = data.getStringExtra("ResourceId");
                        String description = data.getStringExtra("Title");
                        int serving = data.getIntExtra("Type", -1);
                        String buyingTip = data.getStringExtra("BuyingTip");
                        boolean isFoodToTry = data.getBooleanExtra("isFoodToTry", false);
                        boolean isLiked = data.getBooleanExtra("isLiked", false);
                        boolean isRefused = data.getBooleanExtra("isRefused", false);
                        boolean isWatchlist = data.getBooleanExtra("isWatchlist", false);
                        int id2 = data.getIntExtra("id", -1);
                        // The Ingredient is rebuilt entirely from intent extras, so every field
                        // must be present in the result. Missing booleans become false and a
                        // missing "Type" becomes -1.
                        Ingredient item2 = new Ingredient(imageName,
                                description,
                                serving,
                                buyingTip,
                                isFoodToTry,
                                isLiked,
                                isRefused,
                                isWatchlist);
                        database = new IngredientDatabase(this);
                        database.updateIngredient(id2, item2);
                        database.closeDatabase();
                        ViewPager pager2 = (ViewPager)findViewById(R.id.pager);
                        MainPagerAdapter adapter2 = (MainPagerAdapter)pager2.getAdapter();
                        if (adapter2 == null) {
                            return;
                        }
                        FoodNutritionFragment ingredientsFragment2 = adapter2.getIngredientsFragment();
                        if (ingredientsFragment2 == null) {
                            return;
                        }
                        // Replaces only the row at "Position" rather than calling refresh(), so
                        // the list order and scroll position stay the same.
                        ingredientsFragment2.replaceItem(position, item2);
                        break;
                }
        }

    }

    /**
     * Handles clicks on the age-filter radio buttons. The view for the previous filter is restored
     * first, so leaving "your foods" re-enables the other filters. The new value is then set and
     * the list is refreshed. Picking "your foods" again re-enables the group and then disables it
     * once more.
     */
    public void onAgeFilterClick(View view){
        updateAgeFilterView(ageFilter);

        switch (view.getId()) {
            case R.id.foodnutrition3_agefilter_radiogbutton_firstfood:
                ageFilter = 0;
                break;
            case R.id.foodnutrition3_agefilter_radiogbutton_nextfood:
                ageFilter = 1;
                break;
            case R.id.foodnutrition3_agefilter_radiogbutton_after12months:
                ageFilter = 2;
                break;
            case R.id.foodnutrition3_agefilter_radiogbutton_all:
                ageFilter = -1;
                break;
            case R.id.foodnutrition3_agefilter_radiogbutton_yourfoods:
                // The user's own foods cannot be combined with an extra filter. The other-filters
                // group is cleared, its value is reset to -1, and every child is disabled and
                // dimmed to 30 percent opacity until another age filter is chosen.
                ageFilter = -2;

                // update other filter options
                RadioGroup otherRadioFilters = (RadioGroup)findViewById(R.id.foodnutrition3_otherfilters_radiogroup);

                // uncheck the selected radio button of other filters radio group
                // make the other filter radio group to be disabled
                otherRadioFilters.setEnabled(false);
                otherRadioFilters.clearCheck();
                otherFilter = -1;
                highlightOtherFilter(otherFilter);

                for (int i = 0; i < otherRadioFilters.getChildCount(); i++) {
                    otherRadioFilters.getChildAt(i).setEnabled(false);
                    otherRadioFilters.getChildAt(i).setAlpha(0.3f);
                }
                break;
        }
        // Runs for every click, including the age filter that is already selected, so the list is
        // always re-queried.
        refresh();
    }

    /**
     * Builds the screen. setContentView must come before every findViewById call, and the cache
     * and billing manager are created before any fragment can use them through this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(supportFragmentManager, this);

        // The cache gets one sixteenth of the heap limit, measured in kilobytes. For example, a
        // 256 MB maxMemory is 262144 KB, and dividing by 16 gives a 16384 KB cache.
        int cacheSize = ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 16;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in kilobytes to match the cache size unit. A 100x100
                // ARGB_8888 bitmap is 40000 bytes, which counts as 39 after integer division.
                return value.getByteCount() / 1024;
            }
        };

        billingManager = new BillingManager(this);
        FloatingActionButton createMealFab = (FloatingActionButton)findViewById(R.id.fab);
        createMealFab.setImageResource(R.drawable.ic_add_white_24dp);
        createMealFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        createMealFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new meal gets the date selected in the meal plan fragment. This relies on
                // that fragment already existing in the adapter.
                Calendar selectedDate = getSelectedDate();
                Intent intent = new Intent(v.getContext(), CreateMealActivity.class);
                intent.putExtra("date", selectedDate.getTimeInMillis());
                startActivityForResult(intent, 0);
            }
        });
        FloatingActionButton createListFab = (FloatingActionButton)findViewById(R.id.fab_create_list);
        createListFab.setImageResource(R.drawable.ic_add_white_24dp);
        createListFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorLightAccent)));
        createListFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewListDialogFragment newListDialogFragment = new NewListDialogFragment();
                Bundle arguments = new Bundle();
                // The dialog is told the list count plus one; for example, with 3 lists the new
                // list is numbered 4. This assumes the lists RecyclerView is already inflated and
                // has an adapter.
                arguments.putInt("ListSize", ((RecyclerView) findViewById(R.id.foodlists_recyclerview)).getAdapter().getItemCount() + 1);
                newListDialogFragment.setArguments(arguments);
                newListDialogFragment.show(getSupportFragmentManager(),"");
            }
        });

        FloatingActionButton createCustomIngredient = (FloatingActionButton)findViewById(R.id.fab_create_custom_ingredient);
        createCustomIngredient.setImageResource(R.drawable.ic_add_white_24dp);
        createCustomIngredient.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDarkAccent)));
        createCustomIngredient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent customIngredientIntent = new Intent(view.getContext(), CreateCustomIngredientActivity.class);
                startActivityForResult(customIngredientIntent, 4);
            }
        });

        ViewPager mainPager = (ViewPager)findViewById(R.id.pager);
        mainPager.setAdapter(pagerAdapter);
        // Shows only the FAB that belongs to each page and records the page in currentPage so
        // onResume can return to it. Only scrolling to page 0, 1 or 3 shows a FAB: custom
        // ingredient, meal, and list respectively.
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {

                FloatingActionButton createMealFab = (FloatingActionButton)findViewById(R.id.fab);
                FloatingActionButton createListFab = (FloatingActionButton)findViewById(R.id.fab_create_list);
                FloatingActionButton createCustomIngredient = (FloatingActionButton)findViewById(R.id.fab_create_custom_ingredient);

                switch (position) {
                    case 0:
                        createMealFab.hide();
                        createListFab.hide();
                        createCustomIngredient.show();
                        currentPage = 0;
                        break;
                    case 1:
                        createMealFab.show();
                        createListFab.hide();
                        createCustomIngredient.hide();
                        currentPage = 1;
                        break;
                    case 2:
                        createMealFab.hide();
                        createListFab.hide();
                        createCustomIngredient.hide();
                        currentPage = 2;
                        break;
                    case 3:
                        createMealFab.hide();
                        createListFab.show();
                        createCustomIngredient.hide();
                        currentPage = 3;
                        break;
                    case 4:
                        createMealFab.hide();
                        createListFab.hide();
                        createCustomIngredient.hide();
                        currentPage = 4;
                        break;
                    default:
                        createMealFab.hide();
                        createListFab.hide();
                        createCustomIngredient.hide();
                        currentPage = 5;
                        break;
                }
            }
        });

        // setupWithViewPager creates one tab per adapter page. The five getTabAt calls below
        // assume at least five pages; indexes 0 to 4 map to ingredients, meal plan, insights,
        // lists and about.
        TabLayout mainTabs = (TabLayout)findViewById(R.id.tablayout);
        mainTabs.setupWithViewPager(mainPager);
        mainTabs.getTabAt(0).setIcon(R.drawable.ictopnutrition);
        mainTabs.getTabAt(0).setText(R.string.homeactivity_tab_ingredients);
        mainTabs.getTabAt(1).setIcon(R.drawable.icmealplan);
        mainTabs.getTabAt(1).setText(R.string.homeactivity_tab_mealplan);
        mainTabs.getTabAt(2).setIcon(R.drawable.ic_smart_nuttri);
        mainTabs.getTabAt(2).setText(R.string.homeactivity_tab_insights);
        mainTabs.getTabAt(3).setIcon(R.drawable.icfoodlist);
        mainTabs.getTabAt(3).setText(R.string.homeactivity_tab_lists);
        mainTabs.getTabAt(4).setIcon(R.drawable.icaboutus);
        mainTabs.getTabAt(4).setText(R.string.homeactivity_tab_about);

        // Premium users never see the upgrade view. Unlike the purchase path, this does not move
        // the tab bar.
        if (MoodPreferences.getPreferenceBoolean(this, "nuttri_plus")) {
            findViewById(R.id.nuttri_upgrade).setVisibility(View.GONE);
        }
        MoodPreferences.initAds(this, getString(R.string.app_id));
        setupEnterTransition();
    }

    /**
     * The billing connection is released before the activity is torn down, to end its link to this
     * listener.
     */
    @Override
    public void onDestroy() {
        if (billingManager != null) {
            billingManager.release();
        }
        super.onDestroy();
    }

    /**
     * Central click handler dispatched by view id. Link and screen cases only prepare an Intent,
     * which is started once at the end. The meal, pager and upgrade cases act directly and leave
     * the intent null.
     */
    public void onListClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.about_references_button:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.babyfood.example/references/"));
                break;
            case R.id.about_privacypolicy_button:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.iubenda.com/privacy-policy/POLICY_ID/full-legal"));
                break;
            case R.id.dashboardcard_foodstatus_liked_textview:
                intent = new Intent(this, LikedActivity.class);
                break;
            case R.id.dashboardcard_foodstatus_refused_textview:
                intent = new Intent(this, RefusedActivity.class);
                break;
            case R.id.dashboardcard_foodstatus_watchlist_textview:
                intent = new Intent(this, WatchlistActivity.class);
                break;
            case R.id.dashboardcard_monthlytips_more_textview:
                // The tips link is chosen by the baby's age in months: below 6, 6 to 8, 9 to 11,
                // and 12 or more. For example, an age of 7 fails the first test and passes babyAge
                // < 9, so the second article opens. The last branch is always true when it is
                // reached.
                long babyAge = MoodPreferences.getBabyAgeMonths(getApplicationContext());

                if (babyAge < 6) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.babyfood.example/2018/08/17/before-the-first-foods-observe-the-cues/"));
                } else if (babyAge < 9) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.babyfood.example/2018/08/17/the-first-foods-the-importance-of-iron/"));
                } else if (babyAge < 12) {
                    intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.babyfood.example/2018/08/17/the-next-foods-go-for-diversity/"));
                } else if (babyAge >= 12) {
                    intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.babyfood.example/2018/08/17/12-months-up-regular-meals-snacks/"));
                }

                break;
            // Unlike the meal FAB, these dashboard shortcuts always create the meal for the
            // current time, not for the date selected in the meal plan. Both use request code 0,
            // so the result is handled by the same meal refresh.
            case R.id.dashboard_todaysmeal_addmeal_textview:
                Intent intent2 = new Intent(view.getContext(), CreateMealActivity.class);
                intent2.putExtra("date", Calendar.getInstance().getTimeInMillis());
                startActivityForResult(intent2, 0);
                break;
            case R.id.dashboard_todaysmeal_emptymeal_imageview:
                intent2 = new Intent(view.getContext(), CreateMealActivity.class);
                intent2.putExtra("date", Calendar.getInstance().getTimeInMillis());
                startActivityForResult(intent2, 0);
                break;
            case R.id.dashboard_foodtypes_planmeal_textview:
                ViewPager pager = (ViewPager)findViewById(R.id.pager);
                pager.setCurrentItem(1);
                break;
            // Opens one upgrade dialog at a time. The dialog is only given this activity as
            // billing helper when the manager reports a state above -1.
            case R.id.nuttri_upgrade:
                if (upgradeDialog == null) {
                    upgradeDialog = new UpgradeDialogFragment();
                }

                if (!isUpgradeDialogShowing()) {
                    upgradeDialog.show(getSupportFragmentManager(), "upgrade_dialogfragment");
                    if (billingManager != null && billingManager.getState() > -1) {
                        upgradeDialog.setBillingClient(this);
                    }
                }

                break;
            // Starts the in-app purchase of "nuttri_plus"; the outcome comes back through
            // onPurchasesUpdated.
            case R.id.upgrade_buy_button:
                // do the purchase request
                if (billingManager != null) {
                    billingManager.purchase("nuttri_plus", null, BillingClient.SkuType.INAPP);
                }
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The extra filters act as toggles. Clicking the active one clears the group and resets the
     * value to -1; clicking another one selects it. For example, with otherFilter at 3, tapping
     * iron rich gives -1, while tapping allergen gives 0. The list is refreshed in every case.
     */
    public void onOtherFilterClick(View view){
        RadioGroup otherFiltersGroup = (RadioGroup)findViewById(R.id.foodnutrition3_otherfilters_radiogroup);
        switch (view.getId()) {
            case R.id.foodnutrition3_otherfilters_radiobutton_allergen:
                if (otherFilter == 0) {
                    otherFiltersGroup.clearCheck();
                    otherFilter = -1;
                } else {
                    otherFilter = 0;
                }
                break;
            case R.id.foodnutrition3_otherfilters_radiobutton_ironrich:
                if (otherFilter == 3) {
                    otherFiltersGroup.clearCheck();
                    otherFilter = -1;
                } else {
                    otherFilter = 3;
                }
                break;
            case R.id.foodnutrition3_otherfilters_radiobutton_inseason:
                if (otherFilter == 2) {
                    otherFiltersGroup.clearCheck();
                    otherFilter = -1;
                } else {
                    otherFilter = 2;
                }
                break;
            case R.id.foodnutrition3_otherfilters_radiobutton_goorganic:
                if (otherFilter == 1) {
                    otherFiltersGroup.clearCheck();
                    otherFilter = -1;
                } else {
                    otherFilter = 1;
                }
                break;
        }
        refresh();
    }

    /**
     * Returns to the page saved in currentPage. For users without the premium flag, it also asks
     * billing for existing purchases when the manager's state equals BillingResponse.OK, so a
     * purchase made elsewhere can unlock the app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        pager.setCurrentItem(currentPage);

        if (!MoodPreferences.getPreferenceBoolean(this, "nuttri_plus")) {
            if (billingManager != null && billingManager.getState() == BillingClient.BillingResponse.OK) {
                billingManager.queryPurchases();
            }
        }
    }

    /**
     * Reads the date from the meal plan fragment without null checks, so it needs the pager
     * adapter and that fragment to exist.
     */
    public Calendar getSelectedDate() {
        ViewPager mainPager = (ViewPager)findViewById(R.id.pager);
        MainPagerAdapter mainAdapter = (MainPagerAdapter)mainPager.getAdapter();
        MealPlanFragment mealPlan = mainAdapter.getMealPlanFragment();
        return mealPlan.getSelectedDate();
    }

    /**
     * isAdded is true while the dialog fragment is attached, so a dismissed dialog counts as not
     * showing even though the field still holds it.
     */
    public boolean isUpgradeDialogShowing() {
        return upgradeDialog != null && upgradeDialog.isAdded();
    }

    /**
     * Does not display anything: it only gives the existing dialog this activity as billing
     * helper, and does nothing if no dialog has been created yet.
     */
    public void showUpgradeDialog() {
        if (upgradeDialog != null) {
            upgradeDialog.setBillingClient(this);
        }
    }
}
