package com.brideza.nuttri;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The meal plan tab: a strip of dates to pick the day, and the selected week as a grid of seven
 * days by five meal types.
 */
public class MealPlanFragment extends Fragment implements OnCalendarChangeListener, DateSelectionListener {
    /**
     * Weeks shown in the date strip before and after the current week.
     */
    private static final int STRIP_WEEKS = 4;

    private Calendar selectedDate = Calendar.getInstance();
    private Calendar stripStart;
    private WeekDayAdapter weekDayAdapter;
    private WeekMealsAdapter calendarAdapter;
    private CalendarRecyclerAdapter calendarRecyclerAdapter;
    private RecyclerView daysRecycler;

    /**
     * The strip is fixed at construction and does not follow selectedDate. With STRIP_WEEKS 4 it
     * starts 28 days before this week's Sunday.
     */
    public MealPlanFragment() {
        stripStart = getWeekStart(Calendar.getInstance());
        stripStart.add(Calendar.DATE, -7 * STRIP_WEEKS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_mealplan, container, false);

        daysRecycler = rootView.findViewById(R.id.mealplan_days_recyclerview);
        daysRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The strip has no days until refreshMeals hands them over.
        calendarRecyclerAdapter = new CalendarRecyclerAdapter(null, this);
        daysRecycler.setAdapter(calendarRecyclerAdapter);

        GridView weekdayGrid = rootView.findViewById(R.id.mealplan_weekdays_gridview);
        weekDayAdapter = new WeekDayAdapter(getContext(), selectedDate);
        weekdayGrid.setAdapter(weekDayAdapter);

        GridView mealGrid = rootView.findViewById(R.id.mealplan_meals_gridview);
        // The grid starts empty; refreshMeals fills it once the layout has run.
        calendarAdapter = new WeekMealsAdapter(getContext(), new ArrayList<MealPlanEntry>(), getWeekStart(selectedDate), this);
        mealGrid.setAdapter(calendarAdapter);

        // The cells take a fifth of the grid height, so the meals are loaded once it is laid out.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                refreshMeals();
            }
        });
        return rootView;
    }

    public Calendar getSelectedDate() {
        // A clone, so callers cannot move the selected date by changing the returned Calendar.
        return (Calendar) selectedDate.clone();
    }

    /**
     * Reloads the selected week and the meal flags of the date strip; does nothing without a view.
     */
    public void refreshMeals() {
        // Public and also reached from onDateChanged, so it can run before the view exists or
        // after it is gone.
        if (getView() == null) {
            return;
        }
        Calendar weekStart = getWeekStart(selectedDate);
        weekDayAdapter.populateWeek((Calendar) weekStart.clone());

        Calendar weekEnd = (Calendar) weekStart.clone();
        // weekEnd is the next Sunday 00:00. Subtracting 1 ms makes the upper bound the last
        // millisecond of Saturday.
        weekEnd.add(Calendar.DATE, 7);
        Calendar stripEnd = (Calendar) stripStart.clone();
        // 2 * 4 + 1 = 9 weeks, so 63 days: four weeks before the current week, the current week,
        // and four weeks after.
        stripEnd.add(Calendar.DATE, 7 * (2 * STRIP_WEEKS + 1));

        IngredientDatabase db = new IngredientDatabase(getContext());
        List<MealPlanEntry> weekMeals = db.getAllMealEntries(weekStart.getTimeInMillis(), weekEnd.getTimeInMillis() - 1);
        List<MealPlanEntry> stripMeals = db.getAllMealEntries(stripStart.getTimeInMillis(), stripEnd.getTimeInMillis() - 1);
        db.closeDatabase();
        calendarAdapter.setMeals(weekMeals);

        List<CalendarDay> days = new ArrayList<>();
        Calendar mealDate = Calendar.getInstance();
        // One CalendarDay per strip day, so its index in days is its adapter position.
        for (Calendar day = (Calendar) stripStart.clone(); day.before(stripEnd); day.add(Calendar.DATE, 1)) {
            boolean flagged = false;
            // Every strip meal is checked for every day, 63 times the number of meals.
            for (MealPlanEntry meal : stripMeals) {
                mealDate.setTimeInMillis(meal.getTimestamp());
                flagged |= isSameDay(mealDate, day);
            }
            // This matches only when the selected week lies inside the strip; otherwise nothing
            // scrolls.
            if (isSameDay(day, weekStart)) {
                // brings the selected week into view
                daysRecycler.scrollToPosition(days.size());
            }
            days.add(new CalendarDay((Calendar) day.clone(), isSameDay(day, selectedDate), flagged));
        }
        calendarRecyclerAdapter.setDays(days);
    }

    @Override
    public void onDateChanged(Calendar date) {
        // Cloned so later changes to the caller's Calendar do not move the selection.
        selectedDate = (Calendar) date.clone();
        refreshMeals();
    }

    /**
     * Opens the meal of the tapped cell.
     */
    @Override
    public void onMealClicked(int mealId) {
        Intent intent = new Intent(getActivity(), EditMealActivity.class);
        // Sent as a long extra, so the receiver must read it as a long.
        intent.putExtra("mealId", (long) mealId);
        // Started by the activity, whose onActivityResult switches on the plain request codes.
        getActivity().startActivityForResult(intent, 1);
    }

    /**
     * Creates a meal on the day of the cell's column, with the row as its meal type.
     */
    @Override
    public void onAddMealClicked(int position, int row) {
        Calendar date = getWeekStart(selectedDate);
        // The column is the day offset from Sunday. For example, position 16 gives 16 % 7 = 2,
        // which is Tuesday.
        date.add(Calendar.DATE, position % 7);
        Intent intent = new Intent(getActivity(), CreateMealActivity.class);
        intent.putExtra("date", date.getTimeInMillis());
        intent.putExtra("mealType", row);
        // Request code 0 marks a new meal and 1 an edited one.
        getActivity().startActivityForResult(intent, 0);
    }

    /**
     * Sunday 00:00 of the date's week, whatever the locale's first day of the week.
     */
    private static Calendar getWeekStart(Calendar date) {
        Calendar weekStart = (Calendar) date.clone();
        // The first day is set to Sunday before DAY_OF_WEEK, so the set moves back to this week's
        // Sunday in any locale.
        weekStart.setFirstDayOfWeek(Calendar.SUNDAY);
        weekStart.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        weekStart.set(Calendar.MILLISECOND, 0);
        return weekStart;
    }

    /**
     * Compares year and day of year, each in its own Calendar's time zone.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
