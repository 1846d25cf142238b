/*
 * Shows favourite meals as cards, binding each meal's notes as its name and then filling its
 * horizontal ingredient list from IngredientDatabase in a LoadMealIngredientsTask started on every
 * bind. The card's view tag points at the task bound most recently, and onPostExecute fills the
 * card only while that tag still matches, so a recycled card shows only its current meal. The
 * adapter itself remembers just the last task it started, which detach and cancelLoading use.
 * Remove taps go to the PositionSelectedListener given to each holder, and removeMeal drops an
 * entry and animates its removal.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.os.AsyncTask;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the favourite meal cards. Each card loads the ingredients of its meal
 * in a background task, and a meal can be removed from the list.
 */
public class FavouriteMealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MealPlanEntry> meals;
    private LoadMealIngredientsTask loadTask;
    private ImageCache imageCache;
    private PositionSelectedListener removeListener;

    /**
     * Copies the given meals into a new list, so later changes to the caller's list do not reach
     * the adapter until updateMeals is called.
     */
    public FavouriteMealsAdapter(List<MealPlanEntry> meals, ImageCache imageCache, PositionSelectedListener listener){
        this.meals = new ArrayList<>();
        this.meals.addAll(meals);
        this.imageCache = imageCache;
        this.removeListener = listener;
    }

    /**
     * Unlike the constructor, keeps the caller's list itself, so a later removeMeal also removes
     * from that list.
     */
    public void updateMeals(List<MealPlanEntry> meals){
        this.meals = meals;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the item view itself.
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.favouritemealcard, viewGroup, false);
        return new FavouriteMealViewHolder(v, removeListener);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FavouriteMealViewHolder viewHolder = (FavouriteMealViewHolder) holder;
        // Each time a card enters the window it replays the open animation;
        // onViewDetachedFromWindow clears it again.
        Animation newAnim = AnimationUtils.loadAnimation(viewHolder.card.getContext(), R.anim.mealcard_open);
        viewHolder.card.startAnimation(newAnim);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MealPlanEntry meal = meals.get(position);
        FavouriteMealViewHolder viewHolder = (FavouriteMealViewHolder) holder;

        Context context = viewHolder.mealNameText.getContext();

        // A card with empty notes has its name hidden; a recycled card shows it again.
        if (!meal.getNotes().isEmpty()) {
            viewHolder.mealNameText.setText(meal.getNotes());
            viewHolder.mealNameText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mealNameText.setVisibility(View.GONE);
        }

        // A new task per bind; loadTask is overwritten, so only the newest task stays reachable
        // from the adapter.
        loadTask = new LoadMealIngredientsTask(context, viewHolder);
        // The card keeps its latest task, so an earlier one for another meal does not fill it.
        viewHolder.itemView.setTag(loadTask);
        // The meal id becomes params[0] in doInBackground; AsyncTask.execute runs tasks one at a
        // time on its serial executor.
        loadTask.execute(meal.getMealId());
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only the last started task is checked, and only cancelled when it is the detaching
        // card's own. If no card has been bound yet, loadTask is null here.
        if (loadTask.holder == holder && loadTask.getStatus() != AsyncTask.Status.FINISHED){
            loadTask.cancel(true);
        }
        super.onViewDetachedFromWindow(holder);
        ((FavouriteMealViewHolder) holder).card.clearAnimation();
    }

    /**
     * Cancels only the last started task; earlier ones still running finish, and their results are
     * dropped only if their card's tag has moved on.
     */
    public void cancelLoading(){
        if (loadTask != null){
            loadTask.cancel(true);
        }
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }

    /**
     * Takes an adapter position; an index outside 0 to size-1 makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeMeal(int position){
        meals.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Loads one meal's ingredients off the main thread and fills the holder's horizontal list on
     * the main thread. A true result means the work ran or was skipped because the task was
     * already cancelled; false means an exception was caught.
     */
    class LoadMealIngredientsTask extends AsyncTask<Integer, Void, Boolean> {

        private IngredientDatabase database;
        private List<Ingredient> ingredients;
        private FavouriteMealViewHolder holder;
        private Context context;

        public LoadMealIngredientsTask(Context context, FavouriteMealViewHolder holder){
            this.context = context;
            this.holder = holder;
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

            ingredients = new ArrayList<>();
        }

        @Override
        protected Boolean doInBackground(Integer... params){
            try {
                // A task cancelled before it starts working skips opening the database.
                if (!isCancelled()){
                    database = new IngredientDatabase(context);
                    ingredients = database.getAllIngredientsInMeal(params[0]);
                    database.closeDatabase();
                }
                return true;
            }
            catch (Exception e){
                database.closeDatabase();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean state){
            // A cancelled task never reaches onPostExecute; a false result, or a card now tagged
            // with a newer task, keeps whatever list the card already shows.
            if (state && holder.itemView.getTag() == this){
                IngredientListAdapter adapter = new IngredientListAdapter(ingredients, imageCache);
                // A fresh horizontal LinearLayoutManager and IngredientListAdapter per load, with
                // the adapter's imageCache shared by all cards.
                holder.ingredientsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.ingredientsList.setAdapter(adapter);

                // The card animates again once its ingredients appear, on top of the animation
                // played when it was attached.
                Animation newAnim = AnimationUtils.loadAnimation(context, R.anim.mealcard_open);
                holder.card.startAnimation(newAnim);
            }
        }
    }
}
