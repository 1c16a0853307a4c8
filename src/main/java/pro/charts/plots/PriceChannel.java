/*
 * Builds two series from the chart data over one period: an upper line from
 * Indicators.pricechannelhigh at index 0 and a lower line from pricechannellow at index 1 of each
 * per-series array set up in the constructor. compute aligns each series' dates on its own and
 * gives both the same name. edit applies one style and one color to both lines and recomputes only
 * when the period changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Produces two lines: one joining the highs over the period, and one
 * joining the lows
 * 
 * 
 */
public class PriceChannel extends Band
{
	private String iname="Price Channel";
	private int period=10;

	/**
	 * Constructs a <code>PriceChannel</code> object	 to draw in <code>chart</code>	chart
	 * 
	 * @param chart reference to the chart to draw in
	 * 
	 */
	public PriceChannel(Chart chart)
	{
		super(chart);
	    name=iname;
	    names= new String[]{"",""};		
	    datetime = new int[][] { new int[0], new int[0] };
	    points = new int[][] { new int[0], new int[0] };
	    values = new float[][] { new float[0], new float[0] };
	    dvalues = new float[][] { new float[0], new float[0] };
		style = new int[2];
		colors = new Color[] { Color.red, Color.red };
	}

	@Override
	public void compute() 
	{
		ChartData data=chart.getData();
		int dt[]=data.getDateTime();
		
		float v1[],v2[];
	    
	    v1 = Indicators.pricechannelhigh (chart,period);
	    v2 = Indicators.pricechannellow (chart,period);

	    // Each series is shifted by its own length, so each line keeps its own date offset even if
	    // the two arrays differ in length.
	    datetime[0]=Indicators.shift(dt,dt.length-v1.length);
	    datetime[1]=Indicators.shift(dt,dt.length-v2.length);
	    dvalues[0]=v1;
	    dvalues[1]=v2;
    	
	    name=String.format("%s(%d)",iname,period);
    	names[0]=name;
    	names[1]=name;
	}


	private static String	cs = "PLC";
	private static String labels[] = { "Periods:", "Style:", "Color:" };

	public boolean edit(Editor editor)
	{
		Object[] values = { new Integer(period),new Integer(style[0]),colors[0]};
		
		if (editor.edit(iname,cs,labels,values))
		{
			int p=(Integer) values[0];

			// The editor shows a single style and color, copied to both lines so they match.
			int s=(Integer) values[1];
			style[0] = s;
			style[1] = s;

			Color c=(Color) values[2];			
			colors[0] = c;
			colors[1] = c;

			if (period!=p)
			{
			    period=p;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			
			return true;
		}
		return false;
	}

}
