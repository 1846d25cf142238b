package com.brideza.nuttri;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Main RecyclerViewAdapter for the dynamic list of ingredient cards.
 */
public class IngredientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Ingredient> ingredients;
    private ImageCache imageCache;

    public IngredientListAdapter(List<Ingredient> ingredients, ImageCache imageCache){
        this.ingredients = new ArrayList<>();
        this.ingredients.addAll(ingredients);
        this.imageCache = imageCache;
    }

    /**
     * Returns true when a new load should start. It cancels the view's old task unless that task
     * already loads the same non-zero data. A data value of 0 never counts as a match, so loads
     * requested with 0 are always restarted.
     */
    public static boolean cancelPotentialWork(int data, ImageView imageView) {
        final IngredientListAdapter.BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final int bitmapData = bitmapWorkerTask.requestedPosition;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == 0 || bitmapData != data) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * Finds the task bound to the view through its AsyncDrawable placeholder. Returns null if
     * there is none, or if the weak reference has been cleared.
     */
    private static IngredientListAdapter.BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();

            if (drawable instanceof IngredientListAdapter.AsyncDrawable) {
                final IngredientListAdapter.AsyncDrawable asyncDrawable = (IngredientListAdapter.AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    /**
     * Given an ImageView reference, this method checks if a async task is already
     * running, and if so it cancels it to make sure that does not cause an undesired result.
     * If the async task passes the cancel attempt the ImageView is assigned to a new one.
     * @param data unique id is needed to make sure an and ImageView always gets the right Bitmap
     * @param imageView view for loading an
     * @param resourceName name of the image resource in the directory
     */
    public void loadImage(int data, ImageView imageView, CardView parentView, String resourceName) {
        // The placeholder drawable carries the task before execute, so a later bind of the same
        // view can find and cancel it.
        if (cancelPotentialWork(data, imageView)) {
            final IngredientListAdapter.BitmapWorkerTask task = new IngredientListAdapter.BitmapWorkerTask(imageView.getContext(), imageView, parentView, resourceName);
            final IngredientListAdapter.AsyncDrawable asyncDrawable = new IngredientListAdapter.AsyncDrawable(imageView.getResources(), null, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(data);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ingredient, viewGroup, false);
        return new IngredientListViewHolder(v);
    }

    /**
     * Sets the title, the food-type colour and the status icon, then shows the image from the
     * cache or loads it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Ingredient ingredient = ingredients.get(position);
        IngredientListViewHolder viewHolder = (IngredientListViewHolder) holder;

        viewHolder.titleText.setText(ingredient.getTitle());
        Context context = viewHolder.titleLayout.getContext();

        // Types 1 and 2 share the green background. Any other value gets the default background.
        switch (ingredient.getType()) {
            case 0:
                viewHolder.titleLayout.setBackgroundResource(R.drawable.solid_yellow_radius_background);
                break;
            case 1:
                viewHolder.titleLayout.setBackgroundResource(R.drawable.solid_green_radius_background);
                break;
            case 2:
                viewHolder.titleLayout.setBackgroundResource(R.drawable.solid_green_radius_background);
                break;
            case 3:
                viewHolder.titleLayout.setBackgroundResource(R.drawable.solid_red_radius_background);
                break;
            case 4:
                viewHolder.titleLayout.setBackgroundResource(R.drawable.solid_blue_radius_background);
                break;
            default:
                viewHolder.titleLayout.setBackgroundResource(R.drawable.default_background);
                break;
        }

        // Watchlist takes priority over liked and refused. An item that is none of these gets a
        // white circle with no icon.
        if (ingredient.isLiked() && !ingredient.isWatchlist()){
            viewHolder.statusBackground.setBackground(context.getResources().getDrawable(R.drawable.solid_circle_white_background));
            viewHolder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.liked_grey));
        }
        else if (ingredient.isRefused() && !ingredient.isWatchlist()){
            viewHolder.statusBackground.setBackground(context.getResources().getDrawable(R.drawable.solid_circle_white_background));
            viewHolder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.refused_grey));
        }
        else if (ingredient.isWatchlist()){
            viewHolder.statusBackground.setBackground(context.getResources().getDrawable(R.drawable.solid_circle_watchlist_background));
            viewHolder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.watchlist_grey));
        }
        else{
            viewHolder.statusBackground.setBackground(context.getResources().getDrawable(R.drawable.solid_circle_white_background));
            viewHolder.statusIcon.setBackground(null);
        }

        //Bitmap get
        Bitmap imageBitmap = imageCache.getBitmap(ingredient.getResourceId());

        if (imageBitmap != null) {
            viewHolder.imageView.setImageBitmap(imageBitmap);
        }
        else{
            // Always passes 0, so cancelPotentialWork cancels any running load on this view and
            // restarts it. This stops a recycled view from showing an older image.
            loadImage(0, viewHolder.imageView, null, ingredient.getResourceId());
        }
    }

    /**
     * This class allows to keep a reference to the actually executed async task
     * This allows to determine whether the current slow loading process
     * is still runnning, so that a decision can be made whether you
     * want to wait the result or you want to restart with a new resource
     */
    static class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak, so the placeholder does not keep a finished task alive.
         */
        private final WeakReference<IngredientListAdapter.BitmapWorkerTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, IngredientListAdapter.BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            taskRef = new WeakReference<>(bitmapWorkerTask);
        }

        public IngredientListAdapter.BitmapWorkerTask getTask() {
            return taskRef.get();
        }
    }

    /**
     * This class is for the asynchronius loading of the card's picture
     */
    class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Weak, so a pending load does not keep a scrolled-away view in memory.
         */
        private final WeakReference<ImageView> imageViewRef;
        private int requestedPosition = 0;
        String resourceName;
        Bitmap decodedBitmap = null;
        Context context = null;

        public BitmapWorkerTask(Context context, ImageView imageView, CardView cardView, String resourceName) {
            // Use a WeakReference to ensure the ImageView can be garbage collected
            imageViewRef = new WeakReference<>(imageView);
            this.resourceName = resourceName;
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Set only when the task runs, so until then it stays 0 and the task counts as
            // restartable.
            requestedPosition = params[0];
            try {
                //Decode image size
                BitmapFactory.Options o = new BitmapFactory.Options();
                // Decodes at half width and half height, a quarter of the pixels. For example, a
                // 400x400 image decodes to 200x200.
                o.inSampleSize = 2;
                // getIdentifier with null type and package needs a full name such as
                // "package:type/entry". Otherwise it returns 0 and the decode yields null.
                decodedBitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(resourceName, null, null), o);
            } catch (Exception e) {
                Log.e("IngredientRecAdapter", "Content Image Exception: " + e.getMessage());
            } finally {
                // Returning from finally swallows any exception, so a failed load just yields
                // null.
                return decodedBitmap;
        }
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap decodedBitmap) {
            // A cancelled task never sets its image.
            if (isCancelled()) {
                decodedBitmap = null;
            }

            if (imageViewRef != null && decodedBitmap != null) {
                final ImageView imageView = imageViewRef.get();
                final IngredientListAdapter.BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
                // Change bitmap only if this process is still associated with it
                if (this == bitmapWorkerTask && imageView != null) {
                    Animation newAnim = AnimationUtils.loadAnimation(context, R.anim.mealcard_open);
                    imageView.setImageBitmap(decodedBitmap);
                    imageView.startAnimation(newAnim);
                }

                // The bitmap is cached even when the view has moved on, so the next bind finds it.
                if (imageCache != null) {
                    imageCache.putBitmap(String.valueOf(resourceName), decodedBitmap);
                }
            }
        }
    }
}
