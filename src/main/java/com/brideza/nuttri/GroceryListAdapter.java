package com.brideza.nuttri;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Grocery list adapter. Only view type 0 rows get an image and title; the cache is reached through
 * the WatchlistListener.
 */
class GroceryListAdapter extends RecyclerView.Adapter<PlaceholderViewHolder> {
    GroceryListAdapter(List<Ingredient> items, WatchlistListener imageCache) {
        // Keeps the caller's list itself, not a copy, so changes made outside (and clear()) affect
        // what this adapter shows.
        this.items = items;
        this.imageCache = imageCache;
    }
    class GroceryBitmapTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private int position = 0;
        Bitmap bitmap = null;
        Context context = null;
        String resourceName = null;
        public GroceryBitmapTask(Context context, ImageView imageView, String trackTitle, String res_name) {//constructor
            imageViewReference = new WeakReference<ImageView>(imageView);// Use a WeakReference to ensure the ImageView can be garbage collected
            resourceName = res_name;//set resource name
            this.context = context;
        }
        /**
         * The same load-and-cancel scheme as FoodListAdapter, but it decodes at a quarter of the
         * width and height.
         */
        @Override protected Bitmap doInBackground(Integer... params) {// Decode image in background.
            position = params[0];
            try{
                // This Bitmap object is declared as a member variable of the
                // GroceryBitmapTask class so that it can be accessed in both
                // the doInBackground and onPostExecute methods
                // Decode image size but does not allocate memory for the compressed image.  This way the heap does not need to hold both the compressed and uncompressed version of the bitmap simultaneously, which can help avoid out of memory exceptions.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 keeps one of every 4 pixels in each dimension, so 1/16 of the
                // pixels. For example, 800x800 decodes to 200x200.
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(resourceName, null, null), options);
                return bitmap;
            }catch(Exception e){
                String err = "Content Image Exception: " + e.getMessage();
                Log.e("ContentCardsRecAdapter", err);
            }
            finally{
            }
            return bitmap;
        }
        @Override protected void onPostExecute(Bitmap bitmap) {
            if (isCancelled()) {//set bitmap to null if the tasks is cancelled
                bitmap = null;
            }//end if
            // write bitmap to ImageView and cache if ImageView on which the bitmap was set is still visible to the user
            if (imageViewReference != null && bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                final GroceryBitmapTask bitmapWorkerTask = getBitmapTask(imageView);
                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }//set the bitmap
                //put bitmap into cache
                if(imageCache != null) {
                    imageCache.putBitmap(String.valueOf(resourceName), bitmap);
                }//end if
            }//end if
        }//end onPostExecute(...) method
    }// GroceryBitmapTask class
    private List<Ingredient> items = new ArrayList<>();
    private WatchlistListener imageCache;
    /**
     * A position of 0 counts as unset, and binding always passes 0, so any running task on the
     * view is cancelled and replaced.
     */
    public static boolean cancelPotentialWork(int data, ImageView imageView) {//Cancels any pending work if the data that it's decoding is no longer needed.
        final GroceryBitmapTask bitmapWorkerTask = getBitmapTask(imageView);  //returns a bitmap decoding task associated with ImageView
        if (bitmapWorkerTask != null) {
            //get current image view's current position
            final int bitmapData = bitmapWorkerTask.position;
            // If bitmapData is not yet set or it differs from the new data, cancel previous task.
            if (bitmapData == 0 || bitmapData != data) {
                bitmapWorkerTask.cancel(true);// Cancel previous task
            } else {// The same work is already in progress.
                return false;
            }//end else
        }//end if
        return true;// return true to continue with the new task.
    }//end cancelPotentialWork(...) method
    private static class GroceryAsyncDrawable extends BitmapDrawable {//Can be used to .setImageDrawable on the image views
        //use the follow ng technique to ensure that only the last-started bitmap task has permission to set its output to the ImageView
        private final WeakReference<GroceryBitmapTask> taskReference;//A weak reference to the GroceryBitmapTask allows it to be garbage collected
        public GroceryAsyncDrawable(Resources res, Bitmap bitmap, GroceryBitmapTask bitmapWorkerTask) {
            super(res, bitmap);
            taskReference = new WeakReference<GroceryBitmapTask>(bitmapWorkerTask);
        }//end AsyncDrawable(...) constructor
        public GroceryBitmapTask getTask() {//return task associated with this drawable
            return taskReference.get();
        }// returns a reference to the GroceryBitmapTask associated with this bitmap drawable
    }//end GroceryAsyncDrawable class
    private static GroceryBitmapTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable(); // get the drawable for the given ImageView
            if (drawable instanceof GroceryAsyncDrawable) { // if the drawable is an AsyncDrawable
                final GroceryAsyncDrawable asyncDrawable = (GroceryAsyncDrawable) drawable;// return the AsyncDrawable's GroceryBitmapTask
                return asyncDrawable.getTask();
            }//end if
        }//end if
        return null;// return null if the task can't be retrieved
    }//end getBitmapTask(...) method
    //returns the number of items
    @Override public int getItemCount() {
        return items.size();
    }
    public void loadImage(int resId, ImageView imageView, String trackTitle, String resName) {
        if (cancelPotentialWork(resId, imageView)) {
            final GroceryBitmapTask bitmapTask = new GroceryBitmapTask(imageView.getContext(), imageView, trackTitle, resName);
            // The placeholder must be on the view before execute, so the finished task can
            // recognise itself as current.
            final GroceryAsyncDrawable asyncDrawable = new GroceryAsyncDrawable(imageView.getResources(), null, bitmapTask);            //call on the image view's setImageDrawable to attach a dummy Drawable object associated with the AsyncTask, and kick off the background loading by calling execute().
            imageView.setImageDrawable(asyncDrawable);
            bitmapTask.execute(resId);
        }//end if
    }//enad loadImage(...) method
    //binds the item at the given position to the view holder
    @Override
    public void onBindViewHolder(final PlaceholderViewHolder holder, final int position) {
        // Only view type 0 is bound. Rows of other types keep whatever their holder shows.
        if (holder.getItemViewType() == 0) {
            final GroceryViewHolder itemHolder = (GroceryViewHolder) holder;
            Ingredient foodItem = items.get(position);
            // Throws a NullPointerException if called after clear(), which sets imageCache to
            // null.
            Bitmap tempBit = imageCache.getBitmap(foodItem.getResourceId());//get bitmap from cache
            if(tempBit != null){
                itemHolder.ingredientImage.setImageBitmap(tempBit);//if bitmap was in cache, load it
            }else{
                loadImage(0, itemHolder.ingredientImage, "", foodItem.getResourceId());//if it has not been cached, pull from GroceryAsyncDrawable
            }
            itemHolder.ingredientText.setText(items.get(position).getTitle());
        }
    }
    //returns the view type of the item at the given position
    @Override public int getItemViewType(int position) {
        // The view type is the item's value, 0 for every ingredient, the one type bound.
        return items.get(position).getValue();
    }
    //creates the view holder
    @Override public PlaceholderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            default:
                case 0:
                    View listing = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.list_grocery, viewGroup, false);
                    return new GroceryViewHolder(listing, imageCache);
        }
    }
    /**
     * Does not notify RecyclerView, so the caller must refresh the view after clearing.
     */
    public void clear() {
        items.clear();
        imageCache = null;
    }
}//end class
