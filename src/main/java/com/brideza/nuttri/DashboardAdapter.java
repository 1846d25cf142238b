/*
 * Feeds a RecyclerView dashboard made of different cards, one per ValueHolder. Each item's
 * getValue() number, handled as 1 to 10 in the switches, is both the view type that picks the card
 * layout and holder in onCreateViewHolder and the key onBindViewHolder uses to cast the item and
 * holder to their card classes, so the two switches must stay in step. Suggestion and nutrient
 * cards get their click listeners when their holders are created. The food-group chart's grid
 * paint is stored in a field at bind time and reapplied when that card is attached to the window
 * again.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.db.chart.Tools;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.animation.Animation;
import com.google.android.gms.ads.AdRequest;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A private copy: the constructor and setItems copy the caller's entries, so later changes to
     * the caller's list show only after setItems.
     */
    private List<ValueHolder> items = new ArrayList<>();
    /**
     * Given to each suggested-ingredient holder when it is created; holders made earlier keep the
     * listener they got.
     */
    public IngredientCardHolder.SuggestionListener suggestedListener;
    /**
     * Given to each nutrient card holder at creation as its "more" click listener.
     */
    ItemClickSupport.OnNutrientClickListener nutrientListener;
    /**
     * Replaced with a new Paint each time a food-group card with data is bound, and null until the
     * first such bind.
     */
    private Paint gridPaint;

    public DashboardAdapter(List<ValueHolder> list, IngredientCardHolder.SuggestionListener listener, ItemClickSupport.OnNutrientClickListener nutrientlistener) {
        super();
        items.addAll(list);
        this.suggestedListener = listener;
        this.nutrientListener = nutrientlistener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces every card and rebinds all of them through notifyDataSetChanged, so the charts
     * animate again and the ad card builds a new ad request.
     */
    public void setItems(List<ValueHolder> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * i is the value returned by getItemViewType, so each case matches a ValueHolder value, and
     * any value outside 1 to 10 returns null. Layouts are inflated with the parent for layout
     * parameters but not attached, because RecyclerView attaches them itself.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        LayoutInflater inflater = LayoutInflater.from(vg.getContext());
        switch (i) {
            case 1:
                ViewGroup root1 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_offeredingredients, vg, false);
                return new OfferedIngredientsViewHolder(root1);
            case 2:
                ViewGroup root2 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_foodtypes, vg, false);
                return new DashboardFoodTypesCard(root2);
            case 3:
                ViewGroup root3 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_plannedmeals, vg, false);
                return new PlannedMealViewHolder(root3);
            case 4:
                ViewGroup root4 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_ads, vg, false);
                return new AdsViewHolder(root4);
            case 5:
                ViewGroup root5 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_foodstatus, vg, false);
                return new DashboardCardHolder(root5);
            case 6:
                ViewGroup root6 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_todaysmeal, vg, false);
                return new TodaysMealViewHolder(root6);
            case 7:
                ViewGroup root7 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_suggestedingredient, vg, false);
                IngredientCardHolder ingredientCardHolder = new IngredientCardHolder(root7);
                // The listener is bound once here, not at bind time, so it follows the holder
                // through recycling.
                ingredientCardHolder.setSuggestionListener(suggestedListener);
                return ingredientCardHolder;
            case 8:
                ViewGroup root8 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_monthlytips, vg, false);
                return new DashboardMonthlyTipsCard(root8);
            case 9:
                ViewGroup root9 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_nutrients, vg, false);
                ItemClickSupport nutrientCardHolder = new ItemClickSupport(root9);
                // As with suggestion cards, the nutrient listener is set once per holder when the
                // holder is created.
                nutrientCardHolder.setOnMoreClickListener(nutrientListener);
                return nutrientCardHolder;
            case 10:
                ViewGroup root10 = (ViewGroup)inflater.inflate(R.layout.dashboardcard_moodingredients, vg, false);
                return new MoodIngredientsCardHolder(root10);
            default:
                return null;
        }
    }

    /**
     * Picks the branch by the item's value, the same number that chose the holder type. For
     * example, an item of value 9 is cast to IngredientListItem and its holder to
     * ItemClickSupport, and an item whose class does not match its value fails on the cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ValueHolder item = items.get(i);
        // Context of the card's view, used for resources in the suggested and mood cards and for
        // the name preference.
        Context context = holder.itemView.getContext();
        switch (item.getValue()) {
            case 2: // food groups
                WeeklyChartData weeklyChartData = (WeeklyChartData)item;
                DashboardFoodTypesCard foodTypesHolder = (DashboardFoodTypesCard)holder;
                // Setting DAY_OF_WEEK moves the calendar to that day within the current week,
                // giving a "MMM d - MMM d" label from Sunday to Saturday with English month names
                // whatever the device language.
                SimpleDateFormat df = new SimpleDateFormat("MMM d", Locale.ENGLISH);
                Calendar tempCal = Calendar.getInstance(Locale.ENGLISH);
                tempCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                String firstDate = df.format(tempCal.getTime());
                tempCal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                String formattedDate = firstDate + " - " + df.format(tempCal.getTime());
                foodTypesHolder.foodTypesText.setText("Food Groups");
                foodTypesHolder.dateText.setText(formattedDate);
                // Clears the bars from any earlier bind, since addData below appends sets; this
                // matters when a recycled holder is bound again.
                foodTypesHolder.barChart.reset();

                    // Disabled data swaps the chart and description for the empty image, empty
                    // text and plan-meal prompt; each branch sets all five views, so a recycled
                    // card never mixes the two states.
                    if (weeklyChartData.isEnabled()) {

                        foodTypesHolder.emptyImage.setVisibility(View.GONE);
                        foodTypesHolder.barChart.setVisibility(View.VISIBLE);
                        foodTypesHolder.emptyText.setVisibility(View.GONE);
                        foodTypesHolder.descText.setVisibility(View.VISIBLE);
                        foodTypesHolder.planMealText.setVisibility(View.GONE);

                        // The four bar sets are added in a fixed colour order.
                        foodTypesHolder.barChart.addData(weeklyChartData.getBlueChart());
                        foodTypesHolder.barChart.addData(weeklyChartData.getYellowChart());
                        foodTypesHolder.barChart.addData(weeklyChartData.getGreenChart());
                        foodTypesHolder.barChart.addData(weeklyChartData.getRedChart());
                        foodTypesHolder.barChart.setYAxis(false);
                        // Value labels step by 25 and use the format below: a space, the number
                        // with grouping, a space and "%", so 25 shows as " 25 %" and 1250 as "
                        // 1,250 %".
                        foodTypesHolder.barChart.setStep(25);
                        // A new paint is made on every bind and also stored in gridPaint, which
                        // onViewAttachedToWindow reapplies.
                        Paint paint = gridPaint = new Paint();
                        paint.setColor(foodTypesHolder.barChart.getContext().getResources().getColor(R.color.colorGrey));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        paint.setAntiAlias(true);
                        // 0.7 dp converted to pixels for the current screen density.
                        paint.setStrokeWidth(Tools.fromDpToPx(.7f));

                        // Horizontal grid lines only, with 5 rows and 1 column.
                        foodTypesHolder.barChart.setGrid(ChartView.GridType.HORIZONTAL, 5, 1, paint);
                        DecimalFormat decimalFormat = new DecimalFormat(" #,##0 '%'");
                        foodTypesHolder.barChart.setLabelsFormat(decimalFormat);

                        foodTypesHolder.barChart.setBarSpacing(65.0F);
                        foodTypesHolder.barChart.setLabelsColor(foodTypesHolder.barChart.getContext().getResources().getColor(R.color.colorGrey));

                        Animation animation = new Animation();
                        // Overlap factor of 0.5 between the bars' animations, with no custom
                        // order.
                        animation.setOverlap(.5f, null);
                        foodTypesHolder.barChart.show(animation);
                    } else {
                        foodTypesHolder.emptyImage.setVisibility(View.VISIBLE);
                        foodTypesHolder.emptyText.setVisibility(View.VISIBLE);
                        foodTypesHolder.barChart.setVisibility(View.GONE);
                        foodTypesHolder.descText.setVisibility(View.GONE);
                        foodTypesHolder.planMealText.setVisibility(View.VISIBLE);
                    }


                break;
            case 4: // ads
                AdsViewHolder adsHolder = (AdsViewHolder)holder;
                // A fresh request is built and loaded on every bind, so each time the ad card is
                // bound again another ad is loaded into the same AdView.
                AdRequest.Builder adBuilder = new AdRequest.Builder();
                adBuilder.setGender(2);
                AdRequest adRequest = adBuilder.build();
                adsHolder.adView.loadAd(adRequest);
                break;
            case 1: // most offered ingredients
                IngredientChartData ingredientChartData = (IngredientChartData) item;
                OfferedIngredientsViewHolder offeredIngredientsHolder = (OfferedIngredientsViewHolder) holder;
                offeredIngredientsHolder.titleView.setText("Most Offered");
                offeredIngredientsHolder.dateView.setText("Last 30 days");
                if (ingredientChartData.hasData()) {
                    offeredIngredientsHolder.barChartView.setVisibility(View.VISIBLE);
                    offeredIngredientsHolder.emptyImageView.setVisibility(View.GONE);
                    offeredIngredientsHolder.emptyTextView.setVisibility(View.GONE);
                    // Only the first five names get an image; further entries are ignored, and images
                    // beyond the count are hidden. Names are looked up as full resource names, and
                    // an unknown name gives id 0.
                    for (View image : new View[]{offeredIngredientsHolder.imageView1, offeredIngredientsHolder.imageView2, offeredIngredientsHolder.imageView3, offeredIngredientsHolder.imageView4, offeredIngredientsHolder.imageView5})
                        image.setVisibility(View.GONE);
                    for (int j = 0; j < ingredientChartData.getCount(); j++) {
                        String name = ingredientChartData.nameAt(j);
                        switch (j) {
                            case 0:
                                // Entry j fills image slot j + 1.
                                offeredIngredientsHolder.imageView1.setImageResource(offeredIngredientsHolder.imageView1.getResources().getIdentifier(name, null, null));
                                offeredIngredientsHolder.imageView1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                offeredIngredientsHolder.imageView2.setImageResource(offeredIngredientsHolder.imageView2.getResources().getIdentifier(name, null, null));
                                offeredIngredientsHolder.imageView2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                offeredIngredientsHolder.imageView3.setImageResource(offeredIngredientsHolder.imageView3.getResources().getIdentifier(name, null, null));
                                offeredIngredientsHolder.imageView3.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                offeredIngredientsHolder.imageView4.setImageResource(offeredIngredientsHolder.imageView4.getResources().getIdentifier(name, null, null));
                                offeredIngredientsHolder.imageView4.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                offeredIngredientsHolder.imageView5.setImageResource(offeredIngredientsHolder.imageView5.getResources().getIdentifier(name, null, null));
                                offeredIngredientsHolder.imageView5.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    // Cleared before adding so a recycled chart shows only this item's set.
                    offeredIngredientsHolder.barChartView.reset();
                    offeredIngredientsHolder.barChartView.addData(ingredientChartData.getChartData());
                    // 2.2 steps the value axis by 1; three steps as in later versions. The last
                    // bar holds the highest count.
                    int step = (int) Math.ceil(ingredientChartData.getChartData().getValue(ingredientChartData.getCount() - 1) / 3);
                    // The value axis runs from 0 to three steps. With a highest count of 7 the
                    // step is 7 / 3 rounded up, which is 3, and the axis ends at 9; a highest
                    // count of 6 gives step 2 and ends at 6. Reading the value at getCount() - 1
                    // needs at least one entry, which this branch takes from hasData().
                    offeredIngredientsHolder.barChartView.setAxisBorderValues(0, 3 * step, step);
                    // Both axis lines are hidden, leaving only the bars and their values.
                    offeredIngredientsHolder.barChartView.setXAxis(false);
                    offeredIngredientsHolder.barChartView.setYAxis(false);
                    DecimalFormat decimalFormat2 = new DecimalFormat(" #,##0");
                    offeredIngredientsHolder.barChartView.setLabelsFormat(decimalFormat2);
                    offeredIngredientsHolder.barChartView.setLabelsColor(offeredIngredientsHolder.barChartView.getContext().getResources().getColor(R.color.colorPrimary));
                    // Ingredient labels are drawn inside the chart area, not beside it.
                    offeredIngredientsHolder.barChartView.setXLabels(AxisController.LabelPosition.INSIDE);
                    Animation animation2 = new Animation();
                    // runs when the chart animation ends
                    animation2.setEndAction(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    offeredIngredientsHolder.barChartView.show(animation2);
                } else {
                    // Without data the chart and all five images are hidden, leaving only the
                    // empty image and text.
                    offeredIngredientsHolder.barChartView.setVisibility(View.GONE);
                    offeredIngredientsHolder.imageView1.setVisibility(View.GONE);
                    offeredIngredientsHolder.imageView2.setVisibility(View.GONE);
                    offeredIngredientsHolder.imageView3.setVisibility(View.GONE);
                    offeredIngredientsHolder.imageView4.setVisibility(View.GONE);
                    offeredIngredientsHolder.imageView5.setVisibility(View.GONE);
                    offeredIngredientsHolder.emptyImageView.setVisibility(View.VISIBLE);
                    offeredIngredientsHolder.emptyTextView.setVisibility(View.VISIBLE);
                }
                break;
            case 6: // today's meals
                MealPlanData mealPlanData = (MealPlanData) item;
                // The first, second and third lists are breakfast, lunch and dinner, like the
                // adapters below.
                int count = mealPlanData.getFirstList().size();
                int count1 = mealPlanData.getSecondList().size();
                int count2 = mealPlanData.getThirdList().size();
                TodaysMealViewHolder todaysMealViewHolder = (TodaysMealViewHolder) holder;
                todaysMealViewHolder.titleTextView.setText("Today's Meals");
                // The date uses English names in the "EE, MMMM d, yyyy" pattern, that is a short
                // weekday and a full month name.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat daot = new SimpleDateFormat("EE, MMMM d, yyyy", Locale.ENGLISH);
                String todaysDate = daot.format(c.getTime());
                todaysMealViewHolder.dateTextView.setText(todaysDate);
                // Each nested list gets a new horizontal layout manager on every bind, because a
                // layout manager can belong to only one RecyclerView at a time.
                todaysMealViewHolder.breakfastRecyclerView.setLayoutManager(new LinearLayoutManager(todaysMealViewHolder.dateTextView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // The nested adapters come from the item itself, so the card shows whatever those
                // adapters hold; the counts above decide only visibility.
                todaysMealViewHolder.breakfastRecyclerView.setAdapter(mealPlanData.getFirstMeal());
                // A meal section with no entries hides both its heading and its list; lunch and
                // dinner below follow the same rule.
                if (count > 0) {
                    todaysMealViewHolder.breakfastTextView.setVisibility(View.VISIBLE);
                    todaysMealViewHolder.breakfastRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    todaysMealViewHolder.breakfastTextView.setVisibility(View.GONE);
                    todaysMealViewHolder.breakfastRecyclerView.setVisibility(View.GONE);
                }
                todaysMealViewHolder.lunchRecyclerView.setLayoutManager(new LinearLayoutManager(todaysMealViewHolder.dateTextView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                todaysMealViewHolder.lunchRecyclerView.setAdapter(mealPlanData.getSecondMeal());
                if (count1 > 0) {
                    todaysMealViewHolder.lunchTextView.setVisibility(View.VISIBLE);
                    todaysMealViewHolder.lunchRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    todaysMealViewHolder.lunchTextView.setVisibility(View.GONE);
                    todaysMealViewHolder.lunchRecyclerView.setVisibility(View.GONE);
                }
                todaysMealViewHolder.dinnerRecyclerView.setLayoutManager(new LinearLayoutManager(todaysMealViewHolder.dateTextView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                todaysMealViewHolder.dinnerRecyclerView.setAdapter(mealPlanData.getThirdMeal());
                if (count2 > 0) {
                    todaysMealViewHolder.dinnerTextView.setVisibility(View.VISIBLE);
                    todaysMealViewHolder.dinnerRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    todaysMealViewHolder.dinnerTextView.setVisibility(View.GONE);
                    todaysMealViewHolder.dinnerRecyclerView.setVisibility(View.GONE);
                }
                // The empty-meal image appears only when all three lists are empty.
                if (count == 0 && count1 == 0 && count2 == 0) {
                    todaysMealViewHolder.emptyMealImageView.setVisibility(View.VISIBLE);
                } else {
                    todaysMealViewHolder.emptyMealImageView.setVisibility(View.GONE);
                }
                break;
            case 8: // monthly tips
                ItemIdMessage id = (ItemIdMessage) item;
                DashboardMonthlyTipsCard monthlyTipsCard = (DashboardMonthlyTipsCard) holder;
                // The age picks the image and text: 0 or less gives the newborn text; 1 to 5 gives
                // the first image with, for example, "3 month old"; 6 to 8 and 9 to 11 get their
                // own images with the same wording; 12 or more gives the fixed "12 months & up"
                // text.
                long parsed = id.getAgeInMonths();
                String suffix = "";
                if (parsed <= 0) {
                    monthlyTipsCard.tipImage.setImageResource(R.drawable.monthly_tips_4);
                    suffix = "Feeding Tips\nfor your newborn";
                } else if (parsed < 6)  {
                    monthlyTipsCard.tipImage.setImageResource(R.drawable.monthly_tips_4);
                    suffix = String.valueOf(parsed) + " month old\nFeeding Tips";
                } else if (parsed < 9) {
                    monthlyTipsCard.tipImage.setImageResource(R.drawable.monthly_tips_6);
                    suffix = String.valueOf(parsed) + " month old\nFeeding Tips";
                } else if (parsed < 12) {
                    monthlyTipsCard.tipImage.setImageResource(R.drawable.monthly_tips_9);
                    suffix = String.valueOf(parsed) + " month old\nFeeding Tips";
                } else if (parsed >= 12) {
                    monthlyTipsCard.tipImage.setImageResource(R.drawable.monthly_tips_12);
                    suffix = "12 months & up\nFeeding Tips";
                }
                // The text set in the chosen branch goes on the card; the image was already set
                // inside that branch.
                monthlyTipsCard.tipText.setText(suffix);
                break;
            case 9: // nutrient
                IngredientListItem nestedItem = (IngredientListItem) item;
                ItemClickSupport nutrientHolder = (ItemClickSupport)holder;
                // Ids 1 to 16 each set an image and a label, and several share an image, such as 4
                // to 6, 13 to 15, and 12 with 16. Any other id sets nothing, so the holder keeps
                // what it showed before.
                switch (nestedItem.getNutrientId()) {
                    case 1:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_iron);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_iron);
                        break;
                    case 2:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_vitamin_e);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_vitamine);
                        break;
                    case 3:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_vitamin_a);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_vitamina);
                        break;
                    case 4:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_b_vitamins);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_folate);
                        break;
                    case 5:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_b_vitamins);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_vitaminb12);
                        break;
                    case 6:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_b_vitamins);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_riboflavin);
                        break;
                    case 7:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_protein);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_protein);
                        break;
                    case 8:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_vitamin_c);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_vitaminc);
                        break;
                    case 9:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_zinc);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_zinc);
                        break;
                    case 10:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_calcium);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_calcium);
                        break;
                    case 11:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_vitamin_d);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_vitamind);
                        break;
                    case 12:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_omega_three);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_omega3);
                        break;
                    case 13:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_carbs);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_starch);
                        break;
                    case 14:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_carbs);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_fiber);
                        break;
                    case 15:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_carbs);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_sugar);
                        break;
                    case 16:
                        nutrientHolder.nutrientImage.setImageResource(R.drawable.nutrient_omega_three);
                        nutrientHolder.nutrientText.setText(R.string.nutrient_fat);
                        break;
                }
                break;
            case 7: // suggested ingredient
                BabyCard card1 = (BabyCard) item;
                IngredientCardHolder cardHolder1 = (IngredientCardHolder)holder;
                // The item's name goes into the prompt, with its title and preparation text shown
                // below it.
                cardHolder1.titleText.setText("How about giving " + card1.getName() + " some...");
                cardHolder1.nameText.setText(card1.getTitle());
                cardHolder1.prepserveText.setText(card1.getPrepServe());
                // The image name is resolved as a full resource name; an unknown name yields id 0.
                cardHolder1.ingredientImage.setImageResource(context.getResources().getIdentifier(card1.getImageName(), null, null));
                break;
            case 3: // planned meals
                PlannedMealsCard card4 = (PlannedMealsCard) item;
                PlannedMealViewHolder cardHolder3 = (PlannedMealViewHolder)holder;
                // The breakfast, lunch and dinner counts are shown as plain numbers.
                cardHolder3.breakfastView.setText(String.valueOf(card4.getBreakfast()));
                cardHolder3.lunchView.setText(String.valueOf(card4.getLunch()));
                cardHolder3.dinnerView.setText(String.valueOf(card4.getDinner()));
                break;
            case 10: // favourite / least favourite ingredients
                IngredientSelection card5= (IngredientSelection) item;
                MoodIngredientsCardHolder cardHolder5 = (MoodIngredientsCardHolder)holder;
                // A missing name becomes an empty string, so the isEmpty checks below choose the
                // generic titles.
                String name = MoodPreferences.getBabyName(context);
                if (name == null)
                    name = "";
                int moodType = card5.getMood();
                // Mood 2 gives the least-favourite title and the refused icon, and mood 0 the
                // favourite title and the loved icon; any other mood leaves the title and icon as
                // they were.
                if (moodType == 2) {
                    if (!name.isEmpty()) {
                        cardHolder5.titleTextView.setText(name + "'s least favourites");
                    } else {
                        cardHolder5.titleTextView.setText("Least favourite ingredients");
                    }
                    cardHolder5.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.meal_refused_on_small, 0);
                } else if (moodType == 0){
                    if (!name.isEmpty()) {
                        cardHolder5.titleTextView.setText(name + "'s favourites");
                    } else {
                        cardHolder5.titleTextView.setText("Favourite ingredients");
                    }
                    cardHolder5.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.meal_loved_on_small, 0);
                }
                // Only the last three ingredients are shown, newest first: with five entries,
                // slots 1 to 3 show entries 4, 3 and 2. offerCounts must be at least as long
                // as the ingredient list.
                int count6 = card5.ingredients.size();
                // Slots 2 and 3 are hidden first and shown again only when the list fills them,
                // so a recycled holder keeps no earlier ingredients in unused slots.
                if (count6 > 0) {
                    // Slot 1 is not hidden here because k = 0 always fills it when the list is not
                    // empty.
                    for (View slot : new View[]{cardHolder5.moodImage2, cardHolder5.moodName2, cardHolder5.moodCircleImage2, cardHolder5.moodCountCircle2, cardHolder5.moodImage3, cardHolder5.moodName3, cardHolder5.moodCircleImage3, cardHolder5.moodCountCircle3})
                        slot.setVisibility(View.GONE);
                    // ingredients are shown from the end of the list
                    for (int k = 0; k < count6; k++) {
                        // Indexes come from the size of the ingredients field but are applied to
                        // getIngredients(), so both must have the same length.
                        List<Ingredient> selected = card5.getIngredients();
                        Ingredient ingredient = selected.get(count6 - 1 - k);
                        // Hidden on every pass; the empty text shows only in the branch for an
                        // empty list.
                        cardHolder5.emptyTextView.setVisibility(View.GONE);
                        switch (k) {
                            case 0:
                                cardHolder5.moodImage1.setImageResource(context.getResources().getIdentifier(ingredient.getResourceId(), null, null));
                                cardHolder5.moodName1.setText(ingredient.getTitle());
                                // Each count is read at the same index as its ingredient, so
                                // offerCounts runs parallel to the ingredient list.
                                cardHolder5.moodCountCircle1.setText(String.valueOf(card5.offerCounts[count6 - 1 - k]));
                                cardHolder5.moodImage1.setVisibility(View.VISIBLE);
                                cardHolder5.moodName1.setVisibility(View.VISIBLE);
                                cardHolder5.moodCircleImage1.setVisibility(View.VISIBLE);
                                cardHolder5.moodCountCircle1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                cardHolder5.moodImage2.setImageResource(context.getResources().getIdentifier(ingredient.getResourceId(), null, null));
                                cardHolder5.moodName2.setText(ingredient.getTitle());
                                cardHolder5.moodCountCircle2.setText(String.valueOf(card5.offerCounts[count6 - 1 - k]));
                                cardHolder5.moodImage2.setVisibility(View.VISIBLE);
                                cardHolder5.moodName2.setVisibility(View.VISIBLE);
                                cardHolder5.moodCircleImage2.setVisibility(View.VISIBLE);
                                cardHolder5.moodCountCircle2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                cardHolder5.moodImage3.setImageResource(context.getResources().getIdentifier(ingredient.getResourceId(), null, null));
                                cardHolder5.moodName3.setText(ingredient.getTitle());
                                cardHolder5.moodCountCircle3.setText(String.valueOf(card5.offerCounts[count6 - 1 - k]));
                                cardHolder5.moodImage3.setVisibility(View.VISIBLE);
                                cardHolder5.moodName3.setVisibility(View.VISIBLE);
                                cardHolder5.moodCircleImage3.setVisibility(View.VISIBLE);
                                cardHolder5.moodCountCircle3.setVisibility(View.VISIBLE);
                                break;
                        }

                    }
                } else {
                    // With no ingredients every slot view, slot 1 included, is hidden and only the
                    // empty text is shown.
                    cardHolder5.moodImage1.setVisibility(View.GONE);
                    cardHolder5.moodName1.setVisibility(View.GONE);
                    cardHolder5.moodCircleImage1.setVisibility(View.GONE);
                    cardHolder5.moodCountCircle1.setVisibility(View.GONE);
                    cardHolder5.moodImage2.setVisibility(View.GONE);
                    cardHolder5.moodName2.setVisibility(View.GONE);
                    cardHolder5.moodCircleImage2.setVisibility(View.GONE);
                    cardHolder5.moodCountCircle2.setVisibility(View.GONE);
                    cardHolder5.moodImage3.setVisibility(View.GONE);
                    cardHolder5.moodName3.setVisibility(View.GONE);
                    cardHolder5.moodCircleImage3.setVisibility(View.GONE);
                    cardHolder5.moodCountCircle3.setVisibility(View.GONE);
                    cardHolder5.emptyTextView.setVisibility(View.VISIBLE);
                }
                break;
            case 5: // food status
                MealPlanItem card6 = (MealPlanItem) item;
                DashboardCardHolder cardHolder6 = (DashboardCardHolder)holder;
                // The liked, refused and watchlist counts are shown as plain numbers.
                cardHolder6.likedText.setText(String.valueOf(card6.getLikedCount()));
                cardHolder6.refusedText.setText(String.valueOf(card6.getRefusedCount()));
                cardHolder6.watchlistText.setText(String.valueOf(card6.getWatchlistCount()));
                break;
        }
    }


    /**
     * WilliamChart 2.2 drops the grid paint when a chart leaves the window, so it is set again here.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only food-group cards have a grid; each one gets the paint from the most recent
        // food-group bind.
        if (holder instanceof DashboardFoodTypesCard)
            ((DashboardFoodTypesCard) holder).barChart.setGrid(ChartView.GridType.HORIZONTAL, 5, 1, gridPaint);
    }

    /**
     * The item's value doubles as the view type, so items with the same value share recycled
     * holders; for example, every value-9 item reuses ItemClickSupport holders.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getValue();
    }
}
