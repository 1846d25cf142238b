/*
 * Rebuilds the insights feed in one pass each time the fragment resumes. reload opens the database
 * and builds the cards in a fixed order: the age card, an optional suggestion, today's meals,
 * liked, refused and watchlist counts, a QuadCard unless "nuttri_plus" is set, the weekly food
 * group chart, the 30-day top ingredients, loved and refused meal ingredients, and a daily
 * nutrient. It then swaps the whole list into the adapter. Click callbacks read the card at the
 * tapped position from that same list.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The insights tab: a feed of dashboard cards built from the database and the baby's profile.
 */
public class DashboardFragment extends Fragment implements IngredientCardHolder.SuggestionListener, ItemClickSupport.OnNutrientClickListener {

    private DashboardAdapter adapter;
    /**
     * Kept in step with the adapter's list, so click handlers can look up a card by its adapter
     * position.
     */
    private List<ValueHolder> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.dashboard_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DashboardAdapter(items, this, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statuses, meals and the purchase may change in other screens.
        reload();
    }

    /**
     * Rebuilds every card; does nothing while the fragment has no view or is not attached.
     */
    public void reload() {
        Context context = getContext();
        if (adapter == null || context == null) {
            return;
        }
        IngredientDatabase db = new IngredientDatabase(context);
        List<ValueHolder> list = new ArrayList<>();
        long months = MoodPreferences.getBabyAgeMonths(context);
        list.add(new ItemIdMessage(months));

        // Age picks the suggestion band: under 9 months gives 0, 9 to 11 months gives 1, and 12 or
        // more gives 2; for example, 10 months gives 1.
        Ingredient suggestion = db.getRandomIngredient(months < 9 ? 0 : months < 12 ? 1 : 2);
        // With no suggestion no card is added, so every later card shifts up one position.
        if (suggestion != null) {
            String name = MoodPreferences.getBabyName(context);
            list.add(new BabyCard(name == null || name.isEmpty() ? "your baby" : name, suggestion));
        }

        Calendar day = Calendar.getInstance(Locale.ENGLISH);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Midnight today in the device's time zone; the query then runs to one millisecond before
        // the next midnight.
        long todayStart = day.getTimeInMillis();
        List<List<Ingredient>> meals = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            meals.add(new ArrayList<Ingredient>());
        }
        // Meal types: 0 breakfast, 1 morning snack, 2 lunch, 3 afternoon snack, 4 dinner.
        for (MealPlanEntry entry : db.getAllMealEntries(todayStart, todayStart + DateUtils.DAY_IN_MILLIS - 1)) {
            meals.get(entry.getMealType()).addAll(db.getAllIngredientsInMeal(entry.getMealId()));
        }
        // Only breakfast (0), lunch (2) and dinner (4) are passed on. The hosting activity must
        // implement ImageCache or this cast throws.
        list.add(new MealPlanData(meals.get(0), meals.get(2), meals.get(4), (ImageCache) getActivity()));

        list.add(new MealPlanItem(db.countLiked(), db.countRefused(), db.countWatchlist()));
        if (!MoodPreferences.getPreferenceBoolean(context, "nuttri_plus")) {
            list.add(new QuadCard());
        }

        // This week from Sunday, as the card's header shows it; each day in whole percentages
        // of yellow (grains), green (fruits and vegetables), red (proteins) and blue (dairy).
        day.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Rows are the four groups in colour order yellow, green, red, blue; columns run from
        // Sunday (0) to Saturday (6).
        float[][] values = new float[4][7];
        int[][] counts = new int[4][7];
        int[] totals = new int[7];
        Calendar mealDay = Calendar.getInstance(Locale.ENGLISH);
        // day still holds midnight, moved to Sunday, so the window covers seven days less one
        // millisecond.
        for (MealPlanEntry entry : db.getAllMealEntries(day.getTimeInMillis(), day.getTimeInMillis() + DateUtils.WEEK_IN_MILLIS - 1)) {
            mealDay.setTimeInMillis(entry.getTimestamp());
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives columns 0
            // to 6.
            int weekDay = mealDay.get(Calendar.DAY_OF_WEEK) - 1;
            for (Ingredient ingredient : db.getAllIngredientsInMeal(entry.getMealId())) {
                int type = ingredient.getType();
                if (type >= 0 && type <= 4) {
                    // Type 0 goes to row 0, types 1 and 2 share row 1, and types 3 and 4 go to
                    // rows 2 and 3. Other types are skipped and do not count toward the day's
                    // total.
                    counts[type == 0 ? 0 : type <= 2 ? 1 : type - 1][weekDay]++;
                    totals[weekDay]++;
                }
            }
        }
        boolean enabled = false;
        for (int d = 0; d < 7; d++) {
            enabled |= totals[d] > 0;
            for (int k = 0; k < 4 && totals[d] > 0; k++) {
                // Integer division truncates before the float store, so shares are whole
                // percentages that can sum below 100. For example, counts of 1, 1 and 1 out of 3
                // give 33 each, 99 in all. Days with no ingredients stay 0 and are never divided.
                values[k][d] = counts[k][d] * 100 / totals[d];
            }
        }
        list.add(new WeeklyChartData(context, enabled, values));

        long now = System.currentTimeMillis();
        Map<Integer, Integer> offered = new HashMap<>();
        List<Ingredient> offeredList = countIngredients(db, db.getAllMealEntries(now - 30 * DateUtils.DAY_IN_MILLIS, now), offered);
        // The list is in ascending order, so its last five items are the most offered. With fewer
        // than five, all are kept; for example, 3 ingredients give the sublist 0 to 3.
        List<Ingredient> top = offeredList.subList(Math.max(0, offeredList.size() - 5), offeredList.size());
        float[] topCounts = new float[top.size()];
        for (int i = 0; i < top.size(); i++) {
            // Every id in top was put into offered by countIngredients, so the lookup always finds
            // a count.
            topCounts[i] = offered.get(top.get(i).getId());
        }
        list.add(new IngredientChartData(context, top, topCounts));

        // Mood 0 is a loved meal and 2 a refused one.
        for (int mood = 0; mood <= 2; mood += 2) {
            Map<Integer, Integer> moodCounts = new HashMap<>();
            // Searches from time 0, so the whole meal history with that mood counts.
            List<Ingredient> moodList = countIngredients(db, db.getAllMealEntriesByMoods(0, now, mood), moodCounts);
            int[] moodCount = new int[moodList.size()];
            for (int i = 0; i < moodList.size(); i++) {
                moodCount[i] = moodCounts.get(moodList.get(i).getId());
            }
            list.add(new IngredientSelection(moodList, moodCount, mood));
        }

        // One of the 16 nutrients, a different one each day.
        list.add(new IngredientListItem(db.getNutrient(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 16 + 1)));
        db.closeDatabase();
        // The list is swapped in only after every card is built and the database is closed.
        items = list;
        adapter.setItems(items);
    }

    /**
     * Ingredients of the given meals, each once, in ascending order of how many meals hold them;
     * counts receives that number by ingredient id.
     */
    private List<Ingredient> countIngredients(IngredientDatabase db, List<MealPlanEntry> entries, final Map<Integer, Integer> counts) {
        List<Ingredient> ingredients = new ArrayList<>();
        for (MealPlanEntry entry : entries) {
            for (Ingredient ingredient : db.getAllIngredientsInMeal(entry.getMealId())) {
                Integer count = counts.get(ingredient.getId());
                // The first sighting keeps the Ingredient object and later ones only raise its
                // count, so an ingredient in three meals is listed once with count 3.
                if (count == null) {
                    ingredients.add(ingredient);
                }
                counts.put(ingredient.getId(), count == null ? 1 : count + 1);
            }
        }
        Collections.sort(ingredients, (a, b) -> counts.get(a.getId()) - counts.get(b.getId()));
        return ingredients;
    }

    @Override
    public void onSuggestionClick(View v, int position) {
        // Valid only when the tapped position holds a BabyCard; any other card makes the cast
        // throw.
        Ingredient item = ((BabyCard) items.get(position)).getIngredient();
        Intent i = new Intent(getActivity(), IngredientActivity.class);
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
        // A season range that wraps past December, e.g. 11 to 2, covers November to February.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // A same-year range such as 4 to 9 with month 6 is in season. With the wrapping range 11
        // to 2, month 1 passes because 2 >= 1, and month 6 fails both tests.
        i.putExtra("inseason", item.getSeasonStart() <= item.getSeasonEnd() ? item.getSeasonStart() <= month && item.getSeasonEnd() >= month : item.getSeasonStart() <= month || item.getSeasonEnd() >= month);
        i.putExtra("prepserve", item.getPrepServe());
        startActivity(i);
    }

    @Override
    public void onMoreClick(View v, int position) {
        // The position must hold the IngredientListItem that reload adds last.
        NutrientInfo n = ((IngredientListItem) items.get(position)).getItem();
        Intent intent = new Intent(getActivity(), NutrientActivity.class);
        intent.putExtra("id", n.getId());
        intent.putExtra("Title", n.getName());
        intent.putExtra("imageName", n.getImageName());
        intent.putExtra("whyItMatters", n.getDescription());
        intent.putExtra("healthyTips", n.getHealthyTips());
        startActivity(intent);
    }
}
