package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartCanvas;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Parabolic SAR is an indicator used to predict changes in price direction and provides
 * entry and exit points.
 * 
 */
public class ParabolicSAR extends Overlay
{

	private String iname="Parabolic SAR";
	private float step=0.02f;
	private float maximum=0.2f;
	
	/**
	 * Constructs a <code>ParabolicSAR</code> object to draw	in 
	 * chart <code>chart</code>
	 * 
	 * @param chart reference to the chart to draw in
	 * 
	 */	

	public ParabolicSAR(Chart chart)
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
	    
	    // Step and maximum go straight to the calculation; no price field is used.
	    v = Indicators.sar(chart,step,maximum);
	    datetime[0]=Indicators.shift(dt,dt.length-v.length);
	    dvalues[0]=v;
    	
		// Four decimals, so the defaults read "Parabolic SAR(0.0200,0.2000)".
		name=String.format("%s(%.4f,%.4f)",iname,step,maximum);
    	names[0]=name;
	}


	private static String cs = "DDC";	
	private static String labels[] = { "Step:", "Maximum:", "Color:" };

	public boolean edit(Editor editor)
	{
		// Order matches cs "DDC": step, maximum, color. Style is not offered here.
		Object[] values = { new Float(step),new Float(maximum),colors[0]};
		
		if (editor.edit(iname,cs,labels,values))
		{
			step=(Float) values[0];
			maximum=(Float) values[1];

			colors[0] = (Color) values[2];

			// Recomputes the series and its points on every confirmed edit, even when step and
			// maximum are unchanged.
			compute();
			computePoints(chart.getState().getTimeScale());
			
			return true;
		}
		return false;
	}

	/*
	 * Drawing
	 */
	
	public void draw(ChartCanvas canvas)
	{
		// Drawn as dots rather than as a line.
		canvas.DrawDots(points[0], values[0], colors[0]);
	}

	public String getToolTip(ChartCanvas canvas, int x, int y)
	{
		int p;

		// A negative hit index means no dot is under the cursor, so no tooltip is shown.
		if ((p = canvas.HitDots(points[0], values[0], x, y)) < 0)
			return null;

		String s = names[0];
		// The hit index reads datetime[0] and dvalues[0] directly. Entries are joined by '#', and
		// the time is added only for intraday charts.
		s += "#Date: " + Format.Date(datetime[0][p]);
		if (chart.getState().getIntraDay())
			s += "#Time: " + Format.Time(datetime[0][p]);
		s += "#Value: " + Format.Value(dvalues[0][p]);
		return s;
	}

}
