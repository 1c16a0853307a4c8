/*
 * Lays out and drives a chart built from four child components: a legend strip on top, the plot
 * area, a value axis on the right and a time axis at the bottom. setSerii gives each series a
 * colour and its mode, builds one shared time scale from all series and maps every series onto it.
 * redraw then finds the overall value range, lets the value axis round it, and hands the rounded
 * bounds to the plot area so lines and labels share one scale. mode flows to each series and to
 * the value axis label format.
 */
package pro.cchart;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

public class SChart extends JComponent 
{
	private static final long serialVersionUID = 1L;
	protected SChartPlots plots;
	protected SChartYAxis yaxis;
	protected SChartXAxis xaxis;
	protected SLegends leg;
	protected Series[] ss = new Series[0];
	protected float min, max;
	protected int[] tsx;
	/**
	 * Packed 0xRRGGBB series colours. setSerii takes them in turn, starting again after the last.
	 */
	protected int[] colors = {
			i3(0xC6, 0, 0x5A),
			i3(0x1A, 0xBC, 0x66),
			i3(0xFF, 0x5F, 0x37),
			i3(0xF2, 0x9E, 0x25),
			i3(0x6D, 0x5B, 0xEF),
			i3(0x82, 0xE9, 0xF3),
			i3(0xFF, 0x80, 0xBB),
			i3(0xAC, 0xBD, 0xFA),
			i3(0x00, 0x89, 0x9C),
			i3(0xFB, 0xE2, 0x49),
			i3(0xD1, 0x21, 0x24),
			i3(0x95, 0xFF, 0x6A),

			i3(0x00, 0x00, 0x00),
			i3(0xA5, 0x2A, 0x00),
			i3(0x00, 0x40, 0x40),
			i3(0x00, 0x55, 0x00),
			i3(0x00, 0x00, 0x5E),
			i3(0x00, 0x00, 0x8B),
			i3(0x4B, 0x00, 0x82),
			i3(0x28, 0x28, 0x28),
			i3(0x8B, 0x00, 0x00),
			i3(0xFF, 0x68, 0x20),
			i3(0x8B, 0x8B, 0x00),
			i3(0x00, 0x93, 0x00),
			i3(0x38, 0x8E, 0x8E),
			i3(0x00, 0x00, 0xFF),
			i3(0x7B, 0x7B, 0xC0),
			i3(0x66, 0x66, 0x66),
			i3(0xFF, 0x00, 0x00),
			i3(0xFF, 0xAD, 0x5B),
			i3(0x32, 0xCD, 0x32),
            };
	
	/**
	 * Packs three 0–255 channels into one int, e.g. i3(0xC6, 0, 0x5A) is 0xC6005A; channels above
	 * 255 would spill into the next one.
	 */
	private static int i3(int r, int g, int b)
	{
		return 	(r << 16) +
				(g << 8) +
				b;
	}

	public SChart()
	{
		plots = new SChartPlots();
		this.add(plots);
		yaxis = new SChartYAxis();
		this.add(yaxis);
		xaxis = new SChartXAxis();
		this.add(xaxis);
		leg = new SLegends();
		this.add(leg);
	}
	
	/**
	 * With w 400 and h 300 the legend gets (5,0) 395x16, plots (5,16) 345x264, value axis (350,16)
	 * 50x264 and time axis (5,280) 345x20. The reshaped calls size each offscreen canvas before
	 * redraw paints into it.
	 */
	@Override
	public void doLayout()
	{
		int w = this.getWidth();
		int h = this.getHeight();
		int lh = 16;
		plots.reshaped(w - 55, h - 20 - lh);
		yaxis.reshaped(50, h - 20 - lh);
		xaxis.reshaped(w - 55, 20);
		leg.setBounds(5, 0, w - 5, lh);;
		plots.setBounds(5, lh, w - 55, h - 20 - lh);
		yaxis.setBounds(w - 50, lh, 50, h - 20 - lh);
		xaxis.setBounds(5, h - 20, w - 55, 20);
		redraw();
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		int w = this.getWidth();
		int h = this.getHeight();
		g.setColor(new Color(0xFE, 0xFE, 0xFE));
	    g.fillRect (0, 0, w, h);
	}
	
	/**
	 * true makes the value axis append a percent sign to its labels; it is also passed to every
	 * series.
	 */
	private boolean mode = true;
	
	public void changeMode(boolean v)
	{
		mode = v;
		for (int i = 0; i < ss.length; i++)
			ss[i].changeMode(mode);
		redraw();
		yaxis.repaint();
		xaxis.repaint();
		plots.repaint();
	}

	public Series[] getSerii()
	{
		return ss;
	}

	/**
	 * start is passed to STimeScale. Colours repeat every colors.length series, so with 31 entries
	 * series 31 takes the first colour again.
	 */
	public void setSerii(Series[] s, int start)
	{
		ss = s;
		for (int i = 0; i < ss.length; i++)
		{
			ss[i].setColor(colors[i % colors.length]);
			ss[i].changeMode(mode);
		}
		leg.setSerii(s);
		STimeScale scale = new STimeScale(start);
		for (int i = 0; i < ss.length; i++)
			scale.add(ss[i].getTs());
		tsx = scale.mk();
		// The points set here are read by SChartCanvas.drawLineSeries as one entry per tsx slot,
		// holding an index into the series values or a negative number for no value.
		for (int i = 0; i < ss.length; i++)
			ss[i].setPoints(scale.computePoints(tsx, ss[i].getTs()));
		redraw();
		yaxis.repaint();
		xaxis.repaint();
		plots.repaint();
		leg.repaint();
	}

	/**
	 * Order matters: the value axis must round min and max before the grid and lines are drawn,
	 * and xaxis.redraw must compute its ticks before plots.drawVGrid reads them.
	 */
	public void redraw()
	{
		if (ss == null || tsx == null)
			return;
		computeMinMax();

		yaxis.setMode(mode);
		yaxis.computeMinMax(min, max);
		// Replacing the raw range with the axis's rounded one keeps the plotted lines aligned with
		// the labels and grid.
		min = yaxis.getMin();
		max = yaxis.getMax();
		yaxis.redraw();

		xaxis.redraw(tsx);
		plots.clear();
		plots.drawWaterMark();
		plots.drawHGrid(yaxis);
		plots.drawVGrid(xaxis);

		plots.setMinMax(min, max);
		plots.setSpan(0, tsx.length);
		plots.drawLines(ss);
		leg.repaint();
	}
	
	/**
	 * A series whose min exceeds its max adds nothing to the range. If no series contributes, min
	 * stays 1 and max 0.
	 */
	private void computeMinMax()
	{
		max = 0;
		min = 1;
		boolean notSet = true;
		for (int i = 0; i < ss.length; i++)
		{
			ss[i].computeMinMax();
			float min1 = ss[i].getMin();
			float max1 = ss[i].getMax();
			if (min1 > max1)
				continue;
			if (notSet)
			{
				min = min1;
				max = max1;
				notSet = false;
				continue;
			}
			if (min1 < min)
				min = min1;
			if (max1 > max)
				max = max1;
		}
	}
}
