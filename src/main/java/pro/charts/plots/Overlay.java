/*
 * Base for overlays: it rebuilds drawn values from raw dvalues over the visible range, then
 * resolves a numeric id from the plot name.
 */
package pro.charts.plots;

import pro.charts.Chart;
import pro.charts.Indicators;
import pro.charts.Overlays;

/**
 * Abstract base class for overlays.
 * 
 * 
 */
public abstract class Overlay extends Indicator 
{

	public Overlay(Chart chart)
	{
		super(chart);
	}

	public void computeMinMax(int start, int end) 
	{
		float basePrice = chart.getState().getBasePrice();

		for (int i = 0; i < points.length; i++)
		{
			values[i] = new float[datetime[i].length];

			if (points[i].length < 1)
				continue;

            for (int k=start;k<=Math.min(points[i].length-1,end);k++)
            {
            	int j=points[i][k];
            	
            	if (j<0) continue;
                
                // Comparing shows percent change from the base price, e.g. base 50 and raw 55 give
                // 10.
                if (comparing)
    				values[i][j] = (dvalues[i][j] - basePrice) * 100 / basePrice;
    			else
    				values[i][j] = dvalues[i][j];
            }
		}

		super.computeMinMax(start, end);
	}
	
	
	public int getId() 
	{
	    // Overlay ids come first; -1 falls back to the indicator ids.
	    int id=Overlays.getOverlayIdFromName(name);
    	if (id==-1)
    		id=Indicators.getIndicatorId(name);
    	
		return id;
	}

}
