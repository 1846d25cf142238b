package com.brideza.nuttri;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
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
 Adapter for the user lists, i.e. Favourite Meals, Food To Try, Liked, and Refused
 */
public class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FoodInfo> items = new ArrayList<>();
    public FoodListAdapter(List<FoodInfo> items, BitmapCache bitmapCache) {
        this.items.addAll(items);
        imageCache = bitmapCache;
    }//end constructor
    /**
     * Holds only the most recently started task. Older tasks are reached through their ImageView's
     * drawable instead.
     */
    private ContentBitmapTask bitmapTask;
    //returns the number of items
    @Override public int getItemCount() {
        return items.size();
    }
    /**
     * Decodes a drawable resource found by its full name (package:type/name) and stores the result
     * in the shared cache under that name.
     */
    static class ContentBitmapTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private int position = 0;
        Bitmap bitmap = null;
        Context context = null;
        String resourceName = null;
        public ContentBitmapTask(Context context, ImageView imageView, CardView cardView, String res_name) {
            imageViewReference = new WeakReference<ImageView>(imageView);// Use a WeakReference to ensure the ImageView can be garbage collected
            new WeakReference<CardView>(cardView);
            resourceName = res_name;//set resource name
            this.context = context;
        }
        @Override protected Bitmap doInBackground(Integer... params) {// Decode image in background.
            // A position of 0 counts as unset in cancelPotentialWork, and loadImage is always
            // called with 0 from binding, so a running task is always replaced.
            position = params[0];
            try {if (!isCancelled()) { // This Bitmap object is declared as a member variable of the ContentBitmapTask class so that it can be accessed in both the doInBackground and onPostExecute methods
                    BitmapFactory.Options options = new BitmapFactory.Options();// Decode image size but does not allocate memory for the compressed image.  This way the heap does not need to hold both the compressed and uncompressed version of the bitmap simultaneously, which can help avoid out of memory exceptions.
                    options.inSampleSize = 1;
                    // getIdentifier returns 0 for an unknown name. The decode then yields null,
                    // and onPostExecute skips both the view and the cache.
                    bitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(resourceName, null, null), options);
                    return bitmap;
                }
            }catch(Exception e){
                String err = "Content Image Exception: " + e.getMessage();
                Log.e("ContentCardsRecAdapter", err);
            }finally{}
            return bitmap;
        }
        @Override protected void onPostExecute(Bitmap bitmap) {
            if (isCancelled()) {//set bitmap to null if the tasks is cancelled
                bitmap = null;
            }
            // write bitmap to ImageView and cache if ImageView on which the bitmap was set is still visible to the user
            if (imageViewReference != null && bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                // The ImageView may have been recycled for another row; only the task linked to
                // its current drawable may write to it.
                final ContentBitmapTask bitmapWorkerTask = getBitmapTask(imageView);
                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }//set the bitmap
                //put bitmap into cache
                if(imageCache != null) {
                    imageCache.putBitmap(String.valueOf(resourceName), bitmap);
                }//end if
            }//end if
        }
    }//end ContentBitmapTask class
    //Methods to manage the cancellation of existing tasks
    public static boolean cancelPotentialWork(int data, ImageView imageView) {//Cancels any pending work if the data that it's decoding is no longer needed
        final ContentBitmapTask bitmapWorkerTask = getBitmapTask(imageView);  //returns a bitmap decoding task associated with ImageView
        if (bitmapWorkerTask != null) {
            //get current image view's current position
            final int bitmapData = bitmapWorkerTask.position;
            // If bitmapData is not yet set or it differs from the new data, cancel previous task.
            if (bitmapData == 0 || bitmapData != data) {
                bitmapWorkerTask.cancel(true);
            } else {// The same work is already in progress.
                return false;
            }
        }// return true to continue with the new task.
        return true;
    }//end cancelPotentialWork(...) method
    /**
     * Placeholder drawable that links an ImageView to its loading task, held weakly so a finished
     * task can be collected.
     */
    static class ContentAsyncDrawable extends BitmapDrawable { //Can be used to .setImageDrawable on the image views
        //use the follow ng technique to ensure that only the last-started bitmap task has permission to set its output to the ImageView
        private final WeakReference<ContentBitmapTask> taskReference;
        public ContentAsyncDrawable(Resources res, Bitmap bitmap, ContentBitmapTask bitmapWorkerTask) {
            super(res, bitmap);
            taskReference = new WeakReference<ContentBitmapTask>(bitmapWorkerTask);
        }//end AsyncDrawable constructor
        public ContentBitmapTask getTask() {
            return taskReference.get();
        }//return task associated with this drawable
    }//end ContentAsyncDrawable class
    private static ContentBitmapTask getBitmapTask(ImageView imageView) { //Retrieves the task associated with a particular ImageView
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ContentAsyncDrawable) {
                final ContentAsyncDrawable asyncDrawable = (ContentAsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }//end getBitmapTask(...) method
    public void loadImage(int id, ImageView imageView, CardView cardView, String resName) {//loads new image into image view
        if (cancelPotentialWork(id, imageView)) {
            bitmapTask = new ContentBitmapTask(imageView.getContext(), imageView, cardView, resName);
            // The placeholder must be set before execute, so that getBitmapTask sees this task as
            // the current one when it finishes.
            final ContentAsyncDrawable asyncDrawable = new ContentAsyncDrawable(imageView.getResources(), null, bitmapTask);
            imageView.setImageDrawable(asyncDrawable);
            bitmapTask.execute(id);
        }//end if
    }//enad loadImage(...) method
    /**
     * Static, so every instance shares the cache most recently passed to a constructor, and the
     * static task can reach it.
     */
    private static BitmapCache imageCache;
    public void addItem(FoodInfo item) { //method for adding a new card
        // Appends at the end and then signals an insert at that last index.
        items.add(items.size(), item);
        notifyItemInserted(items.size()-1);//use notifyItemInserted to notify the adapter to render a recycle view animation
    }//end addItem(...) method

    //creates the view holder
    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.foodlistelement, parent, false);
        RecyclerView.ViewHolder viewHolder = new FoodListViewHolder(v, imageCache);
        return (FoodListViewHolder) viewHolder;
    }//end onCreateViewHolder(ViewGroup, int) method
    //binds the item at the given position to the view holder
    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        FoodInfo item = items.get(position);
        FoodListViewHolder holder = (FoodListViewHolder) viewholder;// Cast RecyclerView.ViewHolder to FoodListViewHolder
        String name = item.getName();
        String description = item.getDescription();
        String colorName = item.getColorName();//colour resource name
        holder.nameText.setText(name);
        Context context = holder.nameText.getContext();
        // Calls length() without a null check, so getDescription must not return null.
        if(description.length() > 0) {
            holder.descriptionText.setText(description);//set description
            holder.descriptionText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionText.setText(description);//set description
            holder.descriptionText.setVisibility(View.GONE);
        }//end if
        // Maps a colour resource name to a circle background. Unknown names fall back to the
        // primary light circle.
        switch(colorName) {//determine shape drawable to set based on color
            case "com.brideza.nuttri:color/colorPrimaryExtraLight":
                holder.image.setBackground(ContextCompat.getDrawable(context, R.drawable.primaryextralightcircle));
                break;
            case "com.brideza.nuttri:color/colorPrimary":
                holder.image.setBackground( ContextCompat.getDrawable(context, R.drawable.primarycircle));
                break;
            case "com.brideza.nuttri:color/colorLightAccent":
                holder.image.setBackground( ContextCompat.getDrawable(context, R.drawable.lightaccentcircle));
                break;
            case "com.brideza.nuttri:color/colorAccent":
                holder.image.setBackground( ContextCompat.getDrawable(context, R.drawable.accentcircle));
                break;
            case "com.brideza.nuttri:color/colorDarkAccent":
                holder.image.setBackground( ContextCompat.getDrawable(context, R.drawable.darkaccentcircle));
                break;
            case "com.brideza.nuttri:color/colorWhite":
                holder.image.setBackground( ContextCompat.getDrawable(context, R.drawable.list_background));
                break;
            case "com.brideza.nuttri:color/colorPrimaryLight":
                holder.image.setBackground( ContextCompat.getDrawable(context, R.drawable.primarylightcircle));//the default
                break;
            default:
                holder.image.setBackground(ContextCompat.getDrawable(context, R.drawable.primarylightcircle));//the default
                break;
        }//end switch(...)
        if (imageCache != null) {
            // The cache key is the image name, which is also the resource name the task decodes,
            // so a loaded image is found on the next bind.
            if (item.getImageName() != null) {//if an image is set, load it
                Bitmap bitmap = imageCache.getBitmap(item.getImageName());
                //call on the image view's setImageDrawable to attach a dummy Drawable object associated with the AsyncTask, and kick off the background loading by calling execute().
                if (bitmap != null) {//if contents have been saved to cache
                    holder.image.setImageBitmap(bitmap);
                } else {
                    loadImage(0, holder.image, null, item.getImageName());
                }//end else
            } else {
                // Clears any earlier image on a recycled holder when this item has none.
                holder.image.setImageDrawable(null);
            }//end else
        }
    }//end onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) method
    public void removeItem(int position) {//method for deleting a card
        // Throws for an invalid position. The notify call is needed so RecyclerView can animate
        // the removal and keep its positions in step.
        items.remove(position);
        notifyItemRemoved(position);//notify adapter to animate removal
    }//end removeItem(...) method
    public FoodInfo getItem(int position) {
        return items.get(position);
    }
}//end class
