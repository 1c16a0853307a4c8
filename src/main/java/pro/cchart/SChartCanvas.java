/*
 * Wraps an offscreen ARGB image with its Graphics2D and maps data to pixels on it. setMinMaxY,
 * setDimensions and setSpan set the scale, and setMargin must follow them since it measures one
 * slot with getX. drawLineSeries and hit walk a series the same way: one entry per slot from start
 * to end, negative entries meaning no value, so a hit test matches what was drawn. Owners paint
 * the image into a component with draw.
 */
package pro.cchart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class SChartCanvas
{
	protected int width;
	protected int height;
	private BufferedImage image = null;
	private Graphics2D g;
	private float min, max;
	private int pwidth, pheight;
	private int span, start, end;
	private int margin;
	private boolean logScale;
	private int bw;
	
	public SChartCanvas()
	{
		this.reshape(1, 1);
	}
	
	/**
	 * The requested size is stored as given, but the image is never smaller than 1x1, so getWidth
	 * and getHeight can report zero or less while the image exists.
	 */
	public void reshape(int width, int height)
	{
		this.width = width;
		this.height = height;
		if (width <= 0)
			width = 1;
		if (height <= 0)
			height = 1;
		image = new BufferedImage (width, height, BufferedImage.TYPE_INT_ARGB);
		g = image.createGraphics();
	    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
	}
	
	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public Graphics2D getG()
	{
		return g;
	}

	public void draw(Graphics g, int x, int y)
	{
		if (image != null)
			g.drawImage(image, x, y, null);
	}
	
	public void clear()
	{
		g.setColor(new Color(0xF8, 0xF8, 0xF8));
	    g.fillRect (0, 0, this.width, this.height);
	}
	
	public void drawFrame()
	{
		g.setColor(Color.LIGHT_GRAY);
	    g.drawRect(0, 5, width - 1, height - 6);
	}

	private Color i2c(int c)
	{
		int r = ((c >> 16) & 0xff);
		int g = ((c >> 8) & 0xff);
		int b = (c & 0xff);
		return new Color(r, g, b);
	}
	
	public void drawLine(int x1, int y1, int x2, int y2, int c)
	{
		g.setColor(i2c(c));
		g.drawLine(x1, y1, x2, y2);
	}
	
	public void drawLine(int x1, int y1, int x2, int y2, int s, int c)
	{
		g.setColor(i2c(c));
		g.setStroke(SLineStyles.getStrokeStyle(s));
		g.drawLine(x1, y1, x2, y2);
	}
	
	/**
	 * Antialiasing is switched off for the text and restored afterwards, since lines on this
	 * canvas are drawn antialiased.
	 */
	public void drawString(int x, int y, String s, int c)
	{
		g.setColor(i2c(c));
	    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setFont(SChartFonts.font);
		SChartFonts.setDesktopHints(g);
		g.drawString(s, x, y);
	    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
	}
	
	/**
	 * Draws nothing when half the text height around y would leave [y1, y2). The baseline is moved
	 * so the text's middle sits on y: with ascent 11 and descent 3, sh is 7 and the baseline is y
	 * + 4.
	 */
	public void drawStringVCentered(int x, int y, int y1, int y2, String s, int c)
	{
		g.setFont(SChartFonts.font);
		int ba = g.getFontMetrics().getAscent();
		int bd = g.getFontMetrics().getDescent();
		int sh = (ba + bd) / 2;
		if (y - sh < y1 || y + sh >= y2)
			return;
		y += (ba - bd) / 2;
		drawString(x, y, s, c);
	}
	
	public void setLogScale(boolean v)
	{
		logScale = v;
	}
	
	public void setMinMaxY(float min, float max)
	{
		this.min = min;
		this.max = max;
	}
	
	public void setDimensions(int w, int h)
	{
		pwidth = w;
		pheight = h;
	}
	
	public void setSpan(int st, int e)
	{
		start = st;
		end = e;
		span = end - start;
	}
	
	/**
	 * bw is half the pixel width of one slot, first capped at 20, so it ends between 1 and 10;
	 * with pwidth 345 and span 60, one slot is 5 px and bw is 2.
	 */
	public void setMargin(int n)
	{
		margin = n;
		bw = 0;
		if (span > 0)
		{
			int x1 = getX(start);
			int x2 = getX(start + 1);
			bw = x2 - x1;
			if (bw > 20)
				bw = 20;
		}
		bw /= 2;
		if (bw < 1)
			bw = 1;
	}
	
	/**
	 * Log scale needs min and max above zero; linear scale needs max different from min.
	 */
	protected double normalize(double v)
	{
		if (logScale)
		{
			double m = min;
			return (Math.log10(v) - Math.log10(m)) / (Math.log10(max) - Math.log10(m));
		}
		return (v - min) / (max - min);
	}

	/**
	 * max maps to the top margin and min to margin + pheight: with min 0, max 100, margin 5 and
	 * pheight 255, the value 50 gives 132.
	 */
	private int getY(double y)
	{
		int m = margin;
		return (int)(m + pheight * (1.0 - normalize(y)));
	}
	
	private int getX(int x)
	{
		int m = 0;
		if (span < 1)
			return m;
		// Multiplies before dividing in int. With pwidth 300, start 0, span 60 and x 30, the result
		// is 150.
		return m + pwidth * (x - start) / span;
	}
	
	/**
	 * t is indexed relative to start, so it needs at least end - start entries. A series with a
	 * single present value draws nothing, since the first value only sets where the next segment
	 * begins.
	 */
	public void drawLineSeries(int[] t, float[] v, int style, int cl)
	{
		if (t.length < 1)
			return;
		Color c = i2c(cl);
		int npoints = 0;
		int nskip = 0;
		int x1 = 0, y1 = 0;
		Stroke s1 = SLineStyles.getStrokeStyle(style);
		Stroke s2 = new SEmptyStroke();
		for (int x = start; x < end; x++)
		{
			int j = t[x - start];
			if (j < 0)
			{
				nskip++;
				continue;
			}
			if (npoints == 0)
			{
				x1 = getX(x);
				y1 = getY(v[j]);
				npoints++;
				nskip = 0;
				g.setColor(c);
				g.setStroke(s1);
				continue;
			}
			else
			{
				int x2 = getX(x);
				int y2 = getY(v[j]);
				// a gap of more than 10 missing points is left undrawn
				g.setStroke(nskip > 10 ? s2 : s1);
				g.drawLine(x1, y1, x2, y2);
				nskip = 0;
				x1 = x2;
				y1 = y2;
				npoints++;
			}
		}
	}
	

	/**
	 * Returns the value index of the first point or segment within 2 px of (xt, yt); a segment hit
	 * gives the index at its right end. Returns -1 when nothing is close or xt lies outside the
	 * canvas width.
	 */
	public int hit(int[] t, float[] v, int xt, int yt)
	{
		if (t.length < 1)
			return -1;
		int x1 = 0, y1 = 0;
		int npoints = 0;
		int j2 = -1;
		if (xt < 0 || xt >= width)
			return -1;
		for (int x = start; x < end; x++)
		{
			int j = t[x - start];
			if (j < 0)
				continue;
			if (npoints == 0)
			{
				x1 = getX(x);
				y1 = getY(v[j]);
				if (Point2D.distance(x1, y1, xt, yt) < 2)
					return j;
			}
			else
			{
				int x2 = getX(x);
				int y2 = getY(v[j]);
				double d = Line2D.ptSegDist(x1, y1, x2, y2, xt, yt);
				if (d < 2)
					return j;
				x1 = x2;
				y1 = y2;
				j2 = j;
			}
			npoints++;
		}
		// Checks the last point after the loop; j2 is the index of that point.
		if (npoints > 1 && Point2D.distance(x1, y1, xt, yt) < 2)
			return j2;
		return -1;
	}
}
