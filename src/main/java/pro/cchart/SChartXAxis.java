/*
 * Draws the time axis: redraw finds a tick wherever ts / 100 changes and labels each tick from
 * mon. drawGrid then reuses those ticks to draw vertical grid lines on the plot canvas, so redraw
 * must run first.
 */
package pro.cchart;

import java.awt.Graphics;

import javax.swing.JComponent;

public class SChartXAxis extends JComponent
{
	private static final long serialVersionUID = 1L;
	private SChartCanvas canvas;
	private int[] ticks = new int[20];
	private int[] mticks = new int[20];
	private int nticks;
	private int width;
	private int span;
	
	/**
	 * Labels are mon[ts / 100], so ts / 100 must lie between 0 and 24; index 0 is blank.
	 */
	private static String[] mon = {
			 "",
			 "Jan",
			 "Feb",
			 "Mar",
			 "Apr",
			 "May",
			 "Jun",
			 "Jul",
			 "Aug",
			 "Sep",
			 "Oct",
			 "Nov",
			 "Dec",
			 "Jan",
			 "Feb",
			 "Mar",
			 "Apr",
			 "May",
			 "Jun",
			 "Jul",
			 "Aug",
			 "Sep",
			 "Oct",
			 "Nov",
			 "Dec"
			};

	public SChartXAxis()
	{
		canvas = new SChartCanvas();
	}

	public void reshaped(int width, int height)
	{
		this.width = width;
		canvas.reshape(width, height);
		canvas.clear();
	}
	
	protected void paintComponent(Graphics g)
	{
		canvas.draw(g, 0, 0);
	}
	
	/**
	 * The first tick is at x 0, the left edge, so it gets no grid line.
	 */
	public void drawGrid(SChartCanvas canvas, int h)
	{
		for (int i = 0; i < nticks; i++)
		{
			int x = getX(ticks[i]);
			if (i > 0)
				canvas.drawLine(x,  SChartYAxis.margin, x, h, 1, 0xC0C0C0);
		}
	}
	
	public void redraw(int[] ts)
	{
		canvas.clear();
		span = ts.length;
		computeTicks(ts);
		draw();
	}

	private void draw()
	{
		if (nticks < 1)
			return;
		for (int i = 0; i < nticks; i++)
		{
			int x = getX(ticks[i]);
			if (i > 0)
				canvas.drawLine(x, 0, x, 8, 0);
			canvas.drawString(x + 2, 12, mon[mticks[i]], 0);
		}
	}

	/**
	 * With width 345, span 60 and x 30 this gives 172.
	 */
	private int getX(int x)
	{
		if (span < 1)
			return 0;
		return width * x / span;
	}
	
	// a tick is placed wherever ts / 100 (the month) changes
	private void computeTicks(int[] ts)
	{
		nticks = 0;
		if (ts.length < 1)
			return;
		int lm = ts[0] / 100;
		ticks[nticks] = 0;
		mticks[nticks] = lm;
		nticks++;
		for (int i = 1; i < ts.length; i++)
		{
			int m = ts[i] / 100;
			if (m == lm)
				continue;
			lm = m;
			ticks[nticks] = i;
			mticks[nticks] = lm;
			nticks++;
		}
	}
}
