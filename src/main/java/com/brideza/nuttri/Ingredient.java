/*
 * Holds the fields of one ingredient card: title, resource id, type, id, buying and serving tips,
 * season months and the user's flags such as liked, refused, watchlist and food to try. The full
 * constructor makes a real ingredient with placeholder false. The eight-argument constructor makes
 * a placeholder card carrying only a title, resource id, type, tip and the four list flags. Every
 * constructor passes 0 to IntHolder, and none sets the id, which comes only through setId.
 */
package com.brideza.nuttri;

/**
 * Class describing an Ingredient for display by the content card adapters. This class simply
 * describes the data of the item to be displayed.
 */

public class Ingredient extends IntHolder {
    private String resourceId;
    private String title;
    private int type;
    /**
     * Stays 0 until setId is called; CreateMealFragment saves a meal's ingredients by this value.
     */
    private int id;
    private String buyingTip;
    private boolean goOrganic;
    private boolean allergen;
    /**
     * Months on a 1 to 12 scale, compared with the current month in CreateMealFragment; a start
     * greater than the end means the season wraps past December.
     */
    private int seasonStart;
    private int seasonEnd;
    /**
     * Left at 0 by the placeholder and no-argument constructors.
     */
    private int quantity;
    private String prepServe;
    private boolean foodToTry;
    private boolean flagged;
    private boolean liked;
    private boolean refused;
    private boolean watchlist;
    /**
     * CreateMealFragment opens details only for non-placeholder cards and treats a placeholder of
     * type -2 as the add-ingredient card.
     */
    private boolean placeholder;
    /**
     * Only the full constructor can set this; there is no setter, so it stays false for the other
     * two constructors.
     */
    private boolean isNew;

    /**
     * The no-argument form leaves every field at its default, including placeholder false, to be
     * filled through setters.
     */
    public Ingredient() {
        super(0);
    }

    public Ingredient(String resourceId, String title, int type, int quantity, String buyingTip,
                      boolean goOrganic, boolean allergen, int seasonStart, int seasonEnd,
                      String prepServing, boolean foodToTry, boolean flagged, boolean liked,
                      boolean refused, boolean watchlist, boolean isNew) {
        super(0);
        this.resourceId = resourceId;
        this.title = title;
        this.type = type;
        this.quantity = quantity;
        this.buyingTip = buyingTip;
        this.goOrganic = goOrganic;
        this.allergen = allergen;
        this.seasonStart = seasonStart;
        this.seasonEnd = seasonEnd;
        this.prepServe = prepServing;
        this.foodToTry = foodToTry;
        this.flagged = flagged;
        this.liked = liked;
        this.refused = refused;
        this.watchlist = watchlist;
        this.placeholder = false;
        this.isNew = isNew;
    }

    /**
     * Fields this constructor does not take, such as the seasons, quantity, prepServe, allergen
     * and flagged, keep Java defaults of 0, false or null.
     */
    public Ingredient(String resourceId, String title, int type, String buyingTip,
                      boolean foodToTry, boolean liked, boolean refused, boolean watchlist) {
        super(0);
        this.resourceId = resourceId;
        this.title = title;
        this.placeholder = true;
        this.type = type;
        this.buyingTip = buyingTip;
        this.foodToTry = foodToTry;
        this.liked = liked;
        this.refused = refused;
        this.watchlist = watchlist;
        this.isNew = false;
    }

    public void setBuyingTip(String buyingTip) {
        this.buyingTip = buyingTip;
    }

    public String getBuyingTip() {
        return buyingTip;
    }

    public void setSeasonStart(int start) {
        seasonStart = start;
    }

    public void setSeasonEnd(int end) {
        seasonEnd = end;
    }

    public int getSeasonStart() {
        return seasonStart;
    }

    public int getSeasonEnd() {
        return seasonEnd;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setFoodToTry(boolean foodToTry) {
        this.foodToTry = foodToTry;
    }

    public boolean isFoodToTry() {
        return foodToTry;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setRefused(boolean refused) {
        this.refused = refused;
    }

    public boolean isRefused() {
        return refused;
    }

    public void setWatchlist(boolean watchlist) {
        this.watchlist = watchlist;
    }

    public boolean isWatchlist() {
        return watchlist;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setPrepServe(String serve) {
        this.prepServe = serve;
    }

    public String getPrepServe() {
        return prepServe;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean getAllergen() {
        return allergen;
    }

    public void setAllergen(boolean allergen) {
        this.allergen = allergen;
    }

    public void setGoOrganic(boolean organic) {
        this.goOrganic = organic;
    }

    public boolean isGoOrganic() {
        return goOrganic;
    }

    public void setSubtitle(String subtitle) {

    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public boolean isNew() {
        return isNew;
    }
}
