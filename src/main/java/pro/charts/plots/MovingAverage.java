/*
 * Computes a moving average of a chosen price field, with the volume array passed along, and keeps
 * it as one series for the overlay to draw. compute fills datetime[0], dvalues[0] and the display
 * name. edit reads new settings from an Editor and, when period, method or price field change,
 * reruns compute and then computePoints with the chart's current time scale.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;
import pro.charts.Source;

/**
 * Moving average is indicator that take the average of a security's price fields over time period
 *
 */
public class MovingAverage extends Overlay
{
	private String iname="Moving Average";
	private int period=14;	
	private int source=0;
	private int method=0;
	
	/**
	 * Constructs a <code>MovingAverage</code> object to draw in 
	 * <code>chart</code> chart
	 *  
	 * @param chart reference to the chart to draw in
	 * 
	 */	
	public MovingAverage(Chart chart)
	{
		super(chart);
	    name=iname;
	    names= new String[]{""};
	    datetime = new int[][] { new int[0] };
	    points = new int[][] { new int[0] };
	    values = new float[][] { new float[0] };
	    dvalues = new float[][] { new float[0] };
	    style = new int[1];
		colors = new Color[] { Color.red };
	}

	@Override
	public void compute() 
	{
		ChartData data=chart.getData();
		
		int dt[]=data.getDateTime();
		float vol[]=chart.getData().getVolume();
		
		float v[];
	    
	    // Only dvalues is set here; values is rebuilt from dvalues and points in
	    // Overlay.computeMinMax.
	    v = Indicators.mov(Source.getSource(chart,source),vol,period,method);
	    // The offset is how many bars shorter v is than dt, e.g. 100 bars and 87 values give 13.
	    datetime[0]=Indicators.shift(dt,dt.length-v.length);
	    dvalues[0]=v;
    	
		name=String.format("%s(%s,%d,%s)",iname,Source.getName(source),period,MA.getMethodName(method));
    	names[0]=name;	
	}


	/*
	 * Editing
	 */
	private static String cs = "PMSLC";		
	private static String labels[] = { "Periods:", "Method:", "Price Field:", "Style:", "Color:" };

	public boolean edit(Editor editor)
	{
		// Slot order must match labels and the five codes in cs, since results are read back by
		// index.
		Object[] values = { new Integer(period),new Integer(method),new Integer(source),new Integer(style[0]),colors[0]};
		
		if (editor.edit(iname,cs,labels,values))
		{
			int p=(Integer) values[0];		
			int m=(Integer) values[1];
			int s=(Integer) values[2];
			
			style[0] = (Integer) values[3];
			colors[0] = (Color) values[4];
			
			// Style and color are already applied; only a changed period, price field or method
			// reruns compute and computePoints.
			if (period!=p || source!=s || method!=m)
			{
			    period=p;
				source=s;
				method=m;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			
			return true;
		}
		return false;
	}

}
