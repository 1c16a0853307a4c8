package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Money Flow Index is an indicator that uses volume and price to assess overbought or
 * oversold conditions.
 * 
 *
 */
public class MoneyFlowIndex extends Indicator
{
	private String iname="Money Flow Index";
	private int period=14;

	/**
	 * Constructs a <code>MoneyFlowIndex</code> object	 to draw in chart <code>chart</code>
	 * 
	 * @param chart reference to the chart to draw in
	 * 
	 */	
	public MoneyFlowIndex(Chart chart)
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

		hr =new float[]{20f,80f};
	}

	@Override
	public void compute() 
	{
		ChartData data=chart.getData();
		int dt[]=data.getDateTime();
		
		float v[];
		
	    // No price field is chosen; the chart itself is passed along with period.
	    v = Indicators.mfi(chart,period);
	    // dt.length minus the number of values is the count of leading bars left without a value,
	    // so the series ends on the last bar.
	    datetime[0]=Indicators.shift(dt,dt.length-v.length);
	    dvalues[0]=v;
		// values shares the dvalues array.
		values[0]=v;
	    	
		name=String.format("%s(%d)",iname,period);
    	names[0]=name;
	}

	private static String cs = "PLC";
	private static String labels[] = { "Periods:", "Style:", "Color:" };

	public boolean edit(Editor editor)
	{
		// Order matches cs "PLC" and labels: period, style, color.
		Object[] values = { new Integer(period),new Integer(style[0]),colors[0]};
		
		if (editor.edit(iname,cs,labels,values))
		{
			style[0] = (Integer) values[1];
			colors[0] = (Color) values[2];

			int p=(Integer) values[0];
			// Only a changed period recomputes the series and its points.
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
