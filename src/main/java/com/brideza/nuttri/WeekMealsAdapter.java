/*
 * Feeds a grid of meal cells with one weekday column and one meal-type row per cell. setMeals
 * rebuilds the slot list from plan entries. getView draws each cell with its mood icon and one
 * colored label per ingredient fetched from IngredientDatabase. DayClickListener turns taps into
 * listener calls: a filled cell reports its meal, while an empty cell needs two taps, the first
 * highlighting it with an add label and the second asking the listener to add a meal there. The
 * selection lives in selectedIndex and selectedCell, and each setMeals clears it.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Week grid of 35 cells, seven days by five meal types, each holding at most one meal plan entry.
 */
public class WeekMealsAdapter extends BaseAdapter {

    /**
     * -1 means no cell is selected; otherwise it is the position of the empty cell waiting for its
     * second tap.
     */
    private int selectedIndex  = -1;
    private OnCalendarChangeListener listener;
    private Context context;
    private List<MealPlanEntry> days;
    /**
     * The highlighted cell view, turned back to grey when another empty cell is selected.
     */
    private RelativeLayout selectedCell;
    private Calendar calendar;
    /**
     * Copy of the mood filter preference; when false, mood icons are hidden and ingredient labels
     * stay fully opaque.
     */
    private Boolean showMeals;


    /**
     * Until setMeals runs, the slots hold the items exactly as given, so the count is items.size()
     * and not necessarily 35.
     */
    public WeekMealsAdapter(Context context, List<MealPlanEntry> items, Calendar cal,
                            OnCalendarChangeListener listener) {
        this.context = context;
        days = new ArrayList<>();
        this.days.addAll(items);

        // Cloned so that later changes to the caller's calendar do not move this adapter's dates.
        calendar = (Calendar) cal.clone();

        this.listener = listener;
        showMeals = MoodPreferences.getMoodFilterStatus(this.context);

    }

    /**
     * Rebuilds the slots from scratch and reads the mood preference again, so a changed setting
     * shows on the next draw.
     */
    public void setMeals(List<MealPlanEntry> planEntries) {
        days.clear();

        // Used only to read each timestamp's weekday; DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday, so Sunday is column 0.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        showMeals = MoodPreferences.getMoodFilterStatus(this.context);
        for (int j = 1; j <= 35; j++) {
            days.add(null);
        }
        // Only the weekday is read, so entries with the same weekday and meal type share one slot
        // even across weeks, and the later entry in the list wins.
        for (MealPlanEntry m : planEntries) {
            cal.setTime(new Date(m.getTimestamp()));
            int dayIndex = cal.get(Calendar.DAY_OF_WEEK);
            // The meal type is used as the row. Example: a Tuesday (DAY_OF_WEEK 3) with meal type 2
            // goes to 3 - 1 + 14 = 15. Rows must stay in 0 to 4, or the index leaves the 35 slots.
            int pos = dayIndex - 1 + m.getMealType() * 7;
            // Removing and then inserting at the same index keeps the list at 35 entries.
            days.remove(pos);
            days.add(pos, m);
        }
        // Clears the selection so a cell from the old data is not treated as selected.
        selectedIndex = -1;
        selectedCell = null;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item has id 0, so ids do not tell cells apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        List<Ingredient> mealIngredients = new ArrayList<>();
        Calendar cal = (Calendar) calendar.clone();
        int dayIndex = position;
        cal.add(Calendar.DATE, dayIndex);

        IngredientDatabase db = new IngredientDatabase(this.context);
        MealPlanEntry meal = days.get(position);

        if (convertView == null) {
            view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.calendar_monthlyview_item, parent, false);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Each cell takes a fifth of the grid's height so the five meal rows fill it;
            // getHeight is 0 if the grid has not been laid out yet.
            layoutParams.height = parent.getHeight() / 5;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.requestLayout();

            // The click listener holds the position it is bound to; recycled views get a new one
            // below.
            view.setOnClickListener(new DayClickListener(position));
            CalendarItemViewHolder holder = new CalendarItemViewHolder(view);
            if (meal != null) {
                // A meal with a non-empty title shows the item image; an empty title hides it.
                if (!meal.getTitle().isEmpty()) {
                    holder.itemImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.itemImageView.setVisibility(View.GONE);
                }


                if (showMeals) {
                    // Mood 0, 1 and 2 show the loved, meh and refused mood icons; any other
                    // value hides the icon.
                    switch (meal.getMoodId()) {
                        case 0:
                            holder.moodImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.meal_loved_on));
                            holder.moodImageView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.moodImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.meal_meh_on));
                            holder.moodImageView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            holder.moodImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.meal_refused_on));
                            holder.moodImageView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            holder.moodImageView.setImageDrawable(null);
                            holder.moodImageView.setVisibility(View.GONE);
                            break;

                    }
                } else {
                    holder.moodImageView.setImageDrawable(null);
                    holder.moodImageView.setVisibility(View.GONE);
                }

                // One database query per filled cell each time it is drawn; the helper is closed
                // right after reading.
                mealIngredients = db.getAllIngredientsInMeal(meal.getMealId());
                db.closeDatabase();
                for (Ingredient ingredient : mealIngredients) {
                    TextView ingredientTextView = new TextView(this.context);

                    ingredientTextView.setTextSize(10);
                    ingredientTextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    ingredientTextView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

                    ingredientTextView.setSingleLine();
                    ingredientTextView.setText(ingredient.getTitle());
                    // Types 1 and 2 share green, as on the ingredient cards, and any type outside
                    // 0 to 4 gets the default background.
                    switch (ingredient.getType()) {
                        case 0:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_yellow_background));
                            break;
                        case 1:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_green_background));
                            break;
                        case 2:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_green_background));
                            break;
                        case 3:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_red_background));
                            break;
                        case 4:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_blue_background));
                            break;
                        default:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_default_background));
                            break;

                    }
                    // A recorded mood of 0 or above fades the labels to half opacity, but only
                    // while the mood filter is on.
                    if (meal.getMoodId() >= 0 && showMeals)
                        ingredientTextView.setAlpha(0.5f);
                    holder.itemLayout.addView(ingredientTextView);
                }


            } else {
                holder.moodImageView.setImageDrawable(null);
                holder.moodImageView.setVisibility(View.GONE);
            }
        } else {
            // A recycled view still carries the previous cell's labels, background, image and
            // listener, so each is reset before this cell is drawn.
            CalendarItemViewHolder holder = new CalendarItemViewHolder(convertView);
            convertView.setOnClickListener(new DayClickListener(position));
            // The grid's measure pass makes its first cell before the grid has its new height, so
            // the height is set again here.
            convertView.getLayoutParams().height = parent.getHeight() / 5;
            // Removes the earlier cell's labels, including an add label left by a selection.
            holder.itemLayout.removeAllViewsInLayout();
            // Light grey also undoes a selection highlight carried over from the earlier cell.
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.colorLightGrey));
            holder.itemImageView.setVisibility(View.GONE);
            if (meal != null) {
                if (!meal.getTitle().isEmpty()) {
                    holder.itemImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.itemImageView.setVisibility(View.GONE);
                }

                if (showMeals) {
                    switch (meal.getMoodId()) {
                        case 0:
                            holder.moodImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.meal_loved_on));
                            holder.moodImageView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.moodImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.meal_meh_on));
                            holder.moodImageView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            holder.moodImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.meal_refused_on));
                            holder.moodImageView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            holder.moodImageView.setImageDrawable(null);
                            holder.moodImageView.setVisibility(View.GONE);
                            break;

                    }
                } else {
                    holder.moodImageView.setImageDrawable(null);
                    holder.moodImageView.setVisibility(View.GONE);
                }

                mealIngredients = db.getAllIngredientsInMeal(meal.getMealId());
                db.closeDatabase();
                for (Ingredient ingredient : mealIngredients) {
                    TextView ingredientTextView = new TextView(this.context);

                    ingredientTextView.setTextSize(10);
                    ingredientTextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    ingredientTextView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    ingredientTextView.setPadding(1, 0, 1, 0);

                    ingredientTextView.setSingleLine();
                    ingredientTextView.setText(ingredient.getTitle());
                    switch (ingredient.getType()) {
                        case 0:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_yellow_background));
                            break;
                        case 1:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_green_background));
                            break;
                        case 2:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_green_background));
                            break;
                        case 3:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_red_background));
                            break;
                        case 4:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_blue_background));
                            break;
                        default:
                            ingredientTextView.setBackground(context.getResources().getDrawable(R.drawable.solid_default_background));
                            break;

                    }
                    holder.itemLayout.addView(ingredientTextView);
                    if (meal.getMoodId() >= 0 && showMeals)
                        ingredientTextView.setAlpha(0.5f);
                }

            } else {
                holder.moodImageView.setImageDrawable(null);
                holder.moodImageView.setVisibility(View.GONE);
            }
        }


        return view;
    }

    /**
     * Holds the position from bind time but reads days at tap time, so a tap after setMeals sees
     * the new data for that slot.
     */
    private class DayClickListener implements View.OnClickListener {
        int position;

        public DayClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            MealPlanEntry item = days.get(position);
            CalendarItemViewHolder holder = new CalendarItemViewHolder(view);

            // Tapping a cell with a meal reports its meal id instead of selecting it.
            if (item != null) {
                listener.onMealClicked(item.getMealId());
            } else {
                // Second tap on the empty cell that is already selected.
                if (selectedIndex == position) {

                    // row of the tapped cell, which is its meal type
                    int index = 0;

                    // For positions 0 to 34 this equals position / 7; example: position 15 gives
                    // 15 / 7 = 2, the third row.
                    if (position / 7 >= 1) {
                        if (position / 7 < 2) index = 1;
                        else if (position / 7 < 3)
                            index = 2;
                        else if (position / 7 < 4)
                            index = 3;
                        else if (position / 7 < 5)
                            index = 4;
                    }

                    // Passes the grid position, whose weekday column is position % 7, together
                    // with the row.
                    listener.onAddMealClicked(position, index);
                } else {
                    // Turns the previously selected cell back to grey and removes its add label.
                    if (selectedCell != null) {
                        CalendarItemViewHolder lastHolder = new CalendarItemViewHolder(selectedCell);
                        lastHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.colorLightGrey));
                        lastHolder.itemLayout.removeAllViewsInLayout();
                    }

                    holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                    TextView buttonTextView = new TextView(context);
                    buttonTextView.setText("+ Add meal");
                    buttonTextView.setTextSize(10);
                    buttonTextView.setPadding(10, 10, 10, 10);
                    buttonTextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder.itemLayout.addView(buttonTextView);

                    // The cell's root view must be a RelativeLayout for this cast to succeed.
                    selectedCell = (RelativeLayout) view;
                    selectedIndex = position;
                }
            }
        }
    }
}
