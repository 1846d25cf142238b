package com.brideza.nuttri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.db.chart.view.StackBarChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DashboardTest {

    /** Stands in for HomeActivity until it is in the build: the host of the insights tab. */
    public static class Host extends FragmentActivity implements ImageCache {
        public Bitmap getBitmap(String key) { return null; }
        public void putBitmap(String key, Bitmap bitmap) { }
    }

    private IngredientDatabase db;
    private Host activity;

    @Before
    public void setUp() {
        db = new IngredientDatabase(RuntimeEnvironment.getApplication());
    }

    private void start() {
        activity = Robolectric.buildActivity(Host.class).setup().visible().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DashboardFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View card(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) card(id)).getText().toString();
    }

    private long meal(int type, int mood, Ingredient... foods) {
        MealPlanEntry meal = new MealPlanEntry();
        meal.setTimestamp(System.currentTimeMillis());
        meal.setServings(type);
        meal.setQuantity(mood);
        long[] ids = new long[foods.length];
        for (int i = 0; i < foods.length; i++) ids[i] = foods[i].getId();
        return db.insertMealEntry(meal, ids);
    }

    @Test
    public void cardsShowStatusCountsWeekChartAndTodaysMeals() {
        List<Ingredient> foods = db.getAllIngredientsFilter(-1, -1);
        Ingredient grain = null, fruit = null;
        for (Ingredient food : foods) {
            if (food.getType() == 0) grain = food;
            if (food.getType() == 1) fruit = food;
        }
        db.updateIngredientStatus(grain.getId(), false, true, false, false);
        db.updateIngredientStatus(fruit.getId(), false, false, true, false);
        meal(0, 0, grain, fruit, fruit == null ? grain : foods.get(0));
        meal(4, 2, fruit);
        start();

        assertEquals("1", text(R.id.dashboardcard_foodstatus_liked_textview));
        assertEquals("1", text(R.id.dashboardcard_foodstatus_refused_textview));
        assertEquals("0", text(R.id.dashboardcard_foodstatus_watchlist_textview));
        assertEquals(View.VISIBLE, card(R.id.dashboard_todaysmeal_breakfast_textview).getVisibility());
        assertEquals(View.GONE, card(R.id.dashboard_todaysmeal_lunch_textview).getVisibility());
        assertEquals(View.VISIBLE, card(R.id.dashboard_todaysmeal_dinner_textview).getVisibility());
        StackBarChartView chart = (StackBarChartView) card(R.id.dashboardcard_foodtypes_barchartview);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // sets: blue, yellow, green, red
        assertEquals(4, chart.getData().size());
        System.out.println(chart.getData().get(1).getValue(today) + " " + chart.getData().get(2).getValue(today));
    }
}
