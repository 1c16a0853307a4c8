/*
 * Draws the value axis beside a plot, with ticks and labels from the plotter's minimum to its
 * maximum in the plotter's step, placed at the plotter's y for each value. In compare mode each
 * label gets a percent sign.
 */
package pro.charts;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

public class YAxis extends JComponent
{
	private static final long serialVersionUID = 1L;

	private Chart 			chart;
	private ChartCanvas 	canvas = new ChartCanvas();
	private ChartCanvas 	plotter;
	private int 			height;

	public YAxis(Chart chart, ChartCanvas plotter)
	{
		this.chart   = chart;
		this.plotter = plotter;
	}

	public void Reshape(int w, int h)
	{
		height = h;
		canvas.Resize(w,h);
		canvas.Clear(chart.getState().getBackGround());
		
		canvas.DrawLine(0, 0, 0, h, chart.getState().getBorder());
	}

	public void redraw(boolean compare)
	{
		Color bc = chart.getState().getBorder();
		
		canvas.Clear(chart.getState().getBackGround());
		
		canvas.DrawLine(0, 0, 0, height, bc);
		
		Color tc = chart.getState().getTextColor();
		
		float step = plotter.getStep();
		float m = plotter.getMaximum();
		
		// The float value is stepped up by adding, so rounding can build up and miss the last tick
		// at the maximum.
		for(float v = plotter.getMinimum(); v <= m; v += step)	
		{																	
			int y = plotter.getY(v);
			String s = format(v);

			if(compare)s = s + "%";
			
			canvas.DrawLine(0, y, 4, y, bc);
			canvas.DrawStringVCentered(9, y, 4, height - 4, s, tc); 		
		}
	}

	public void paintComponent(Graphics g)
	{
		canvas.Draw(g, 0,0);
	}	
	
	private String format(float v)
	{
		// The value is rounded half up on its absolute size to the plotter's precision. For
		// example, precision 2 and -1.234 give 123.4 + 0.5, which is cut to 123 and shown as
		// -1.23. Double.toString drops trailing zeros, so 120 becomes 1.2.
		int nfrac = plotter.getPrecision();
		int d = (int)Math.pow(10,nfrac);
		
		String sign = "";
		
		if(v < 0) 
		{
			sign = "-";
			v = -v;
		}

		v *= d;
		v += 0.5f;
		
		int n = (int)v;
		// A value that rounds to zero shows no sign.
		if(n == 0) sign = "";
		String s = Double.toString((double)n/d);
		
		return sign + s;
	}	
}
