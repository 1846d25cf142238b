package com.brideza.nuttri;

import android.content.Context;
import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.p;
import android.view.ViewGroup;

/**
 * The pager adapter providing the 5 main pages of the application 
 */
      
public class MainPagerAdapter extends p 
{
    private HomeFragment firstFragment;
    private MealPlannerFragment secondFragment;
    private IngredientsFragment thirdFragment;
    private RecipesFragment fourthFragment;

    /**
     * The context argument is not kept.
     */
    public MainPagerAdapter(l fm, Context context) {
        super(fm);
    }

    /**
     * Page count; must match the cases handled in c(int) and a(ViewGroup, int).
     */
    @Override
    public int a() {
        return 5;
    }

    @Override
    public CharSequence a(int position) {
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
    public Object a(ViewGroup c, int pos)
    {
        // The superclass may return an existing fragment rather than calling c(int), so references
        // are recorded here for the getters to use.
        g obj = (g) super.a(c, pos);

        switch (pos) {
        case 0:
            firstFragment = (HomeFragment)obj;
            break;

        case 1:
            secondFragment = (MealPlannerFragment)obj;
            break;

        case 2:
            thirdFragment = (IngredientsFragment)obj;
            break;
            
        case 3:
            fourthFragment = (RecipesFragment)obj;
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
     * a(ViewGroup, int).
     */
    @Override
    public g c(int position) {
    	g frag;
        switch (position)
        {
	        case 0:
	        	frag = new HomeFragment(); break; //home
	        case 1:
	        	frag = new MealPlannerFragment(); break; //meal planner
	        case 2:
	        	frag = new IngredientsFragment(); break; //ingredients
	        case 3:
	        	frag = new RecipesFragment(); break; //recipes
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
    public IngredientsFragment getThirdFragment() {
        return thirdFragment;
    }

    public RecipesFragment getFourthFragment() {
        return fourthFragment;
    }
    
    public HomeFragment getFirstFragment() {
        return firstFragment;
    }

	public MealPlannerFragment getSecondFragment() {
		return secondFragment;
	}
}
