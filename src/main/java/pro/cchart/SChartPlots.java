/*
 * Shows the plot area: lines are drawn into an offscreen SChartCanvas by SChart.redraw and copied
 * to the screen in paintComponent, with an optional crosshair drawn on top. Tooltips are built by
 * hit-testing the visible series under the mouse, finding its date, and listing every visible
 * series at that date. The '#'-joined text goes to a custom SChartToolTip that splits it into
 * lines.
 */
package pro.cchart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JToolTip;

import pro.watermark.WaterMark;
import pro.watermark.WaterMarkImage;

public class SChartPlots extends JComponent implements MouseListener, MouseMotionListener 
{
	private static final long serialVersionUID = 1L;
	private SChartCanvas canvas;
	private int width, height;
	private SChartToolTip tooltip = new SChartToolTip();
	private Series[] ss;
	private WaterMark wm;
	private boolean xhair;
	private int chx, chy;

	public SChartPlots()
	{
		canvas = new SChartCanvas();
		wm = new WaterMarkImage();
		// Any non-null text registers the component with the tooltip manager so
		// getToolTipText(MouseEvent) is consulted.
		setToolTipText("tooltip");
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
	}
	
	public JToolTip createToolTip()
	{
		return tooltip;
	}

	public void reshaped(int width, int height)
	{
		this.width = width;
		this.height = height;
		canvas.reshape(width, height);
		canvas.clear();
		canvas.drawFrame();
	}

	protected void paintComponent(Graphics g)
	{
		canvas.draw(g, 0, 0);
		if (xhair && chx >= 0 && chy >= 0)
		{
			g.drawLine(0, chy, width, chy);
			g.drawLine(chx, 0, chx, height);
		}
	}
	
	public void drawHGrid(SChartYAxis yaxis)
	{
		yaxis.drawGrid(canvas, width);
	}

	public void drawVGrid(SChartXAxis xaxis)
	{
		xaxis.drawGrid(canvas, height);
	}

	public void setMinMax(float min, float max) 
	{
		canvas.setMinMaxY(min, max);
	}

	public void setSpan(int start, int end)
	{
		canvas.setSpan(start, end);
	}
	
	/**
	 * The series are kept for tooltip hit tests. Height minus 5 with margin 5 leaves room for the
	 * frame, which drawFrame starts at y 5.
	 */
	public void drawLines(Series[] ss)
	{
		this.ss = ss;
		canvas.setDimensions(width, height - 5);
		canvas.setMargin(5);
		for (int i = 0; i < ss.length; i++)
			if (ss[i].isVisible())
			{
				int[] t = ss[i].getPoints();
				float[] v = ss[i].getValues();
				canvas.drawLineSeries(t, v, 4, ss[i].getColor());
			}
	}
	
	public void clear()
	{
		canvas.clear();
		canvas.drawFrame();
	}
	
	/**
	 * Returning an empty string lets the custom tooltip show its own labels; null hides it.
	 */
	public String getToolTipText(MouseEvent e)
	{
		int x = e.getX();
		int y = e.getY();
		String s = getToolTip(x, y);
		if (s != null)
		{
			tooltip.setToolTipValues(s);
			tooltip.setVisible(true);
			return "";
		}
		tooltip.setVisible(false);
		return null;
	}
	
	private String getToolTip(int x, int y)
	{
		if (ss == null)
			return null;
		int j = -1;
		int dt = 0;
		for (int i = 0; i < ss.length; i++)
		{
			// A hidden series is not drawn, so it is not hit either.
			if (!ss[i].isVisible())
				continue;
			int[] t = ss[i].getPoints();
			float[] v = ss[i].getValues();
			j = canvas.hit(t, v, x, y);
			if (j >= 0)
			{
				dt = ss[i].getDateValue(j);
				break;
			}
		}
		// A date value of 0 is treated as no date, so no tooltip is shown.
		if (j < 0 || dt == 0)
			return null;
		String s = "";
		// Each series adds three '#'-separated lines (name, date, value) found by locating the hit
		// date in that series.
		for (int i = 0; i < ss.length; i++)
			if (ss[i].isVisible())
			{
				j = ss[i].locate(dt);
				if (s.length() > 0)
					s += "#";
				s += ss[i].getName();
				s += "#Date: " + ss[i].getDateString(j);
				s += "#Value: " + ss[i].getValueString(j);
			}
		return s.length() > 0 ? s : null;
	}

	public void drawWaterMark()
	{
		wm.draw(canvas.getG(),  canvas.getWidth(), canvas.getHeight(), new Color(0xF8, 0xF8, 0xF8));
	}

	@Override public void mouseDragged(MouseEvent e)
	{
	}

	@Override public void mouseMoved(MouseEvent e)
	{
		if (!xhair)
			return;
		chx = e.getX();
		chy = e.getY();
		this.repaint();
	}

	@Override public void mouseClicked(MouseEvent e)
	{
	}

	@Override public void mouseEntered(MouseEvent e)
	{
	}

	@Override public void mouseExited(MouseEvent e)
	{
		chx = -1;
		chy = -1;
		this.repaint();
	}

	@Override public void mousePressed(MouseEvent e)
	{
	}

	@Override public void mouseReleased(MouseEvent e)
	{
	}

}
