package com.brideza.nuttri;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * The pager adapter providing the 5 main pages of the application 
 */
      
public class MainPagerAdapter extends FragmentPagerAdapter 
{
    private FoodNutritionFragment firstFragment;
    private MealPlanFragment secondFragment;
    private DashboardFragment thirdFragment;
    private FoodListsFragment fourthFragment;

    /**
     * The context argument is not kept.
     */
    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    /**
     * Page count; must match the cases handled in getItem(int) and instantiateItem(ViewGroup, int).
     */
    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence tabTitle;
        switch (position)
        {
	        // Every page title is an empty string; positions outside 0 to 4 give null.
	        case 0: tabTitle = "";break;
	        case 1: tabTitle = "";break;
	        case 2: tabTitle = "";break;
	        case 3: tabTitle = "";break;
	        case 4: tabTitle = "";break;
	        default: tabTitle = null;break;
        }
        return tabTitle;
    }

    @Override
    public Object instantiateItem(ViewGroup c, int pos)
    {
        // The superclass may return an existing fragment rather than calling getItem(int), so references
        // are recorded here for the getters to use.
        Fragment obj = (Fragment) super.instantiateItem(c, pos);

        switch (pos) {
        case 0:
            firstFragment = (FoodNutritionFragment)obj;
            break;

        case 1:
            secondFragment = (MealPlanFragment)obj;
            break;

        case 2:
            thirdFragment = (DashboardFragment)obj;
            break;
            
        case 3:
            fourthFragment = (FoodListsFragment)obj;
            break;
            
        // The fifth page is cast but not kept, so there is no getter for it.
        case 4:
            MoreFragment fragment5 = (MoreFragment)obj;
            break;
        }

        return obj;
    }

    /**
     * Creates a new fragment per position; the order must stay in step with the casts in
     * instantiateItem(ViewGroup, int).
     */
    @Override
    public Fragment getItem(int position) {
    	Fragment frag;
        switch (position)
        {
	        case 0:
	        	frag = new FoodNutritionFragment(); break; //ingredients
	        case 1:
	        	frag = new MealPlanFragment(); break; //meal planner
	        case 2:
	        	frag = new DashboardFragment(); break; //insights
	        case 3:
	        	frag = new FoodListsFragment(); break; //lists
	        case 4:
	        	frag = new MoreFragment();break; //more
	        default:
	        	frag = null;	
        }
        return frag;
    }
    
    /**
     * Null until the pager has instantiated that page.
     */
    public DashboardFragment getDashboardFragment() {
        return thirdFragment;
    }

    public FoodListsFragment getFoodListsFragment() {
        return fourthFragment;
    }
    
    public FoodNutritionFragment getIngredientsFragment() {
        return firstFragment;
    }

	public MealPlanFragment getMealPlanFragment() {
		return secondFragment;
	}
}
