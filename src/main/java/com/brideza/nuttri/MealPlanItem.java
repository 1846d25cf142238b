/*
 * Carries liked, refused and watchlist counts for a row whose super value 5 marks its type; the
 * no-argument constructor leaves all three counts at 0.
 */
package com.brideza.nuttri;

/**
 * View type 5 row holding the liked, refused and watchlist counts.
 */
public class MealPlanItem extends ValueHolder {
    private int likedCount;
    private int refusedCount;
    private int watchlistCount;

    public MealPlanItem() {
        super(5);
    }

    public MealPlanItem(int likedCount, int refusedCount, int watchlistCount) {
        super(5);
        this.likedCount = likedCount;
        this.refusedCount = refusedCount;
        this.watchlistCount = watchlistCount;
    }

    public int getLikedCount() {
        return likedCount;

    }

    public int getRefusedCount() {
        return refusedCount;
    }

    public int getWatchlistCount() {
        return watchlistCount;
    }
}
