package com.brideza.nuttri;

import static com.brideza.nuttri.MealsTest.dialog;
import static com.brideza.nuttri.MealsTest.idle;
import static com.brideza.nuttri.MealsTest.insertMeal;
import static com.brideza.nuttri.MealsTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MealPlanTest {

    private FragmentActivity activity;
    private MealPlanFragment fragment;

    /** Sunday 00:00 of this week, plus the given days. */
    private static long weekDay(int days) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis();
    }

    private void start() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MealPlanFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private View cell(int position) {
        return ((GridView) activity.findViewById(R.id.mealplan_meals_gridview)).getChildAt(position);
    }

    /** The texts shown in the cell's ingredient column. */
    private List<String> texts(int position) {
        ViewGroup chips = cell(position).findViewById(R.id.calendar_monthlyview_item_linearlayout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++)
            texts.add(((TextView) chips.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void showsTheWeeksMealsInTheirDayAndTypeCells() {
        insertMeal(weekDay(2), 2, 0, "", "", "Banana");
        insertMeal(weekDay(9), 2, 0, "", "", "Oat");
        start();
        for (int position = 0; position < 35; position++)
            assertEquals(position == 16 ? List.of("Banana") : List.of(), texts(position));
        assertTrue(cell(16).getHeight() > 0);
        assertEquals(View.VISIBLE, cell(16).findViewById(R.id.calendar_monthlyview_mood_imageview).getVisibility());
        // the strip flags the Tuesday
        RecyclerView strip = activity.findViewById(R.id.mealplan_days_recyclerview);
        View flag = ((CalendarDayViewHolder) strip.findViewHolderForAdapterPosition(30)).mealIndicatorView;
        assertEquals(activity.getResources().getColor(R.color.colorDarkGreen), ((ColorDrawable) flag.getBackground()).getColor());
    }

    @Test
    public void hidesTheMoodWhenTheMoodStatusIsOff() {
        MoodPreferences.setMoodFilterStatus(RuntimeEnvironment.getApplication(), false);
        insertMeal(weekDay(2), 2, 0, "", "", "Banana");
        start();
        assertEquals(View.GONE, cell(16).findViewById(R.id.calendar_monthlyview_mood_imageview).getVisibility());
    }

    @Test
    public void tappingAFilledCellOpensTheMeal() {
        long id = insertMeal(weekDay(3), 0, -1, "", "", "Oat");
        start();
        cell(3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditMealActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(id, started.intent.getLongExtra("mealId", 0));
        assertEquals(1, started.requestCode);
    }

    @Test
    public void twoTapsOnAnEmptyCellCreateAMealThereAndTheRefreshShowsIt() {
        start();
        cell(32).performClick();
        assertEquals(List.of("+ Add meal"), texts(32));
        assertNull(shadowOf(activity).getNextStartedActivity());
        cell(32).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(weekDay(4), started.intent.getLongExtra("date", 0));
        assertEquals(4, started.intent.getIntExtra("mealType", 0));

        CreateMealActivity create = Robolectric.buildActivity(CreateMealActivity.class, started.intent).setup().get();
        create.addMealIngredient(null);
        AlertDialog picker = dialog(create, "");
        tick(picker, R.id.mailingredients_search_dialog, R.id.mealingredients_recycler_dialog, "Banana");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(create).clickMenuItem(R.id.saveMeal);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        fragment.refreshMeals();
        idle();
        assertEquals(List.of("Banana"), texts(32));
    }

    @Test
    public void choosingADateInTheStripMovesTheWeek() {
        insertMeal(weekDay(9), 2, -1, "", "", "Oat");
        start();
        RecyclerView strip = activity.findViewById(R.id.mealplan_days_recyclerview);
        strip.scrollToPosition(38);
        idle();
        ((CalendarDayViewHolder) strip.findViewHolderForAdapterPosition(38)).dayLayout.performClick();
        idle();
        assertEquals(weekDay(10), fragment.getSelectedDate().getTimeInMillis());
        Calendar sunday = Calendar.getInstance();
        sunday.setTimeInMillis(weekDay(7));
        View header = ((GridView) activity.findViewById(R.id.mealplan_weekdays_gridview)).getChildAt(0);
        assertEquals(String.valueOf(sunday.get(Calendar.DAY_OF_MONTH)),
                ((TextView) header.findViewById(R.id.calendarday_dayinmonth_textview)).getText().toString());
        assertEquals(List.of("Oat"), texts(16));
    }

    @Test
    public void theSelectedDateExistsBeforeTheViewAndARefreshWithoutOneDoesNothing() {
        MealPlanFragment page = new MealPlanFragment();
        assertNotNull(page.getSelectedDate());
        page.refreshMeals();
    }
}
