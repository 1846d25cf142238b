/*
 * Checks the Meal plan tab of HomeActivity: the weekly grid of meal cells, the day strip that
 * flags days with meals, and how taps on cells, the strip and the FAB start the create and edit
 * screens. Meals are stored with MealsTest.insertMeal at offsets from this week's Sunday given by
 * weekDay; start then opens HomeActivity, switches the pager to the meal plan page and takes its
 * fragment. The grid positions asserted fit type times seven plus the day offset, as in 32 for
 * type 4 on day 4 and 16 for type 2 on day 2. The last three tests build adapters or the fragment
 * directly to check cell recycling and calls made without a view.
 */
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
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MealPlanTest {

    private HomeActivity activity;
    private MealPlanFragment fragment;

    /** Sunday 00:00 of this week, plus the given days. */
    private static long weekDay(int days) {
        // setFirstDayOfWeek comes before the DAY_OF_WEEK set so Sunday is resolved within a
        // Sunday-started week; the time fields are then zeroed to midnight and the days added, so
        // weekDay(9) is next week's Tuesday.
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

    /** The app started on the Meal plan tab. */
    private void start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Jumps to the second pager page without animation; idling then lets the fragment build
        // its view before it is fetched.
        pager.setCurrentItem(1, false);
        idle();
        fragment = ((MainPagerAdapter) pager.getAdapter()).getMealPlanFragment();
    }

    private View cell(int position) {
        // getChildAt counts only the grid's current child views, so the position must be on
        // screen.
        return ((GridView) fragment.getView().findViewById(R.id.mealplan_meals_gridview)).getChildAt(position);
    }

    /** The texts shown in the cell's ingredient column. */
    private List<String> texts(int position) {
        // Each child of the column is read as a TextView; an empty cell yields an empty list.
        ViewGroup chips = cell(position).findViewById(R.id.calendar_monthlyview_item_linearlayout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++)
            texts.add(((TextView) chips.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void showsTheWeeksMealsInTheirDayAndTypeCells() {
        // Banana sits on this week's Tuesday and Oat on next week's, so only cell 16 may show text
        // and Oat must not appear in this week's grid.
        insertMeal(weekDay(2), 2, 0, "", "", "Banana");
        insertMeal(weekDay(9), 2, 0, "", "", "Oat");
        start();
        for (int position = 0; position < 35; position++)
            assertEquals(position == 16 ? List.of("Banana") : List.of(), texts(position));
        // Cells keep one height whether filled or empty, and a filled cell shows its mood image.
        assertTrue(cell(16).getHeight() > 0);
        assertEquals(cell(16).getHeight(), cell(0).getHeight());
        assertEquals(View.VISIBLE, cell(16).findViewById(R.id.calendar_monthlyview_mood_imageview).getVisibility());
        // the strip flags the Tuesday
        RecyclerView strip = fragment.getView().findViewById(R.id.mealplan_days_recyclerview);
        // Strip positions step one day each; position 30 is the Tuesday holding Banana, and its
        // indicator must be dark green.
        View flag = ((CalendarDayViewHolder) strip.findViewHolderForAdapterPosition(30)).mealIndicatorView;
        assertEquals(activity.getResources().getColor(R.color.colorDarkGreen), ((ColorDrawable) flag.getBackground()).getColor());
    }

    @Test
    public void hidesTheMoodWhenTheMoodStatusIsOff() {
        // The mood status is stored before the screen starts, so the grid reads it while building
        // its cells.
        MoodPreferences.setMoodFilterStatus(RuntimeEnvironment.getApplication(), false);
        insertMeal(weekDay(2), 2, 0, "", "", "Banana");
        start();
        assertEquals(View.GONE, cell(16).findViewById(R.id.calendar_monthlyview_mood_imageview).getVisibility());
    }

    @Test
    public void tappingAFilledCellOpensTheMeal() {
        long id = insertMeal(weekDay(3), 0, -1, "", "", "Oat");
        start();
        // A filled cell starts EditMealActivity for a result, with request code 1 and the meal's
        // id.
        cell(3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditMealActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(id, started.intent.getLongExtra("mealId", 0));
        assertEquals(1, started.requestCode);
    }

    @Test
    public void twoTapsOnAnEmptyCellCreateAMealThereAndTheRefreshShowsIt() {
        start();
        // The first tap on an empty cell only marks it with the add prompt and starts nothing; the
        // second tap starts CreateMealActivity with request code 0 and the cell's date and meal
        // type.
        cell(32).performClick();
        assertEquals(List.of("+ Add meal"), texts(32));
        assertNull(shadowOf(activity).getNextStartedActivity());
        cell(32).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(weekDay(4), started.intent.getLongExtra("date", 0));
        assertEquals(4, started.intent.getIntExtra("mealType", 0));

        // The create screen runs with the very intent the grid sent, so the saved meal lands on
        // that day and type.
        CreateMealActivity create = Robolectric.buildActivity(CreateMealActivity.class, started.intent).setup().get();
        create.addMealIngredient(null);
        AlertDialog picker = dialog(create, "");
        tick(picker, R.id.mailingredients_search_dialog, R.id.mealingredients_recycler_dialog, "Banana");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(create).clickMenuItem(R.id.saveMeal);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Feeding RESULT_OK back to HomeActivity makes the plan reload, so the new meal shows in
        // cell 32.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(List.of("Banana"), texts(32));
    }

    @Test
    public void choosingADateInTheStripMovesTheWeek() {
        insertMeal(weekDay(9), 2, -1, "", "", "Oat");
        start();
        RecyclerView strip = fragment.getView().findViewById(R.id.mealplan_days_recyclerview);
        // Scrolling first makes the strip create a holder for position 38, eight days after the
        // Tuesday at 30, which is weekDay(10).
        strip.scrollToPosition(38);
        idle();
        ((CalendarDayViewHolder) strip.findViewHolderForAdapterPosition(38)).dayLayout.performClick();
        idle();
        // Choosing that day selects it and moves the grid to its week: the first weekday header
        // shows next Sunday's day of month, and Oat, next Tuesday's type 2 meal, fills cell 16.
        assertEquals(weekDay(10), fragment.getSelectedDate().getTimeInMillis());
        Calendar sunday = Calendar.getInstance();
        sunday.setTimeInMillis(weekDay(7));
        View header = ((GridView) fragment.getView().findViewById(R.id.mealplan_weekdays_gridview)).getChildAt(0);
        assertEquals(String.valueOf(sunday.get(Calendar.DAY_OF_MONTH)),
                ((TextView) header.findViewById(R.id.calendarday_dayinmonth_textview)).getText().toString());
        assertEquals(List.of("Oat"), texts(16));

        // The FAB then opens the create screen for the chosen date.
        activity.findViewById(R.id.fab).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateMealActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(weekDay(10), create.getLongExtra("date", 0));
    }

    @Test
    public void theSelectedDateExistsBeforeTheViewAndARefreshWithoutOneDoesNothing() {
        // A fragment that was never attached must already have a selected date, and refreshMeals
        // without a view must return without throwing.
        MealPlanFragment page = new MealPlanFragment();
        assertNotNull(page.getSelectedDate());
        page.refreshMeals();
    }

    @Test
    public void aRecycledCellOpensTheMealOfItsNewPosition() {
        long id = insertMeal(weekDay(3), 0, -1, "", "", "Oat");
        start();
        GridView grid = fragment.getView().findViewById(R.id.mealplan_meals_gridview);
        // Position 3's view is built from cell 5's recycled view; the click must open the meal at
        // position 3, not the one the old view was bound to.
        grid.getAdapter().getView(3, cell(5), grid).performClick();
        assertEquals(id, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra("mealId", 0));
    }

    @Test
    public void aRecycledMonthCellDropsTheSelectionAndMealMarkOfItsOldDate() {
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(weekDay(2));
        MealPlanEntry meal = new MealPlanEntry();
        meal.setTimestamp(weekDay(2));
        // Two dates, the first both selected and holding a meal; the first cell is then reused for
        // the second date.
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(List.of(new Date(weekDay(2)), new Date(weekDay(3)))), Calendar.getInstance(), selected, List.of(meal));
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View cell = adapter.getView(1, adapter.getView(0, null, parent), parent);
        // The reused cell must drop the selected-date image, the non-normal typeface and the meal
        // indicator left from the first date.
        assertNull(((ImageView) cell.findViewById(R.id.calendar_date_iv)).getDrawable());
        assertEquals(Typeface.NORMAL, ((TextView) cell.findViewById(R.id.calendar_date_id)).getTypeface().getStyle());
        assertNull(cell.findViewById(R.id.meal_indicator).getBackground());
    }

    @Test
    public void aClickAfterTheStripGetsFewerDaysWithNoneChosenChoosesTheClickedDay() {
        List<Calendar> chosen = new ArrayList<>();
        // The adapter reports chosen days through chosen::add, so the list counts clicks that
        // chose a day.
        CalendarRecyclerAdapter adapter = new CalendarRecyclerAdapter(null, chosen::add);
        List<CalendarDay> days = new ArrayList<>();
        // Only index 8 is marked, by the second constructor flag; the three days kept below leave
        // it out.
        for (int i = 0; i < 10; i++) days.add(new CalendarDay(Calendar.getInstance(), i == 8, false));
        adapter.setDays(days);
        CalendarDayViewHolder holder = (CalendarDayViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 8);
        // The holder was bound to index 8; the days then shrink to three with none chosen and it
        // is rebound to index 1, and a click must still choose one day.
        adapter.setDays(days.subList(0, 3));
        adapter.onBindViewHolder(holder, 1);
        holder.dayLayout.performClick();
        assertEquals(1, chosen.size());
    }
}
