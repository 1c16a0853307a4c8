/*
 * Renders price charts into an offscreen ARGB image, which callers copy to the screen with Draw.
 * Callers set the column window with SetSpan, the offset and half bar width with SetMargin, and
 * the value range with ComputeMinMax. getX and getY then turn column indexes and values into
 * pixels, and the series Draw and Hit methods all depend on that shared state. Each series method
 * takes t, which maps a screen column to an index in the value arrays; a negative entry means that
 * column has no data. The Hit methods repeat the drawing geometry to return the data index under a
 * point, or -1 when nothing is hit.
 */
package pro.charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

public class ChartCanvas {

	/**
	 * Logical size exactly as passed to Resize, which may be zero or negative; only the image is
	 * clamped to at least 1x1.
	 */
	protected int width;
	protected int height;
	private BufferedImage image;
	private Graphics2D graphics;
	/**
	 * Sized for the screen DPI through getFont, so 8 is in points, not pixels.
	 */
	private Font font = getFont("Tahoma", 8);
	/**
	 * Value range and grid step set by ComputeMinMax; min and max are rounded outward to multiples
	 * of step.
	 */
	private float min, max, step;
	/**
	 * Number of decimals needed to print a multiple of step; it is never negative.
	 */
	private int nfrac;
	private int span;
	/**
	 * Inclusive column window. The default of 0..-1, with span 0, makes every series loop draw
	 * nothing until SetSpan is called.
	 */
	private int start = 0, end = -1;
	private boolean logScale;
	/**
	 * bw is set by SetMargin and is both the left offset added by getX and the half width of bars
	 * and candles. hy is the plot height, height-8, and only ComputeMinMax sets it.
	 */
	private int bw, hy;

	public ChartCanvas() {
		// A 1x1 image gives graphics a value, so drawing calls work before the first real Resize.
		Resize(1, 1);
	}

	public void Resize(int w, int h) {

		// save width and height
		width = w;
		height = h;
		// Only the image size is clamped; width and height keep the raw values, and Clear and getX
		// still use them.
		if (w <= 0)
			w = 1;
		if (h <= 0)
			h = 1;

		// recreate offscreen image
		image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		// Every resize creates a new Graphics2D, so colors, strokes and hints set earlier are
		// gone; antialiasing is switched back on below.
		graphics = image.createGraphics();

		// use antialiasing if possible
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

	}

	public void Draw(Graphics g, int x, int y) {
		if (image != null)
			g.drawImage(image, x, y, null);
	}

	public void Clear(Color c) {
		graphics.setColor(c);
		graphics.fillRect(0, 0, width, height);
	}

	public void DrawLine(int x1, int y1, int x2, int y2, Color c) {
		graphics.setColor(c);
		graphics.drawLine(x1, y1, x2, y2);
	}

	public void DrawLine(int x1, int y1, int x2, int y2, int s, Color c) {
		graphics.setColor(c);
		graphics.setStroke(LineStyles.getStrokeStyle(s));
		graphics.drawLine(x1, y1, x2, y2);
	}

	public void DrawString(int x, int y, String s, Color c) {
		graphics.setColor(c);
		graphics.setFont(font);
		// Callers pass the top of the text; adding the ascent gives the baseline that drawString
		// expects.
		y += graphics.getFontMetrics().getAscent();

		// Shape antialiasing is off while the desktop text hints apply, then restored so later
		// lines stay smooth.
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		ChartFonts.setDesktopHints(graphics);
		graphics.drawString(s, x, y);
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
	}

	public int StringWidth(String s) {
		return graphics.getFontMetrics(font).stringWidth(s);
	}

	public void DrawStringVCentered(int x, int y, int y1, int y2, String s,
			Color c) {
		// y is the text's center. The label is dropped if half its height would cross y1 or y2;
		// for example a 14px line at y 105 with y2 110 is skipped.
		int sh = graphics.getFontMetrics(font).getHeight() / 2;
		if (y - sh < y1 || y + sh > y2)
			return;
		y -= sh;
		DrawString(x, y, s, c);
	}

	public void DrawRule(float v, Color c) {
		graphics.setColor(c);
		graphics.setStroke(LineStyles.getStrokeStyle(0));
		// Relies on ComputeMinMax having set hy, min and max.
		int y = getY(v);
		graphics.drawLine(0, y, width, y);
	}

	public void DrawLineSeries(int[] t, float[] v, int style, Color c) {

		if (t.length < 1)
			return;
		graphics.setColor(c);
		graphics.setStroke(LineStyles.getStrokeStyle(style));

		int npoints = 0;
		int x1 = 0, y1 = 0;
		// Only this loop and Hit clamp end to t.length-1. The other series loops need t to have at
		// least end+1 entries.
		for (int x = start; x <= Math.min(t.length - 1, end); x++) {

			// Columns with a negative t entry are skipped, and the line then joins the nearest
			// valid columns on either side of the gap.
			int j = t[x];
			if (j < 0)
				continue;

			if (npoints == 0) {
				x1 = getX(x);
				y1 = getY(v[j]);
				npoints++;
			} else {
				int x2 = getX(x);
				int y2 = getY(v[j]);
				graphics.drawLine(x1, y1, x2, y2);
				x1 = x2;
				y1 = y2;
				npoints++;
			}

		}

		// A single valid point produces no segment, so it is marked with a 3x3 dot instead.
		if (npoints == 1)
			graphics.fillOval(x1 - 1, y1 - 1, 3, 3);
	}

	public void DrawCandleSeries(int[] t, float[] o, float[] h, float[] l,
			float[] c, Color uc, Color dc) {

		if (t.length < 1)
			return;
		graphics.setStroke(LineStyles.getStrokeStyle(0));

		// Local copy clamped to 1, so a zero margin still gives visible bodies and ticks.
		int bw = this.bw;
		if (bw < 1)
			bw = 1;

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int yo = getY(o[j]);
			int yh = getY(h[j]);
			int yl = getY(l[j]);
			int yc = getY(c[j]);

			// Up candle: the close is higher, so yc lies above yo and the body runs from yc to yo.
			// The outline is drawn over the fill in the same color.
			if (c[j] > o[j]) {

				graphics.setColor(uc);
				graphics.fillRect(x - bw, yc, 2 * bw, yo - yc + 1);
				graphics.drawLine(x, yh, x, yc);
				graphics.drawLine(x, yo, x, yl);
				graphics.drawLine(x - bw, yc, x + bw, yc); // above white/green
															// candle
				graphics.drawLine(x + bw, yc, x + bw, yo); // the right side
				graphics.drawLine(x + bw, yo, x - bw, yo); // the bottom
				graphics.drawLine(x - bw, yo, x - bw, yc); // the left side

			} else if (c[j] == o[j]) {

				// Equal open and close draw a black wick crossed by a single tick.
				graphics.setColor(Color.black);
				graphics.drawLine(x, yh, x, yl);
				graphics.drawLine(x - bw, yc, x + bw, yc);

			} else {

				graphics.setColor(dc);
				graphics.fillRect(x - bw, yo, 2 * bw, yc - yo + 1);
				graphics.drawLine(x, yh, x, yo);
				graphics.drawLine(x, yc, x, yl);
				graphics.drawLine(x - bw, yc, x + bw, yc);
				graphics.drawLine(x + bw, yc, x + bw, yo);
				graphics.drawLine(x + bw, yo, x - bw, yo);
				graphics.drawLine(x - bw, yo, x - bw, yc);
			}

		}
	}

	public void DrawOHLCSeries(int[] t, float[] o, float[] h, float[] l,
			float[] c, Color uc, Color dc) {
		if (t.length < 1)
			return;
		graphics.setStroke(LineStyles.getStrokeStyle(0));

		int bw = this.bw;
		if (bw < 1)
			bw = 1;

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int yo = getY(o[j]);
			int yh = getY(h[j]);
			int yl = getY(l[j]);
			int yc = getY(c[j]);

			if (c[j] > o[j]) {

				graphics.setColor(uc);
				graphics.drawLine(x, yh, x, yl);
				// The open tick points left of the wick and the close tick points right.
				graphics.drawLine(x - bw, yo, x, yo);
				graphics.drawLine(x, yc, x + bw, yc);

			} else if (c[j] == o[j]) {

				graphics.setColor(Color.black);
				graphics.drawLine(x, yh, x, yl);
				graphics.drawLine(x - bw, yc, x + bw, yc);

			} else {

				graphics.setColor(dc);
				graphics.drawLine(x, yh, x, yl);
				graphics.drawLine(x - bw, yo, x, yo);
				graphics.drawLine(x, yc, x + bw, yc);
			}

		}
	}

	public void DrawHLCSeries(int[] t, float[] o, float[] h, float[] l,
			float[] c, Color uc, Color dc) {
		if (t.length < 1)
			return;
		graphics.setStroke(LineStyles.getStrokeStyle(0));

		int bw = this.bw;
		if (bw < 1)
			bw = 1;

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int yh = getY(h[j]);
			int yl = getY(l[j]);
			int yc = getY(c[j]);

			// The open only chooses the color; no open tick is drawn.
			if (c[j] > o[j]) {

				graphics.setColor(uc);
				graphics.drawLine(x, yh, x, yl);
				graphics.drawLine(x, yc, x + bw, yc);

			} else if (c[j] == o[j]) {

				graphics.setColor(Color.black);
				graphics.drawLine(x, yh, x, yl);
				graphics.drawLine(x, yc, x + bw, yc);

			} else {

				graphics.setColor(dc);
				graphics.drawLine(x, yh, x, yl);
				graphics.drawLine(x, yc, x + bw, yc);
			}

		}
	}

	public void DrawDots(int[] t, float[] v, Color c) {
		if (t.length < 1)
			return;
		graphics.setColor(c);

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int y = getY(v[j]);
			graphics.fillRect(x - 1, y - 1, 3, 3);

		}
	}

	public void DrawBars(int[] t, float[] v, Color c) {
		if (t.length < 1)
			return;
		graphics.setColor(c);

		int bw = this.bw;
		if (bw < 1)
			bw = 1;

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int y = getY(v[j]);
			// Bars fill from the value down to the bottom edge, 2*bw+1 wide and centered on the
			// column.
			graphics.fillRect(x - bw, y, 2 * bw + 1, height - y);

		}
	}

	public void DrawBand(int[] t, float[] v1, float[] v2, Color c) {
		if (t.length < 1)
			return;
		// Alpha 16 keeps the band faint over what is already drawn.
		Color f = new Color(c.getRed(), c.getGreen(), c.getBlue(), 16);
		GeneralPath path = new GeneralPath();
		boolean first = true;
		boolean defined = false;

		// Walks v1 from left to right, then v2 from right to left below, so the path outlines the
		// space between the two series as one polygon.
		for (int x = start; x <= end; x++) {

			int j = t[x];
			if (j < 0)
				continue;

			int x1 = getX(x);
			int y1 = getY(v1[j]);
			if (first) {
				path.moveTo(x1, y1);
				first = false;
			} else {
				path.lineTo(x1, y1);
				defined = true;
			}

		}
		for (int x = end; x >= start; x--) {

			int j = t[x];
			if (j < 0)
				continue;

			int x1 = getX(x);
			int y1 = getY(v2[j]);
			if (first) {
				path.moveTo(x1, y1);
				first = false;
			} else {
				path.lineTo(x1, y1);
				defined = true;
			}

		}

		graphics.setColor(f);
		// defined becomes true only after a lineTo, so fewer than two valid points fill nothing.
		if (defined) {
			path.closePath();
			graphics.fill(path);
		}

	}

	public void DrawArea(int[] t, float[] v, Color c) {
		if (t.length < 1)
			return;
		Color f = new Color(c.getRed(), c.getGreen(), c.getBlue(), 128);
		GeneralPath path = new GeneralPath();

		int npoints = 0;
		int x1 = 0, y1 = 0;
		int fx = 0, lx = 0, fy = 0;

		for (int x = start; x <= end; x++) {

			int j = t[x];
			if (j < 0)
				continue;

			if (npoints == 0) {
				x1 = getX(x);
				y1 = getY(v[j]);
				fx = x1;
				fy = y1;
				npoints++;
				path.moveTo(x1, y1);
			} else {
				int x2 = getX(x);
				int y2 = getY(v[j]);
				path.lineTo(x2, y2);
				x1 = x2;
				y1 = y2;
				lx = x2;
				npoints++;
			}

		}

		if (npoints == 1) {
			graphics.setColor(Color.black);
			graphics.fillOval(x1 - 1, y1 - 1, 3, 3);
		}

		if (npoints > 1) {
			// The fill polygon rises from the bottom edge to the first point, follows the series,
			// and drops back to the bottom at the last column. Only the series line itself is
			// stroked afterwards.
			GeneralPath path2 = new GeneralPath();
			path2.moveTo(fx, height);
			path2.lineTo(fx, fy);
			path2.append(path, true);
			path2.lineTo(lx, height);

			graphics.setColor(f);
			graphics.fill(path2);

			graphics.setColor(c);
			graphics.setStroke(LineStyles.getStrokeStyle(0));
			graphics.draw(path);
		}
	}

	/**
	 * Returns the same data index j the draw methods read, not the column.
	 * The wick box, 5px wide and 1px beyond high and low, is tested before the body. An equal open
	 * and close gets a 4px band around the open.
	 */
	public int HitCandleSeries(int[] t, float[] o, float[] h, float[] l,
			float[] c, int xt, int yt) {
		if (t.length < 1)
			return -1;

		Rectangle r = new Rectangle();
		r.width = 2 * bw + 1;
		Rectangle rl = new Rectangle();
		rl.width = 5;

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int yo = getY(o[j]);
			int yh = getY(h[j]);
			int yl = getY(l[j]);
			int yc = getY(c[j]);

			// The wick box reaches one pixel past each end: with yh 10 and yl 30 it covers y 9
			// through 31, height 23.
			rl.height = yl - yh + 3;
			rl.y = yh - 1;
			rl.x = x - 2;
			if (rl.contains(xt, yt))
				return j;

			r.x = x - bw;
			if (c[j] > o[j]) {
				r.y = yc; // white/green candle
				r.height = yo - yc + 1;
			} else if (c[j] == o[j]) {
				r.y = yo - 2;
				r.height = 4;
			} else {
				r.y = yo;
				r.height = yc - yo + 1;
			}
			if (r.contains(xt, yt))
				return j;

		}
		return -1;
	}

	public int HitOHLCSeries(int[] t, float[] o, float[] h, float[] l,
			float[] c, int xt, int yt) {

		if (t.length < 1)
			return -1;

		Rectangle rl = new Rectangle();
		rl.width = 5;

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int yo = getY(o[j]);
			int yh = getY(h[j]);
			int yl = getY(l[j]);
			int yc = getY(c[j]);

			rl.height = yl - yh + 3;
			rl.y = yh - 1;
			rl.x = x - 2;
			if (rl.contains(xt, yt))
				return j;

			// The open and close ticks are tested as lines, so clicks on those horizontal marks
			// also count.
			if (HitLine(x - bw, yo, x, yo, xt, yt))
				return j;
			if (HitLine(x, yc, x + bw, yc, xt, yt))
				return j;

		}
		return -1;
	}

	public int HitHLCSeries(int[] t, float[] o, float[] h, float[] l,
			float[] c, int xt, int yt) {

		if (t.length < 1)
			return -1;

		Rectangle rl = new Rectangle();
		rl.width = 5;

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int yh = getY(h[j]);
			int yl = getY(l[j]);
			int yc = getY(c[j]);

			rl.height = yl - yh + 3;
			rl.y = yh - 1;
			rl.x = x - 2;
			if (rl.contains(xt, yt))
				return j;

			if (HitLine(x, yc, x + bw, yc, xt, yt))
				return j;

		}
		return -1;
	}

	public int HitBars(int[] t, float[] v, int xt, int yt) {

		if (t.length < 1)
			return -1;

		Rectangle r = new Rectangle();
		r.width = 2 * bw + 1;

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int y = getY(v[j]);
			r.x = x - bw;
			r.y = y;
			// Same rectangle as DrawBars, from the value down to the bottom edge.
			r.height = height - y;

			if (r.contains(xt, yt))
				return j;

		}
		return -1;
	}

	public int HitDots(int[] t, float[] v, int xt, int yt) {

		if (t.length < 1)
			return -1;

		Rectangle r = new Rectangle();
		r.width = 3;
		r.height = 3;

		for (int i = start; i <= end; i++) {

			int j = t[i];
			if (j < 0)
				continue;

			int x = getX(i);
			int y = getY(v[j]);
			r.x = x - 1;
			r.y = y - 1;
			if (r.contains(xt, yt))
				return j;

		}
		return -1;
	}

	public int Hit(int[] t, float[] v, int xt, int yt) {

		if (t.length < 1)
			return -1;

		int x1 = 0, y1 = 0;
		int npoints = 0;
		int j2 = -1;
		// Points outside the canvas width never hit.
		if (xt < 0 || xt >= width)
			return -1;

		// Tests the same columns DrawLineSeries draws. Each segment hit returns the data index of
		// its right end.
		for (int x = start; x <= Math.min(t.length - 1, end); x++) {

			int j = t[x];
			if (j < 0)
				continue;

			if (npoints == 0) {
				x1 = getX(x);
				y1 = getY(v[j]);
				if (HitPoint(x1, y1, xt, yt))
					return j;
			} else {
				int x2 = getX(x);
				int y2 = getY(v[j]);
				if (HitLine(x1, y1, x2, y2, xt, yt))
					return j;
				x1 = x2;
				y1 = y2;
				j2 = j;
			}
			npoints++;

		}

		// The loop point-tests only the first point; this gives the last point the same 2px
		// tolerance, and j2 holds its index.
		if (npoints > 1 && HitPoint(x1, y1, xt, yt))
			return j2;

		return -1;
	}

	// true if (x, y) lies within the x-range of the segment and close to its line
	public boolean HitLine(int x1, int y1, int x2, int y2, int x, int y) {
		// Points outside the segment's x span fail. When x1 equals x2 neither test applies, and
		// the check below then passes only x equal to x1, at any y.
		if (x1 < x2 && (x < x1 || x > x2))
			return false;
		if (x2 < x1 && (x < x2 || x > x1))
			return false;
		// d is the cross product, that is the perpendicular distance times the segment length.
		// Comparing it with the larger of |dx| and |dy| accepts points about a pixel from the
		// line. Segment (0,0)-(10,0): point (5,0) gives d 0 and hits; point (5,1) gives d 10, not
		// below 10, and misses.
		int d = (y2 - y1) * (x - x1) - (x2 - x1) * (y - y1);
		if (d < 0)
			d = -d;
		int mx = x2 - x1;
		if (mx < 0)
			mx = -mx;
		int my = y2 - y1;
		if (my < 0)
			my = -my;
		if (d >= ((my > mx) ? my : mx))
			return false;
		return true;
	}

	public boolean HitPoint(int x1, int y1, int x, int y) {
		// A squared distance under 4 means closer than 2px: an offset of (1,1) gives 2 and hits,
		// while (2,0) gives 4 and misses.
		int d = (x - x1) * (x - x1) + (y - y1) * (y - y1);
		return d < 4;
	}

	public void SetLogScale(boolean logScale) {
		this.logScale = logScale;
	}

	public void SetMargin(int n) {
		bw = n;
	}

	public void ComputeMinMax(float min, float max) {

		// A flat range is widened by one so that step and the divisor in normalize stay nonzero.
		if (min == max)
			max++;

		// hy leaves 4px above and below the plot. h is the number of grid intervals, one per 20px,
		// kept between 2 and 10.
		hy = height - 8;
		int h = hy / 20;
		if (h > 10)
			h = 10;
		if (h < 2)
			h = 2;

		// Example: height 208 gives hy 200 and h 10. With min 12 and max 87, range is
		// niceNumber(75) = 100 and d = niceNumber(10, true) = 10, so min becomes 10 and max
		// becomes 90.
		float range = niceNumber(max - min, false);
		float d = niceNumber(range / h, true);
		min = (float) (Math.floor(min / d) * d);
		max = (float) (Math.ceil(max / d) * d);
		step = d;
		// A step of 0.5 gives 1 decimal and 0.02 gives 2; a step of 10 gives -1, which is raised
		// to 0.
		nfrac = (int) -Math.floor(Math.log10(d));
		if (nfrac < 0)
			nfrac = 0;

		this.min = min;
		this.max = max;
	}

	public float getMinimum() {
		return min;
	}

	public float getMaximum() {
		return max;
	}

	public float getStep() {
		return step;
	}

	public int getPrecision() {
		return nfrac;
	}

	public void SetSpan(int start, int end) {
		this.start = start;
		this.end = end;
		// Count of columns in the inclusive window; getX divides the width by it.
		span = end - start + 1;
	}

	public int getY(float y) {
		float ny = normalize(y);
		// ny 0 maps to height-4 and ny 1 maps to 4, so larger values sit higher. Values outside
		// min..max land outside that band.
		return 4 + (int) (hy * (1 - ny));
	}

	public int getX(int x) {
		int m = bw;
		if (span < 1)
			return m;
		// Multiplying before dividing keeps integer precision: width 400, span 100, start 0 and
		// column 50 give bw+200. With no span, every column maps to bw.
		return m + width * (x - start) / span;

	}

	public void DrawYGrid(Color c) {
		// Draws lines at min, min+step and so on while below max, so max itself gets no line.
		for (float v = min; v < max; v += step) {
			int y = getY(v);
			DrawLine(0, y, width, y, 1, c);
		}
	}

	public void DrawXGrid(char[] ticks, Color c) {
		// ticks is indexed from the window start; any character other than a space marks a
		// vertical line.
		for (int i = 0; i < ticks.length; i++)
			if (ticks[i] != ' ') {
				int x = getX(i + start);
				DrawLine(x, 0, x, height, 1, c);
			}
	}

	private float normalize(float v) {
		// Log mode spaces values by log10 between log10(min) and log10(max), so min, max and v
		// must be above zero.
		if (logScale)
			return (float) ((Math.log10(v) - Math.log10(min)) / (Math
					.log10(max) - Math.log10(min)));
		else
			return (v - min) / (max - min);
	}

	private float niceNumber(float x, boolean round) {
		// Scales x to a mantissa in [1,10) with expt as its power of ten, then picks 1, 2, 5 or
		// 10. With round it takes the nearest choice, cutting at 1.5, 3 and 7; otherwise it takes
		// the smallest choice at or above the mantissa. So 2.5 gives 2 when rounded and 5
		// otherwise.
		float expt = (float) Math.floor(Math.log10(x));
		float frac = (float) (x / Math.pow(10, expt));
		int nice = 1;
		if (round) {
			if (frac < 1.5)
				nice = 1;
			else if (frac < 3)
				nice = 2;
			else if (frac < 7)
				nice = 5;
			else
				nice = 10;
		} else {
			if (frac <= 1.0)
				nice = 1;
			else if (frac <= 2)
				nice = 2;
			else if (frac <= 5)
				nice = 5;
			else
				nice = 10;
		}
		return (float) (nice * Math.pow(10, expt));
	}

	public static Font getFont(String name, int size) {
		return new Font(name, Font.PLAIN, getCorrectedSize(size));
	}

	private static int getCorrectedSize(int size) {
		// Converts points to pixels at the screen DPI: size 8 at 96 dpi gives round(10.67) = 11.
		int screenRes = Toolkit.getDefaultToolkit().getScreenResolution();
		return (int) Math.round((size * screenRes / 72.0));
	}

	public Graphics2D getGraphics() {
		return graphics;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
