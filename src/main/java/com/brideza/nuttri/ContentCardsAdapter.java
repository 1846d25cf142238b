/*
 * Binds a list of Ingredient cards to a RecyclerView: each card gets its title, a title background
 * chosen by its type and a status icon, and its image comes from a shared bitmap cache or, on a
 * miss, from a background decode. A miss starts a LoadImageTask and puts a WorkerDrawable holding
 * a weak link to that task into the ImageView, so the view itself records which task last claimed
 * it. A finished task draws only if it is still the view's current task, which keeps recycled
 * views from showing another card's picture. It then stores the bitmap in the cache under the
 * card's resource string. The cache sits in a static field shared by all instances, and
 * cancelLoading drops it together with the latest task.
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
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class ContentCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the most recently started task; earlier ones are not tracked here, so cancelLoading can
     * stop just this one.
     */
    private LoadImageTask loadTask;
    /**
     * Static, so every adapter instance reads and replaces the same cache; the constructor
     * overwrites it and cancelLoading sets it to null, which turns off both cache lookups in
     * binding and cache stores from finished tasks.
     */
    private static IngredientCardListener imageCache;

    private List<Ingredient> cards = new ArrayList<>();

    /**
     * Copies the given cards into the adapter's own list, so later changes to the caller's list
     * are not seen unless passed in again through addCards or setCards.
     */
    public ContentCardsAdapter(List<Ingredient> cards, IngredientCardListener imageCache) {
        this.cards.addAll(cards);
        this.imageCache = imageCache;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * The placeholder is put on the view before execute, so the finishing task can find itself
     * there and confirm it still owns the view.
     */
    public void loadImage(int position, ImageView imageView, CardView cardView, String resource) {
        if (shouldLoadImage(position, imageView)) {
            loadTask = new LoadImageTask(imageView.getContext(), imageView, cardView, resource);
            imageView.setImageDrawable(new WorkerDrawable(imageView.getResources(), null, loadTask));
            loadTask.execute(position);
        }
    }

    /**
     * Empty placeholder that marks an ImageView as waiting on a task; the reference is weak so the
     * drawable does not keep a finished or cancelled task alive.
     */
    static class WorkerDrawable extends BitmapDrawable {
        private final WeakReference<LoadImageTask> taskRef;

        public WorkerDrawable(Resources resources, Bitmap bitmap, LoadImageTask task) {
            super(resources, bitmap);
            taskRef = new WeakReference<LoadImageTask>(task);
        }

        public LoadImageTask getTask() {
            return taskRef.get();
        }
    }

    /**
     * Returns null for a null view, for a view showing any other drawable, or for a task already
     * collected.
     */
    private static LoadImageTask getWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof WorkerDrawable) {
                final WorkerDrawable workerDrawable = (WorkerDrawable) drawable;
                return workerDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * A pending task keeps running only when it was started for the same non-zero position;
     * otherwise it is cancelled and a new load is allowed. Example: onBindViewHolder passes
     * position 0, so the first branch never matches and any earlier task on that view is cancelled
     * and replaced. A task's position also stays 0 until its doInBackground runs.
     */
    public static boolean shouldLoadImage(int position, ImageView imageView) {
        final LoadImageTask worker = getWorkerTask(imageView);
        if (worker != null) {
            final int workerPosition = worker.position;
            if (workerPosition != 0 && workerPosition == position) {
                return false;
            } else {
                worker.cancel(true);
                return true;
            }
        }
        return true;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the list itself.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.ingredientcard20, parent, false);
        BaseViewHolder viewHolder = new IngredientViewHolder(view, ContentCardsAdapter.imageCache);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Ingredient card = cards.get(position);
        IngredientViewHolder cardViewHolder = (IngredientViewHolder) holder;
        cardViewHolder.titleTextView.setText(card.getTitle());
        Context context = cardViewHolder.titleTextView.getContext();

        // Types 1 and 2 share the green background; a type outside -1 to 4 sets nothing, so a
        // recycled holder keeps the previous card's background.
        switch (card.getType()) {
            case -1:
                cardViewHolder.titleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.default_background));
                break;
            case 0:
                cardViewHolder.titleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.solid_yellow_radius_background));
                break;
            case 1:
                cardViewHolder.titleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.solid_green_radius_background));
                break;
            case 2:
                cardViewHolder.titleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.solid_green_radius_background));
                break;
            case 3:
                cardViewHolder.titleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.solid_red_radius_background));
                break;
            case 4:
                cardViewHolder.titleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.solid_blue_radius_background));
                break;
        }

        // Watchlist takes precedence: a card that is both liked and on the watchlist gets the
        // watchlist icons. With no flag set, the status icon is cleared and only the white circle
        // remains.
        if (card.isLiked() && !card.isWatchlist()) {
            cardViewHolder.statusBackgroundImageView.setBackground(context.getResources().getDrawable(R.drawable.solid_circle_white_background));
            cardViewHolder.statusImageView.setBackground(context.getResources().getDrawable(R.drawable.liked_grey));
        } else if (card.isRefused() && !card.isWatchlist()) {
            cardViewHolder.statusBackgroundImageView.setBackground(context.getResources().getDrawable(R.drawable.solid_circle_white_background));
            cardViewHolder.statusImageView.setBackground(context.getResources().getDrawable(R.drawable.refused_grey));
        } else if (!card.isWatchlist()) {
            cardViewHolder.statusBackgroundImageView.setBackground(context.getResources().getDrawable(R.drawable.solid_circle_white_background));
            cardViewHolder.statusImageView.setBackground(null);
        } else {
            cardViewHolder.statusBackgroundImageView.setBackground(context.getResources().getDrawable(R.drawable.solid_circle_watchlist_background));
            cardViewHolder.statusImageView.setBackground(context.getResources().getDrawable(R.drawable.watchlist_grey));
        }
        // Once cancelLoading has dropped the cache, images are neither read nor loaded, so the
        // view keeps whatever image it already had.
        if (ContentCardsAdapter.imageCache != null) {

            // The resource string is both the cache key and the name decoded on a miss;
            // LoadImageTask stores its result under the same string.
            Bitmap bitmap = ContentCardsAdapter.imageCache.getBitmap(card.getResourceId());
            if (bitmap != null) {
                cardViewHolder.imageView.setImageBitmap(bitmap);
            } else {
                loadImage(0, cardViewHolder.imageView, cardViewHolder.cardView, card.getResourceId());
            }
        }
    }


    /**
     * Decodes one drawable resource off the main thread and hands the bitmap to onPostExecute.
     */
    static class LoadImageTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageRef;
        private int position = 0;
        String imageName;
        Bitmap bitmap = null;

        Context context = null;

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Records the position given to execute, which shouldLoadImage reads through the
            // view's placeholder.
            this.position = params[0];
            try {
                if (!isCancelled()) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // Sample size 2 halves width and height, so a 400 by 300 image decodes as 200
                    // by 150, a quarter of the pixels.
                    options.inSampleSize = 2;
                    // With both default type and package null, the name must be fully qualified as
                    // package:type/entry for the lookup to find it.
                    int resourceId = context.getResources().getIdentifier(imageName, null, null);
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                }
            } catch (Exception e) {
                Log.e("ContentCardsRecAdapter", "Content Image Exception: " + e.getMessage());
            } finally {
                // Returns the field, which stays null if the task was cancelled before decoding or
                // the lookup or decode failed.
                return bitmap;
            }
        }

        public LoadImageTask(Context context, ImageView imageView, CardView cardView, String resource) {
            imageRef = new WeakReference<ImageView>(imageView);
            new WeakReference<CardView>(cardView);
            imageName = resource;
            this.context = context;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task neither draws nor caches.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageRef != null && bitmap != null) {
                final ImageView imageView = imageRef.get();
                final ContentCardsAdapter.LoadImageTask loadImageTask = getWorkerTask(imageView);
                // Draws only if the view still shows this task's placeholder; a recycled view that
                // started a newer load holds a different task.
                if (this == loadImageTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                // Caches even when the view has moved on, so the next bind of this card finds the
                // bitmap without decoding.
                if (ContentCardsAdapter.imageCache != null) {
                    ContentCardsAdapter.imageCache.putBitmap(String.valueOf(imageName), bitmap);
                }
            }
        }
    }

    public void addCards(Context context, List<Ingredient> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void setCards(List<Ingredient> cards) {

        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void resetCards(Context context, List<Ingredient> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void cancelLoading() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        imageCache = null;
    }

    public void clearCards() {

        this.cards.clear();
        notifyDataSetChanged();
    }

    public Ingredient getCard(int index) {
        return cards.get(index);
    }

    public List<Ingredient> getCards() {
        return cards;
    }
}
