/*
 * Plots one line from Indicators.volatility with two parameters, the averaging period and the
 * rate-of-change span, both 10 by default. compute aligns the date-times to the series. edit
 * applies style and colour at once and recomputes when either parameter changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Chaikin's Volatility: the rate of change over roc bars, in percent, of the exponential average
 * of the high-low range over period bars.
 */
public class ChaikinVolatility extends Indicator {

	private String iname = "Volatility (Chaikin's)";
	private int period = 10;
	private int roc = 10;

	private static String cs = "PPLC";
	private static String labels[] = new String[] { "Periods:", "ROC Periods:", "Style:", "Color:" };

	public ChaikinVolatility(Chart chart) {
		super(chart);
		this.name = iname;
		this.names = new String[] { "" };
		this.datetime = new int[][] { new int[0] };
		this.points = new int[][] { new int[0] };
		this.values = new float[][] { new float[0] };
		this.dvalues = new float[][] { new float[0] };
		this.style = new int[1];
		this.colors = new Color[] { Color.red };
		this.hr = new float[] { 0 };
	}

	@Override
	public void compute() {
		ChartData d = chart.getData();
		int dt[] = d.getDateTime();
		float v[] = Indicators.volatility(chart, period, roc);
		datetime[0] = Indicators.shift(dt, dt.length - v.length);
		dvalues[0] = v;
		values[0] = v;
		// The default name is Volatility (Chaikin's)(10,10).
		name = String.format("%s(%d,%d)", iname, period, roc);
		names[0] = name;
	}

	@Override
	public boolean edit(Editor editor) {
		// Order: period, ROC span, style, colour, matching labels and cs.
		Object values[] = new Object[] { new Integer(period), new Integer(roc), new Integer(style[0]), colors[0] };
		if (editor.edit(iname, cs, labels, values)) {
			style[0] = ((Integer) values[2]).intValue();
			colors[0] = (Color) values[3];
			int p = ((Integer) values[0]).intValue();
			int r = ((Integer) values[1]).intValue();
			// A change to either count alone is enough to refill the series and its points, for
			// example roc going from 10 to 12 while period stays the same.
			if (period != p || roc != r) {
				period = p;
				roc = r;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			return true;
		}
		return false;
	}

}
