package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

/**
 * 
 * On Balance Volume is indicator applies a positive/negative sign to 
 * the volume depending on price closes
 * 
 *
 */

public class OnBalanceVolume extends Indicator 
{
	private String iname="On Balance Volume";
	private int source=0;

	/**
	 * Constructs a <code>OnBalanceVolume</code> object to draw in chart <code>chart</code>
	 * 
	 * @param chart reference to the chart to draw in
	 * 
	 */
	public OnBalanceVolume(Chart chart)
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
		
		float v[];
		
	    // Both the chart and the selected price field are passed to the calculation.
	    v = Indicators.obv(chart,Source.getSource(chart,source));
	    // Leading bars without a value are skipped, so the series ends on the last bar.
	    datetime[0]=Indicators.shift(dt,dt.length-v.length);
	    dvalues[0]=v;
		// values shares the dvalues array.
		values[0]=v;
	    	
	    name=String.format("%s(%s)",iname,Source.getName(source));
    	names[0]=name;
	}


	private static String cs = "SLC";
	private static String labels[] = { "Price Field:", "Style:", "Color:" };

	public boolean edit(Editor editor)
	{
		// Order matches cs "SLC": price field, style, color.
		Object[] values = { new Integer(source),new Integer(style[0]),colors[0]};
		
		if (editor.edit(iname,cs,labels,values))
		{
			style[0] = (Integer) values[1];
			colors[0] = (Color) values[2];

			int s=(Integer) values[0];
			// Only a new price field recomputes the series and its points. Style and color apply
			// without it.
			if (source!=s)
			{
			    source=s;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			
			return true;
		}
		return false;
	}

}
