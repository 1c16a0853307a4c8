/*
 * Computes one oscillator series from a short and a long period, an averaging method and a
 * difference method, all handed to Indicators.oscp along with the chart. compute stores the result
 * in both dvalues[0] and values[0] and builds a name listing every parameter. edit pulls six
 * values from an Editor, applies style and color at once, and reruns compute then computePoints
 * only when one of the four calculation parameters changed.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;

/**
 * Price oscillator is an indicator based on the difference between two moving average
 * of the underlying security
 * 
 * 
 */
public class PriceOscillator extends Indicator
{
	private String iname="Price Oscillator";
	private int speriod=3;
	private int lperiod=21;
	private int method=0;
	private int dmethod=0;

	/**
	 * Constructs a <code>PriceOscillator</code> object	to draw in <code>chart</code>	chart
	 * 
	 * @param chart reference to the chart to draw in
	 * 
	 */
	public PriceOscillator(Chart chart)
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

		hr =new float[]{0f};
	}

	@Override
	public void compute() 
	{
		ChartData data=chart.getData();
		int dt[]=data.getDateTime();
		
		float v[];
		
	    v = Indicators.oscp(chart,speriod,lperiod,method,dmethod);
	    // The offset is the number of bars v falls short of dt; e.g. with 200 bars, if v holds 180
	    // values the offset is 20.
	    datetime[0]=Indicators.shift(dt,dt.length-v.length);
	    dvalues[0]=v;
		values[0]=v;
	    	
		// dmethod 0 is named Points and any other value Percent in the legend.
		name=String.format("%s(%d,%d,%s,%s)",iname,speriod,lperiod,MA.getMethodName(method),	dmethod==0?"Points":"Percent");
    	names[0]=name;
	}


	private static String cs = "PPR$LC";
	private static String labels[] = {"Short Periods:", "Long Periods:", "Avg. Method:", "Diff. Method:", "Style:", "Color:" };

	public boolean edit(Editor editor)
	{
		// Slots 0 to 3 feed the calculation and 4 to 5 the look; their order must match labels and
		// the six codes in cs.
		Object[] values = { new Integer(speriod),new Integer(lperiod),new Integer(method),
				            new Integer(dmethod),new Integer(style[0]),colors[0]
		                  };
		
		if (editor.edit(iname,cs,labels,values))
		{
			style[0] = (Integer) values[4];
			colors[0] = (Color) values[5];

			int sp=(Integer) values[0];
			int lp=(Integer) values[1];
			int m=(Integer) values[2];
			int dm=(Integer) values[3];
			if (speriod!=sp || lperiod!=lp || method!=m || dmethod!=dm)
			{
			    speriod=sp;
			    lperiod=lp;
			    method=m;
			    dmethod=dm;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			
			return true;
		}
		return false;
	}

}
