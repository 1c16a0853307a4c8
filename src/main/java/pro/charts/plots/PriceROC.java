package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * The Price Rate of Change is similar to the Momentum indicator except in that the
 * Price Rate of Change is expressed as a percentage.
 * 
 * 
 */
public class PriceROC extends Indicator
{
	private String iname="Price ROC";
	private int period=12;
	private int dmethod=0;

	/**
	 * Constructs a <code>PriceROC</code> object	 to draw in <code>chart</code> chart
	 * 
	 * @param chart reference to the chart to draw in
	 * 
	 */
	public PriceROC(Chart chart)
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

	    // Always uses closing prices; there is no price field setting.
	    v = Indicators.roc(chart.getData().getClose(),period,dmethod);
	    datetime[0]=Indicators.shift(dt,dt.length-v.length);
	    dvalues[0]=v;
		values[0]=v;
	    	
		// The defaults read "Price ROC(12,Points)". A dmethod other than 0 reads Percent.
		name=String.format("%s(%d,%s)",iname,period,dmethod==0?"Points":"Percent");
    	names[0]=name;
	}


	private static String cs = "P$LC";		
	private static String labels[] = { "Periods:", "Diff. Method:", "Style:", "Color:" };

	public boolean edit(Editor editor)
	{
		// Order: period, difference method, style, color.
		Object[] values = { new Integer(period),new Integer(dmethod),new Integer(style[0]),colors[0]};
		
		if (editor.edit(iname,cs,labels,values))
		{
			style[0] = (Integer) values[2];
			colors[0] = (Color) values[3];

			int p=(Integer) values[0];
			int m=(Integer) values[1];
			// Changing the period or the difference method recomputes the series and its points.
			if (period!=p || dmethod!=m)
			{
			    period=p;
			    dmethod=m;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			
			return true;
		}
		return false;
	}

}
