package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

/**
 * 
 * Momentum is an indicator that calculates the difference between the security
 * current price and the previous price in relation to a time period.
 *
 */
public class Momentum extends Indicator
{

	private String iname="Momentum";
	private int period=12;
	private int source=0;
	
	/**
	 * Constructs a <code>Momentum</code> object to draw in 
	 * <code>chart</code> chart
	 * 
	 * @param chart reference to the chart to draw in
	 * 
	 */	
	public Momentum(Chart chart)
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

		hr =new float[]{0f,100f};
	}

	@Override
	public void compute() 
	{
		ChartData data=chart.getData();
		int dt[]=data.getDateTime();
		
		float v[];
		
	    // The series is computed from the price field chosen by source, over period bars.
	    v = Indicators.mo(Source.getSource(chart,source),period);
	    // The offset is the number of leading bars that have no value. For example, 100 bars and
	    // 88 values give 12, so the last value stays on the last bar.
	    datetime[0]=Indicators.shift(dt,dt.length-v.length);
	    dvalues[0]=v;
		// values and dvalues hold the same array here.
		values[0]=v;
	    	
		name=String.format("%s(%s,%d)",iname,Source.getName(source),period);
    	names[0]=name;
	}


	private static String cs = "PSLC";		
	private static String labels[] = { "Periods:", "Price Field:", "Style:", "Color:" };

	public boolean edit(Editor editor)
	{
		// Entries follow the order of cs and labels: period, price field, style, color. Confirmed
		// edits are read back from this array.
		Object[] values = { new Integer(period),new Integer(source),new Integer(style[0]),colors[0]};
		
		if (editor.edit(iname,cs,labels,values))
		{
			style[0] = (Integer) values[2];
			colors[0] = (Color) values[3];

			int p=(Integer) values[0];
			int s=(Integer) values[1];
			// Style and color take effect at once. Only a new period or price field rebuilds the
			// series and its points.
			if (period!=p || source!=s)
			{
			    period=p;
			    source=s;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			
			return true;
		}
		return false;
	}

}
