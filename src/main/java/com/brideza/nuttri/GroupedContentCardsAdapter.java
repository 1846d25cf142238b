/*
 * Renders a mixed RecyclerView list of ingredient cards (view type 0), age category headers (1)
 * and food type subheaders (3), where each row's IntHolder value picks its view type. A card's
 * image is first requested from the IngredientCardListener by resource name and otherwise decoded
 * off the main thread by BitmapWorkerTask. A WorkerDrawable placeholder set on the ImageView links
 * that view to its running task, so a later bind of the recycled view can find and cancel a stale
 * load. Decoded bitmaps are handed back through putBitmap, and setStatus and updateItem edit card
 * objects in place and refresh one row.
 */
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
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for ingredient card lists with age category and food type headers.
 */
public class GroupedContentCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows of every type; each element's getValue() is its view type.
     */
    private List<IntHolder> items = new ArrayList<>();
    /**
     * Static so the static BitmapWorkerTask can reach it; each new adapter instance replaces it
     * for all instances.
     */
    private static IngredientCardListener callbacks;
    /**
     * Only the most recently started task is kept here; earlier tasks stay reachable only through
     * their placeholder drawables.
     */
    private BitmapWorkerTask loadTask;

    public GroupedContentCardsAdapter(IngredientCardListener callback) {
        super();
        callbacks = callback;
    }

    /**
     * Decodes a drawable resource named by its full resource name at half size in the background,
     * then shows it in the ImageView it was started for if that view still points at this task.
     */
    static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewRef;
        String resourceName;
        /**
         * Stays 0 until doInBackground runs, which canStartLoad treats as having no key and
         * cancels.
         */
        private int imageKey = 0;
        Bitmap bitmap = null;
        Context context = null;

        public BitmapWorkerTask(Context context, ImageView imageView, CardView cardView, String resourceName) {

            // Use a WeakReference to ensure the ImageView can be garbage collected
            imageViewRef = new WeakReference<ImageView>(imageView);
            WeakReference<CardView> cardViewRef = new WeakReference<CardView>(cardView);
            this.resourceName = resourceName;
            this.context = context;
        }

        // Decode image in background.
        @Override
        protected Bitmap doInBackground(Integer... params) {

            // The key arrives as the first argument passed to execute.
            this.imageKey = params[0];
            int resId = 0;

            try {
                if (!isCancelled()) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves both dimensions, so a 400x300 resource decodes to
                    // 200x150 using a quarter of the memory.
                    options.inSampleSize = 2;
                    // getIdentifier with null type and package expects a full name of the form
                    // package:type/entry, as produced by Resources.getResourceName; an unknown
                    // name yields 0.
                    resId = context.getResources().getIdentifier(resourceName, null, null);
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);

                }

            } catch (Exception e) {
                // Any exception is only logged, so a failed decode reaches onPostExecute as a null
                // bitmap and nothing is shown or handed on.
                Log.e("ContentCardsRecAdapter", "Content Image Exception: " + e.getMessage());
            } finally

            {
                // Because the return sits in finally, the method returns the bitmap field whether
                // or not an exception was thrown.
                return bitmap;
            }
        }


        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A task cancelled after decoding must not touch the view or the listener.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewRef != null && bitmap != null) {
                final ImageView imageView = imageViewRef.get();
                final BitmapWorkerTask bitmapWorkerTask =
                        getBitmapWorkerTask(imageView);

                // A recycled ImageView may now hold another task's placeholder; only the task the
                // view still points to sets the image, so a slow stale load cannot overwrite a
                // newer one.
                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }

                // The bitmap is handed over under the resource name, the same key onBindViewHolder
                // passes to getBitmap, even when the view has moved on to another card.
                if (callbacks != null) {
                    callbacks.putBitmap(String.valueOf(this.resourceName), bitmap);
                }
            }
        }
    }


    /**
     * Placeholder drawable with a null bitmap whose job is to point weakly from an ImageView to
     * the task loading into it.
     */
    static class WorkerDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> taskRef;

        public WorkerDrawable(Resources res, Bitmap bitmap,
                              BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            taskRef = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getTask() {
            return taskRef.get();
        }
    }

    /**
     * Returns false only when the view's current task was started with the same nonzero key;
     * otherwise it cancels that task and returns true. Since onBindViewHolder always passes key 0,
     * any task still attached to a rebound view is cancelled and a new one starts.
     */
    public static boolean canStartLoad(int key, ImageView imageView) {

        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final int workerTaskkey = bitmapWorkerTask.imageKey;

            // If workerTaskkey not set or different from key, stop current task
            if (workerTaskkey == 0 || workerTaskkey != key) {
                // With cancel(true) the decode thread may be interrupted, and AsyncTask calls
                // onCancelled instead of onPostExecute.
                bitmapWorkerTask.cancel(true);
            } else {
                // Same image key is already loading in this image view
                return false;
            }
        }

        // No task associated with the ImageView, or an existing task
        // was cancelled
        return true;
    }

    /**
     * Returns null when the view is null, shows a drawable other than a WorkerDrawable, or its
     * task has been garbage collected.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof WorkerDrawable) {
                final GroupedContentCardsAdapter.WorkerDrawable workerDrawable =
                        (GroupedContentCardsAdapter.WorkerDrawable) drawable;
                return workerDrawable.getTask();
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The placeholder is set before execute so that a later canStartLoad on the same view finds
     * this task.
     */
    public void loadImage(int key, ImageView imageView, CardView cardView, String resName) {

        if (GroupedContentCardsAdapter.canStartLoad(key, imageView)) {
            loadTask = new BitmapWorkerTask(imageView.getContext(), imageView, cardView, resName);

            // Set placeholder drawable while loading
            final WorkerDrawable workerDrawable = new WorkerDrawable(imageView.getResources(), null, loadTask);
            imageView.setImageDrawable(workerDrawable);
            loadTask.execute(key);
        }
    }

    /**
     * Copies each field of newItem onto the existing card object, keeping its identity; for a
     * header row getCardAt returns null, so only the change notification happens.
     */
    public void updateItem(int position, Ingredient newItem) {
        Ingredient updateItem = getCardAt(position);

        if (updateItem != null) {
            updateItem.setResourceId(newItem.getResourceId());
            updateItem.setTitle(newItem.getTitle());
            updateItem.setType(newItem.getType());
            updateItem.setBuyingTip(newItem.getBuyingTip());
            updateItem.setFoodToTry(newItem.isFoodToTry());
            updateItem.setLiked(newItem.isLiked());
            updateItem.setRefused(newItem.isRefused());
            updateItem.setWatchlist(newItem.isWatchlist());

        }

        notifyItemChanged(position);
    }

    /**
     * type selects the flag: 0 liked, 1 refused, 2 watchlist, 3 food to try. The chosen flag takes
     * status and the other three are cleared, so at most one stays true; setStatus(4, true, 1)
     * leaves card 4 refused only, while status false clears all four. An unknown type leaves the
     * card unchanged but still refreshes it, and a header position does nothing.
     */
    public void setStatus(int position, boolean status, int type) {
        Ingredient updateItem = getCardAt(position);

        if (updateItem != null) {
            switch (type) {

                case 0: {

                    if (status) {
                        updateItem.setLiked(true);

                    } else {
                        updateItem.setLiked(false);
                    }


                    updateItem.setRefused(false);
                    updateItem.setWatchlist(false);
                    updateItem.setFoodToTry(false);
                    break;
                }
                case 1: {

                    if (status) {
                        updateItem.setRefused(true);
                    } else {
                        updateItem.setRefused(false);

                    }

                    updateItem.setLiked(false);
                    updateItem.setWatchlist(false);
                    updateItem.setFoodToTry(false);

                    break;

                }
                case 2: {

                    if (status) {
                        updateItem.setWatchlist(true);

                    } else {
                        updateItem.setWatchlist(false);
                    }

                    updateItem.setLiked(false);
                    updateItem.setRefused(false);
                    updateItem.setFoodToTry(false);
                    break;

                }
                case 3: {

                    if (status) {

                        updateItem.setFoodToTry(true);
                        updateItem.setWatchlist(false);
                        updateItem.setLiked(false);
                        updateItem.setRefused(false);

                    } else {
                        updateItem.setWatchlist(false);
                        updateItem.setLiked(false);
                        updateItem.setRefused(false);
                        updateItem.setFoodToTry(false);
                    }


                    break;
                }
            }

            notifyItemChanged(position);
        }


    }

    /**
     * The elements of categoryItems are copied into the adapter's own list, so later changes to
     * the caller's list are not seen until setItems is called again.
     */
    public void setItems(List<? extends IntHolder> categoryItems) {

        this.items.clear();
        this.items.addAll(categoryItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // The row's stored value doubles as the view type; onCreateViewHolder builds holders only
        // for 0, 1 and 3.
        return items.get(position).getValue();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0: {
                ViewGroup v = (ViewGroup) inflater.inflate(R.layout.ingredientcard20, parent, false);
                viewHolder = new IngredientViewHolder(v, callbacks);
                break;
            }
            case 1: {
                ViewGroup v = (ViewGroup) inflater.inflate(R.layout.ingredientlistheader, parent, false);
                viewHolder = new AgeCategoryHeaderViewHolder(v, callbacks);
                break;
            }
            case 3: {
                ViewGroup v = (ViewGroup) inflater.inflate(R.layout.ingredientlistsubheader, parent, false);
                viewHolder = new IngredientSubheaderViewHolder(v);
                break;
            }

        }

        return (BaseViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, int position) {

        final int viewType = items.get(position).getValue();
        Context context;
        Drawable rectangle = null;
        int resTitleId = 0;

        switch (viewType) {
            case 0: {
                Ingredient item = (Ingredient) items.get(position);
                IngredientViewHolder holder = (IngredientViewHolder) baseHolder;
                holder.titleTextView.setText(item.getTitle());
                context = holder.cardView.getContext();

                // The food type picks the title strip background: -1 default, 0 yellow, 1 and 2
                // green, 3 red, 4 blue; any other type keeps whatever background the recycled
                // holder already had.
                switch (item.getType()) {

                    case -1: {

                        rectangle = ContextCompat.getDrawable(context, R.drawable.default_background);
                        holder.titleLayout.setBackground(rectangle);

                        break;

                    }

                    case 0: {
                        rectangle = ContextCompat.getDrawable(context, R.drawable.solid_yellow_radius_background);
                        holder.titleLayout.setBackground(rectangle);

                        break;
                    }

                    case 1:
                    case 2: {
                        rectangle = ContextCompat.getDrawable(context, R.drawable.solid_green_radius_background);
                        holder.titleLayout.setBackground(rectangle);

                        break;
                    }

                    case 3: {
                        rectangle = ContextCompat.getDrawable(context, R.drawable.solid_red_radius_background);
                        holder.titleLayout.setBackground(rectangle);

                        break;
                    }

                    case 4: {
                        rectangle = ContextCompat.getDrawable(context, R.drawable.solid_blue_radius_background);
                        holder.titleLayout.setBackground(rectangle);

                        break;
                    }

                }

                Drawable statusBackground;
                // The order of checks gives watchlist precedence over liked and refused, so liked
                // plus watchlist shows the watchlist icon; food to try shows only when liked,
                // refused and watchlist are all false.
                if (item.isLiked() && !item.isWatchlist()) {
                    statusBackground = context.getResources().getDrawable(R.drawable.solid_circle_white_background);
                    holder.statusBackgroundImageView.setBackground(statusBackground);
                    Drawable statusImage = context.getResources().getDrawable(R.drawable.liked_grey);
                    holder.statusImageView.setBackground(statusImage);
                } else if (item.isRefused() && !item.isWatchlist()) {
                    statusBackground = context.getResources().getDrawable(R.drawable.solid_circle_white_background);
                    holder.statusBackgroundImageView.setBackground(statusBackground);
                    Drawable statusImage = context.getResources().getDrawable(R.drawable.refused_grey);
                    holder.statusImageView.setBackground(statusImage);

                } else if (item.isWatchlist()) {
                    statusBackground = context.getResources().getDrawable(R.drawable.solid_circle_watchlist_background);
                    holder.statusBackgroundImageView.setBackground(statusBackground);
                    Drawable statusImage = context.getResources().getDrawable(R.drawable.watchlist_grey);
                    holder.statusImageView.setBackground(statusImage);

                } else if (item.isFoodToTry()) {
                    statusBackground = context.getResources().getDrawable(R.drawable.solid_circle_white_background);
                    holder.statusBackgroundImageView.setBackground(statusBackground);
                    Drawable statusImage = context.getResources().getDrawable(R.drawable.trylist_grey);
                    holder.statusImageView.setBackground(statusImage);

                } else {
                    statusBackground = context.getResources().getDrawable(R.drawable.solid_circle_white_background);
                    holder.statusBackgroundImageView.setBackground(statusBackground);
                    // The icon is cleared explicitly because a recycled holder may still show the
                    // previous card's status.
                    holder.statusImageView.setBackground(null);

                }

                // Without a listener no image is set, and a recycled holder keeps its previous
                // picture.
                if (callbacks != null) {
                    try {
                        Bitmap bitmap = callbacks.getBitmap(item.getResourceId());

                        if (bitmap != null) {
                            holder.imageView.setImageBitmap(bitmap);
                        } else {
                            // On a cache miss a background load starts with key 0, which lets
                            // canStartLoad cancel whatever task the recycled view had.
                            loadImage(0, holder.imageView, holder.cardView, item.getResourceId());
                        }
                    } catch (NullPointerException ex) {
                        // A NullPointerException from the lookup is treated as a missing resource
                        // name: the card gets the placeholder drawable's full name and the lookup
                        // runs once more. If the name was already set, the exception is dropped
                        // and the image is left as it was.
                        if (item.getResourceId() == null) {
                            item.setResourceId(context.getResources().getResourceName(R.drawable.placeholder));
                            Bitmap bitmap = callbacks.getBitmap(item.getResourceId());

                            if (bitmap != null) {
                                holder.imageView.setImageBitmap(bitmap);
                            } else {
                                loadImage(0, holder.imageView, holder.cardView, item.getResourceId());
                            }

                        }
                    }

                }
                break;
            }

            case 1: {
                AgeCategoryHeaderItem item = (AgeCategoryHeaderItem) items.get(position);
                AgeCategoryHeaderViewHolder holder = (AgeCategoryHeaderViewHolder) baseHolder;

                // Codes 0 to 7 map to header strings; any other code shows an empty header.
                switch (item.getAgeCategory()) {

                    case 0: {

                        holder.headerText.setText(R.string.monthlyheader_agecategory_firstfoods);
                        break;

                    }

                    case 1: {

                        holder.headerText.setText(R.string.monthlyheader_agecategory_nextfoods);
                        break;

                    }

                    case 3: {

                        holder.headerText.setText(R.string.monthlyheader_agecategory_1012months);
                        break;

                    }

                    case 4: {

                        holder.headerText.setText(R.string.monthlyheader_agecategory_1224months);
                        break;

                    }
                    case 5: {

                        holder.headerText.setText(R.string.agecategory_10months);
                        break;

                    }
                    case 6: {

                        holder.headerText.setText(R.string.agecategory_11months);
                        break;

                    }
                    case 7: {

                        holder.headerText.setText(R.string.agecategory_12months);
                        break;

                    }
                    case 2: {

                        holder.headerText.setText(R.string.monthlyheader_agecategory_12monthsup);
                        break;

                    }
                    default: {
                        holder.headerText.setText("");
                        break;
                    }


                }

                break;

            }

            case 3: {
                ListItemPosition item = (ListItemPosition) items.get(position);
                IngredientSubheaderViewHolder holder = (IngredientSubheaderViewHolder) baseHolder;

                // Food type positions 0, 1, 3 and 4 have titles; any other value leaves the
                // recycled holder's text unchanged.
                switch (item.getPosition()) {


                    case 0:

                        resTitleId = R.string.foodtype_grains;
                        holder.foodTypeText.setText(resTitleId);

                        break;

                    case 1:

                        resTitleId = R.string.foodtype_fruitsvegetables;
                        holder.foodTypeText.setText(resTitleId);

                        break;

                    case 3:

                        resTitleId = R.string.foodtype_proteins;
                        holder.foodTypeText.setText(resTitleId);

                        break;

                    case 4:

                        resTitleId = R.string.foodtype_dairy;
                        holder.foodTypeText.setText(resTitleId);

                        break;
                }

                break;

            }

        }


    }


    /**
     * Returns null for header rows, so callers may pass any valid position; a position outside the
     * list still throws IndexOutOfBoundsException.
     */
    public Ingredient getCardAt(int position) {
        if (getItemViewType(position) == 0) {
            return (Ingredient) items.get(position);
        } else {
            return null;
        }
    }


    public IntHolder getItem(int position) {
        return items.get(position);
    }


    /**
     * Both age category headers (1) and food type subheaders (3) count as headers; id is a list
     * position.
     */
    public boolean isHeader(int id) {
        int viewType = items.get(id).getValue();
        return (viewType == 1 || viewType == 3);
    }
}
