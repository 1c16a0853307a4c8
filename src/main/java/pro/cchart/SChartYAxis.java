/*
 * Draws the value axis and chooses its scale. computeMinMax picks a rounded step and bounds from
 * the data range and how many label rows fit. SChart then reads getMin and getMax to scale the
 * plot, and redraw and drawGrid step from gmin by step to place labels and grid lines at the same
 * heights.
 */
package pro.cchart;

import java.awt.Graphics;

import javax.swing.JComponent;

public class SChartYAxis extends JComponent
{
	private static final long serialVersionUID = 1L;
	private SChartCanvas canvas;
	private float gmin, gmax;
	private float step;
	private int nfrac;
	public static int margin = 5;
	private int bh = SChartFonts.boxHeight;
	private int height;
	private boolean pmode = false;
	
	public SChartYAxis()
	{
		canvas = new SChartCanvas();
	}
	
	public void reshaped(int width, int height)
	{
		this.height = height;
		canvas.reshape(width, height);
	}
	
	protected void paintComponent(Graphics g)
	{
		canvas.draw(g, 0, 0);
	}
	
	/**
	 * With min 3, max 87, height 264 and bh 14: rows 18, range niceNumber(84) is 100, step
	 * niceNumber(100/18) is 5, bounds 0 to 90, and nfrac 0. Equal min and max are widened by 1 so
	 * the range is never zero.
	 */
	public void computeMinMax(float min, float max)
	{
		int h = height - margin;
		h /= bh;
		if (h > 20)
			h = 20;
		if (h < 2)
			h = 2;
		
	    if (min == max)
	    {
	        max += 1.0;
	    }
	    float range = niceNumber(max - min, false);
	    float d = niceNumber(range / h, true);
	    gmin = (float)(Math.floor(min / d) * d);
	    gmax = (float)(Math.ceil(max / d) * d);
	    step = d;
		nfrac = (int)-Math.floor(Math.log10(d));
		if (nfrac < 0)
			nfrac = 0;
	}
	
	public float getMin()
	{
		return gmin;
	}
	
	public float getMax()
	{
		return gmax;
	}
	
	/**
	 * Rounds x to 1, 2, 5 or 10 times a power of ten: round picks the nearest, otherwise the next
	 * value not below x. x must be above zero.
	 */
	private float niceNumber(float x, boolean round)
	{
	    float expt = (float)Math.floor(Math.log10(x));
	    float frac = (float)(x / Math.pow(10, expt));
	    int nice = 1;
	    if (round)
	    {
	        if (frac < 1.5)
	            nice = 1;
	        else if (frac < 3)
	            nice = 2;
	        else if (frac < 7)
	            nice = 5;
	        else
	            nice = 10;
	    }
	    else
	    {
	        if (frac <= 1)
	            nice = 1;
	        else if (frac <= 2)
	            nice = 2;
	        else if (frac <= 5)
	            nice = 5;
	        else
	            nice = 10;
	    }
	    return (float)(nice * Math.pow(10, expt));
	}
	
	private double normalize(double v)
	{
		return (v - gmin) / (gmax - gmin);
	}
	
	/**
	 * gmax maps to margin and gmin to height.
	 */
	public int getY(double y)
	{
		int m = margin;
		return (int)(m + (height - m) * (1.0 - normalize(y)));
	}
	
	public void setMode(boolean v)
	{
		pmode = v;
	}
	
	/**
	 * Labels run from gmin up to but not including gmax; with nfrac 0 in percent mode the format
	 * is "%.0f%%", giving labels such as "45%".
	 */
	public void redraw()
	{
		canvas.clear();
	    double m = gmax;
		String fs = "%." + nfrac + "f";
		if (pmode)
			fs += "%%";
	    for (float v = gmin; v < m; v += step)
	    {
	    	int y = getY(v);
	    	String s = String.format(fs, v);
			canvas.drawLine(0, y, 4, y, 0);
	    	canvas.drawStringVCentered(9, y, 5, height, s, 0);
	    }
	}
	
	public void drawGrid(SChartCanvas canvas, int w)
	{
	    for (float v = gmin; v < gmax; v += step)
	    {
	    	int y = getY(v);
	    	canvas.drawLine(0, y, w, y, 1, 0xC0C0C0);
	    }
	}
	
}
