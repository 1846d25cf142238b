/*
 * Turns a list of ingredients and a parallel array of values into one bar set for a chart,
 * coloring each bar by ingredient type and keeping resource ids in reverse order for lookup by
 * position. The data is built once in the constructor, and callers check hasData() before using
 * the chart data or names.
 */
package com.brideza.nuttri;

import android.content.Context;

import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;

import java.util.List;

/**
 * A container for chart data built from a list of ingredients
 */

public class IngredientChartData extends ValueHolder
{
	private boolean ready;
	private BarSet chartData;
	private int count;
	String[] names;
	
	public IngredientChartData()
	{
		super(1);
	}
	
	/**
	 * values must hold at least as many entries as the list; values[h] becomes the height of the
	 * bar for ingredient h.
	 */
	public IngredientChartData(Context context, List<Ingredient> ingredientsList, float[] values)
	{
		super(1);
		
		//initialize data and config
		if(ingredientsList.size()>0)
		{
			this.chartData = new BarSet();
			count = ingredientsList.size();
			names = new String[count];
            
			for(int h=0; h<count; h++)
            {
                // Names are stored reversed: with three ingredients, ingredient 0 goes to
                // names[2], so nameAt(0) returns the last ingredient's resource id.
                names[count-1-h] = ingredientsList.get(h).getResourceId();
            	Bar valueSet1 = new Bar(ingredientsList.get(h).getTitle(), values[h]);
                int color;
                switch (ingredientsList.get(h).getType())
                {
            	case 0:
            		color = context.getResources().getColor(R.color.colorYellow);
            		break;
            		
            	case 1:
            	case 2:
            		color = context.getResources().getColor(R.color.colorGreen);
            		break;
            		
            	case 3:
            		color = context.getResources().getColor(R.color.colorRed);
            		break;
            		
            	case 4:
            		color = context.getResources().getColor(R.color.colorBlue);
            		break;
            		
            	default:
            		color = context.getResources().getColor(R.color.colorGrey);
            		break;
                }
        		valueSet1.setColor(color);
        		//add value set to chart
        		chartData.addBar(valueSet1);
    		}
			// An empty list skips all of the above, leaving chartData and names null and count
			// zero.
			ready = true;
		}
		else ready = false;
	}
	
	public String nameAt(int index)
	{
		return names[index];
	}
	
	public int getCount()
	{
		return count;
	}
	
	public BarSet getChartData()
	{
		return chartData;
	}
	
	public boolean hasData()
    {
        return ready;
    }
}
