/*
 * Draws the chart's own price bars. compute takes prices, volume and times from the chart data,
 * computeTimeScale adds the times to the TimeScale, and computePoints maps them to positions.
 * computeMinMax then fills the v-prefixed display arrays for the visible range, either as raw
 * prices or, when comparing, as percent change from a base price. draw and getToolTip read those
 * arrays, so they depend on a prior computeMinMax. The price style code from chart state picks the
 * drawing and hit-test routine.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartCanvas;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.TimeScale;

// Main trading plot
public class MainPlot extends Plot {

	// Plot's data
	protected int datetime[] = new int[0];
	protected float open[] = new float[0];
	protected float high[] = new float[0];
	protected float low[] = new float[0];
	protected float close[] = new float[0];
	protected float vopen[] = new float[0];
	protected float vhigh[] = new float[0];
	protected float vlow[] = new float[0];
	protected float vclose[] = new float[0];
	protected float volume[] = new float[0];
	// Computed x points (used for all drawing functions)
	protected int points[] = new int[0];
	// Color of price bars (up/down)
	protected Color uc = Color.green;
	protected Color dc = Color.red;
	// Color of line series and line chart
	protected Color lc = Color.black;
	/**
	 * Close of the first visible bar in comparing mode; it is also pushed to chart state.
	 */
	protected float basePrice;

	private static String cs = "CC";
	private static String labels[] = new String[] { "Up Color:", "Down Color:" };

	public MainPlot(Chart chart) {
		super(chart);
		this.closable = false;
	}

	@Override
	public void compute() {
		ChartData d = chart.getData();
		// Without data, every series is emptied so that later steps see zero bars.
		if (d == null) {
			this.datetime = new int[0];
			this.open = new float[0];
			this.high = new float[0];
			this.low = new float[0];
			this.close = new float[0];
			this.volume = new float[0];
			this.points = new int[0];
			this.name = "";
		} else {
			this.name = d.getName();
			this.datetime = d.getDateTime();
			this.open = d.getOpen();
			this.high = d.getHigh();
			this.low = d.getLow();
			this.close = d.getClose();
			this.volume = d.getVolume();
			// Points are cleared on each compute, so computeMinMax reports a 0..1 range until
			// computePoints runs again.
			this.points = new int[0];
		}
	}

	@Override
	public void computeTimeScale(TimeScale ts) {
		ts.add2Scale(this.datetime);
	}

	@Override
	public void computePoints(TimeScale ts) {
		this.points = ts.ComputePoints(this.datetime);
	}

	@Override
	public void computeMinMax(int start, int end) {
		if (start > end || this.points.length == 0) {
			max = 1;
			min = 0;
			return;
		}
		boolean set = false;
		// The arrays are reallocated at full data length on every call, so slots outside
		// start..end read zero.
		this.vopen = new float[this.datetime.length];
		this.vhigh = new float[this.datetime.length];
		this.vlow = new float[this.datetime.length];
		this.vclose = new float[this.datetime.length];
		// i walks the visible slots, bounded by the points length. j is the data index for that
		// slot, and a negative j means no bar.
		for (int i = start; i <= Math.min(this.points.length - 1, end); i++) {
			int j = this.points[i];
			if (j < 0) {
				continue;
			}
			// The first valid bar seeds max and min. In comparing mode its close becomes the base
			// price, so a base of 50 and a high of 55 give 10 percent.
			if (!set) {
				if (comparing) {
					basePrice = this.close[j];
					chart.getState().setBasePrice(basePrice);
					max = (this.high[j] - basePrice) * 100 / basePrice;
					min = (this.low[j] - basePrice) * 100 / basePrice;
				} else {
					max = this.high[j];
					min = this.low[j];
				}
				set = true;
			}
			// Percent change is (x - base) * 100 / base, so a low of 45 against a base of 50
			// becomes -10.
			if (comparing) {
				this.vopen[j] = (this.open[j] - basePrice) * 100 / basePrice;
				this.vhigh[j] = (this.high[j] - basePrice) * 100 / basePrice;
				this.vlow[j] = (this.low[j] - basePrice) * 100 / basePrice;
				this.vclose[j] = (this.close[j] - basePrice) * 100 / basePrice;
			} else {
				this.vopen[j] = this.open[j];
				this.vhigh[j] = this.high[j];
				this.vlow[j] = this.low[j];
				this.vclose[j] = this.close[j];
			}

			if (max < this.vhigh[j]) {
				max = this.vhigh[j];
			}
			if (min > this.vlow[j]) {
				min = this.vlow[j];
			}
		}
	}

	@Override
	public void draw(ChartCanvas d) {
		switch (chart.getState().getPriceStyle()) {
		// Codes 0 to 3 and 5 have their own routines; 4 and any other code draw a close-price
		// line.
		case 0:
			d.DrawCandleSeries(this.points, this.vopen, this.vhigh, this.vlow, this.vclose, this.uc, this.dc);
			break;
		case 1:
			d.DrawOHLCSeries(this.points, this.vopen, this.vhigh, this.vlow, this.vclose, this.uc, this.dc);
			break;
		case 2:
			d.DrawHLCSeries(this.points, this.vopen, this.vhigh, this.vlow, this.vclose, this.uc, this.dc);
			break;
		case 3:
			d.DrawBars(this.points, this.vclose, this.lc);
			break;
		case 5:
			d.DrawArea(this.points, this.vclose, this.lc);
			break;
		default:
			d.DrawLineSeries(this.points, this.vclose, 0, this.lc);
		}
	}

	@Override
	public String getToolTip(ChartCanvas d, int x, int y) {
		int p = -1;
		switch (chart.getState().getPriceStyle()) {
		// Hit tests mirror draw, except that area style 5 falls to the plain line hit test.
		case 0:
			p = d.HitCandleSeries(this.points, this.vopen, this.vhigh, this.vlow, this.vclose, x, y);
			break;
		case 1:
			p = d.HitOHLCSeries(this.points, this.vopen, this.vhigh, this.vlow, this.vclose, x, y);
			break;
		case 2:
			p = d.HitHLCSeries(this.points, this.vopen, this.vhigh, this.vlow, this.vclose, x, y);
			break;
		case 3:
			p = d.HitBars(this.points, this.vclose, x, y);
			break;
		default:
			p = d.Hit(this.points, this.vclose, x, y);
		}
		if (p < 0) {
			return null;
		}
		String s = name;
		s += "#Date: " + Format.Date(this.datetime[p]);
		if (chart.getState().getIntraDay()) {
			s += "#Time: " + Format.Time(this.datetime[p]);
		}
		// The tooltip lists raw prices from the data arrays even in comparing mode, and volume
		// rounded to a whole number.
		s += "#Open: " + Format.Value(this.open[p]);
		s += "#High: " + Format.Value(this.high[p]);
		s += "#Low: " + Format.Value(this.low[p]);
		s += "#Close: " + Format.Value(this.close[p]);
		s += "#Volume: " + Format.Integer(this.volume[p]);
		return s;
	}

	@Override
	public boolean edit(Editor editor) {
		// Only the up and down bar colors are editable; the line color lc keeps its default.
		Object values[] = new Object[] { this.uc, this.dc };
		if (editor.edit(name, cs, labels, values)) {
			uc = (Color) values[0];
			dc = (Color) values[1];
			return true;
		}
		return false;
	}

}
