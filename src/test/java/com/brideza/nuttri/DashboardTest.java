/*
 * Checks the insights tab, page 2 of HomeActivity's pager. Each test seeds ingredient statuses,
 * meals or a stored date of birth, starts the activity, and reads the dashboard's cards, charts
 * and started intents. The 3000 dp tall screen gives the feed room to lay out its cards, so their
 * views can be found by id in the window. One test narrows the screen to 300 dp so that scrolling
 * moves cards off screen. The last test binds DashboardAdapter directly to check how a holder
 * behaves when it is reused.
 */
package com.brideza.nuttri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.db.chart.model.ChartSet;
import com.db.chart.view.HorizontalBarChartView;
import com.db.chart.view.StackBarChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DashboardTest {

    /**
     * Writes made through this instance before start are what the activity later loads.
     */
    private final IngredientDatabase db = new IngredientDatabase(RuntimeEnvironment.getApplication());
    private HomeActivity activity;

    /** Opens the insights tab. */
    private void start() {
        // Builds a new activity on every call, so a test can call start twice to reload after a
        // change.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
        // Two seconds of looper time let the tab's posted loading work finish before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Returns the skip-th food of a type, counting from 0, in the unfiltered list, or null if
     * there is none. For ofType(1, 1), the first type-1 food compares 1 == 0 and leaves skip at 0,
     * and the second then matches.
     */
    private Ingredient ofType(int type, int skip) {
        for (Ingredient food : db.getAllIngredientsFilter(-1, -1))
            if (food.getType() == type && skip-- == 0) return food;
        return null;
    }

    /**
     * Stores a meal of the given type and mood at the given time, with the foods' ids as its
     * ingredients. Title and notes are set to empty.
     */
    private void meal(int type, int mood, long time, Ingredient... foods) {
        MealPlanEntry meal = new MealPlanEntry();
        meal.setTimestamp(time);
        meal.setMealType(type);
        meal.setMoodId(mood);
        meal.setTitle("");
        meal.setNotes("");
        long[] ids = new long[foods.length];
        for (int i = 0; i < foods.length; i++) ids[i] = foods[i].getId();
        db.insertMealEntry(meal, ids);
    }

    @Test
    public void cardsShowStatusCountsWeekChartAndTodaysMeals() {
        Ingredient grain = ofType(0, 0), fruit = ofType(1, 0), fruit2 = ofType(1, 1);
        // The second flag marks a food liked and the third marks it refused, as the counts checked
        // below show.
        db.updateIngredientStatus(grain.getId(), false, true, false, false);
        db.updateIngredientStatus(fruit.getId(), false, true, false, false);
        db.updateIngredientStatus(fruit2.getId(), false, false, true, false);
        long now = System.currentTimeMillis();
        // Meal types 0 and 4 fill the breakfast and dinner strips, so the lunch strip stays empty.
        meal(0, 0, now, grain, fruit);
        meal(4, 0, now, fruit2);
        start();

        assertEquals("2", text(R.id.dashboardcard_foodstatus_liked_textview));
        assertEquals("1", text(R.id.dashboardcard_foodstatus_refused_textview));
        assertEquals("0", text(R.id.dashboardcard_foodstatus_watchlist_textview));
        // breakfast and dinner strips, no lunch row
        assertEquals(2, ((RecyclerView) view(R.id.dashboard_todaysmeal_breakfast_recyclerview)).getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.dashboard_todaysmeal_lunch_recyclerview).getVisibility());
        assertEquals(1, ((RecyclerView) view(R.id.dashboard_todaysmeal_dinner_recyclerview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.dashboard_todaysmeal_dinner_recyclerview).getVisibility());
        // today's bar: 1 of 3 grains (yellow), 2 of 3 fruits (green); sets are blue, yellow, green, red
        List<ChartSet> sets = ((StackBarChartView) view(R.id.dashboardcard_foodtypes_barchartview)).getData();
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the bar index with Sunday at 0.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // One of three gives 33 and two of three gives 66, so each share is a whole percentage
        // rounded down.
        assertEquals(33f, sets.get(1).getValue(today), 0f);
        assertEquals(66f, sets.get(2).getValue(today), 0f);
        assertEquals(0f, sets.get(0).getValue(today) + sets.get(3).getValue(today), 0f);
        // The plan-a-meal link is hidden once the week has a meal.
        assertEquals(View.GONE, view(R.id.dashboard_foodtypes_planmeal_textview).getVisibility());
    }

    @Test
    public void suggestionOpensIngredientActivity() {
        start();
        // The assertion relies on getRandomIngredient(0) returning the same food the card shows.
        Ingredient suggestion = db.getRandomIngredient(0);
        assertEquals(suggestion.getTitle(), text(R.id.dashboardcard_suggestedingredient_name_textview));
        ((View) view(R.id.dashboardcard_suggestedingredient_name_textview).getParent().getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IngredientActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the suggestion's id and its prepserve text as extras.
        assertEquals(suggestion.getId(), intent.getIntExtra("id", 0));
        assertEquals(suggestion.getPrepServe(), intent.getStringExtra("prepserve"));
    }

    @Test
    public void nutrientMoreOpensNutrientActivity() {
        start();
        view(R.id.dashboardcard_nutrients_more_textview).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The nutrient of the day is the day of the year mod 16, plus 1, so ids cycle from 1 to
        // 16. Day 40, for example, gives 40 % 16 + 1 = 9.
        NutrientInfo nutrient = db.getNutrient(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 16 + 1);
        assertEquals(NutrientActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(nutrient.getName(), intent.getStringExtra("Title"));
        assertEquals(nutrient.getName(), text(R.id.dashboardcard_nutrients_textview));
    }

    @Test
    public void countLinkOpensItsList() {
        start();
        view(R.id.dashboardcard_foodstatus_liked_textview).performClick();
        // Tapping the liked count opens LikedActivity.
        assertEquals(LikedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mealAddedFromTodaysCardShowsOnReturn() {
        start();
        // With no meal today, the empty image is shown, and tapping it starts CreateMealActivity.
        view(R.id.dashboard_todaysmeal_emptymeal_imageview).performClick();
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateMealActivity.class.getName(), create.intent.getComponent().getClassName());
        // Stands in for the creation screen by inserting a lunch, meal type 2, at the date the
        // intent carried, then returning RESULT_OK.
        meal(2, 0, create.intent.getLongExtra("date", 0), ofType(0, 0));
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.dashboard_todaysmeal_lunch_recyclerview).getVisibility());
        assertEquals(View.GONE, view(R.id.dashboard_todaysmeal_emptymeal_imageview).getVisibility());
    }

    @Test
    public void emptyWeekOffersToPlanAMeal() {
        start();
        // With no meal this week the chart is hidden. The plan link then switches the pager to
        // page 1, the meal plan.
        assertEquals(View.GONE, view(R.id.dashboardcard_foodtypes_barchartview).getVisibility());
        view(R.id.dashboard_foodtypes_planmeal_textview).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void monthlyTipAndSuggestionFollowTheBabysAge() {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.MONTH, -10);
        // commit writes synchronously, so the date of birth is stored before start reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).edit().putLong("BabyDateOfBirth", born.getTimeInMillis()).commit();
        start();
        // A birth date ten months back produces the 10 month old tip title.
        assertEquals("10 month old\nFeeding Tips", text(R.id.dashboardcard_monthlytips_textview));
        // a food of the 9 to 11 months category, not the first foods
        assertEquals(db.getRandomIngredient(1).getTitle(), text(R.id.dashboardcard_suggestedingredient_name_textview));
        assertNotEquals(db.getRandomIngredient(0).getTitle(), text(R.id.dashboardcard_suggestedingredient_name_textview));
        view(R.id.dashboardcard_monthlytips_more_textview).performClick();
        // The tip link opens a URL chosen by the baby's age, which for ten months contains
        // the-next-foods.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("the-next-foods"));
    }

    @Test
    public void suggestionOffersPremiumFoodsOnlyAfterTheUpgrade() {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.MONTH, -10);
        RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).edit().putLong("BabyDateOfBirth", born.getTimeInMillis()).commit();
        String amaranth = RuntimeEnvironment.getApplication().getString(R.string.ingredient_amaranth);
        start();
        // Before the upgrade, amaranth is not suggested.
        assertNotEquals(amaranth, text(R.id.dashboardcard_suggestedingredient_name_textview));
        Premium.buyThroughTheApp();
        // A new start reloads the dashboard, and after the upgrade the suggestion becomes
        // amaranth.
        start();
        assertEquals(amaranth, text(R.id.dashboardcard_suggestedingredient_name_textview));
    }

    @Test
    public void mostOfferedAndMoodCardsRankIngredients() {
        Ingredient a = ofType(0, 0), b = ofType(1, 0), c = ofType(3, 0);
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so these meals are one, two and forty days old.
        meal(0, 0, now - 86400000L, a, b);
        meal(2, 0, now - 2 * 86400000L, b);
        meal(4, 2, now - 40 * 86400000L, c);
        start();
        // bars from the bottom up by count: a once, b twice; the 40-day-old meal is left out
        ChartSet bars = ((HorizontalBarChartView) view(R.id.dashboardcard_offeredingredients_barchartview)).getData().get(0);
        assertEquals(2, bars.size());
        assertEquals(a.getTitle() + b.getTitle(), bars.getLabel(0) + bars.getLabel(1));
        // Index 1 is b, offered in two meals.
        assertEquals(2f, bars.getValue(1), 0f);
        // b appears in two meals, so it ranks first on the mood card with a count of 2.
        assertEquals(b.getTitle(), text(R.id.dashboardcard_moodingredients_name1));
        assertEquals("2", text(R.id.dashboardcard_moodingredients_count_circle1));
    }

    @Test
    @Config(qualifiers = "w400dp-h300dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void foodGroupsChartDrawsAfterScrollingOutAndBack() {
        // One meal today gives the week's food groups chart data to draw.
        meal(0, 0, System.currentTimeMillis(), ofType(0, 0));
        start();
        RecyclerView feed = (RecyclerView) view(R.id.dashboard_recyclerview);
        // In the 300 dp window, these scrolls move cards off screen and back, detaching and
        // reattaching their views before the draw.
        feed.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        feed.scrollBy(0, 400);
        feed.scrollBy(0, -400);
        shadowOf(Looper.getMainLooper()).idle();
        // williamchart 2.2 clears the grid paint on detach; drawing without it throws
        feed.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void moodCardReboundWithFewerFoodsHidesTheSpareSlots() {
        Ingredient a = ofType(0, 0), b = ofType(1, 0), c = ofType(3, 0);
        // Two mood rows, the first with three foods and the second with one, both bound to a
        // single holder of view type 10.
        DashboardAdapter adapter = new DashboardAdapter(List.<ValueHolder>of(new IngredientSelection(List.of(a, b, c), new int[]{1, 1, 1}, 0),
                new IngredientSelection(List.of(a), new int[]{1}, 0)), null, null);
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 10);
        // Binding position 0 first fills all three slots, so the second bind must itself hide
        // slots 2 and 3.
        adapter.onBindViewHolder(card, 0);
        adapter.onBindViewHolder(card, 1);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.dashboardcard_moodingredients_name2).getVisibility());
        assertEquals(View.GONE, card.itemView.findViewById(R.id.dashboardcard_moodingredients_imageView3).getVisibility());
    }
}
