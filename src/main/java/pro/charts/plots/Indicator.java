/*
 * Base for indicator plots that hold one or more parallel series, each with its own times, values,
 * x points, style and color under the same series index. Subclasses fill datetime, values and
 * dvalues in compute. computePoints then maps each series' times through the TimeScale,
 * computeMinMax scans values over a visible range, draw renders guide rules and line series, and
 * getToolTip reports a hit using dvalues.
 */
package pro.charts.plots;

import java.awt.Color;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.charts.Chart;
import pro.charts.ChartCanvas;
import pro.charts.Indicators;
import pro.charts.TimeScale;

// Implementation of some functionality of Indicators
public abstract class Indicator extends Plot {

	private static final Logger logger = LoggerFactory.getLogger(Indicator.class);

	protected String names[] = new String[0];
	protected int datetime[][] = new int[0][];
	protected float values[][] = new float[0][];
	/**
	 * Values shown in the tooltip, while values feeds scaling and drawing.
	 */
	protected float dvalues[][] = new float[0][];
	protected int points[][] = new int[0][];
	protected Color colors[] = new Color[0];
	protected int style[] = new int[0];
	/**
	 * Levels at which horizontal guide rules are drawn before the series.
	 */
	protected float hr[] = new float[0];

	public Indicator(Chart chart) {
		super(chart);
	}

	@Override
	public Color getLegendColor() {
		if (colors.length > 0) {
			return colors[0];
		}
		return legendColor;
	}

	@Override
	public abstract void compute();

	@Override
	public void computeTimeScale(TimeScale ts) {
	}

	@Override
	public void computePoints(TimeScale ts) {
		for (int i = 0; i < datetime.length; i++) {
			// Points are indexed by position on the time scale; computeMinMax reads each
			// non-negative entry as an index into that series' values.
			this.points[i] = ts.ComputePoints(this.datetime[i]);
		}
	}

	@Override
	public void computeMinMax(int start, int end) {
		// An empty range falls back to a 0..1 scale.
		if (start > end) {
			max = 1;
			min = 0;
			return;
		}
		// These sentinels are replaced by any real value; if no entry in the range is valid, they
		// remain as set.
		max = -1000000000;
		min = 1000000000;
		for (int i = 0; i < this.points.length; i++) {
			if (this.points[i].length < 1) {
				continue;
			}
			for (int k = start; k <= Math.min(this.points[i].length - 1, end); k++) {
				try {
					int j = this.points[i][k];
					if (j >= 0) {
						float v = this.values[i][j];
						if (max < v) {
							max = v;
						}
						if (min > v) {
							min = v;
						}
					}
				} catch (Exception e) {
					logger.error("Error computing min/max for indicator", e);
				}
			}
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void draw(ChartCanvas d) {
		for (int i = 0; i < hr.length; i++) {
			d.DrawRule(hr[i], chart.getState().getPlotGuidesColor());
		}
		for (int i = 0; i < datetime.length; i++) {
			d.DrawLineSeries(this.points[i], this.values[i], style[i], colors[i]);
		}
	}

	@Override
	public String getToolTip(ChartCanvas d, int x, int y) {
		int p = -1;
		int j = -1;
		// The first series with a hit wins; p then indexes that series' datetime and dvalues, and
		// the tooltip fields are joined with '#'.
		for (int i = 0; i < datetime.length; i++) {
			j = i;
			p = d.Hit(this.points[i], this.values[i], x, y);
			if (p >= 0) {
				break;
			}
		}
		if (p < 0) {
			return null;
		}
		String s = names[j];
		s += "#Date: " + Format.Date(this.datetime[j][p]);
		if (chart.getState().getIntraDay()) {
			s += "#Time: " + Format.Time(this.datetime[j][p]);
		}
		s += "#Value: " + Format.Value(this.dvalues[j][p]);
		return s;
	}

	public int getId() {
		return Indicators.getIndicatorId(this.name);
	}

}
