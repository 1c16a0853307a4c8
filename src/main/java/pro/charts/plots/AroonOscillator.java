/*
 * Plots one line from Indicators.aroonosc over a period of bars. compute aligns the chart's
 * date-times to the series by the number of bars it is shorter. edit applies style and colour at
 * once and refills the series and its points only when the period changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Aroon Oscillator: Aroon Up minus Aroon Down.
 */
public class AroonOscillator extends Indicator {

	private String iname = "Aroon Oscillator";
	private int period = 25;

	private static String cs = "PLC";
	private static String labels[] = new String[] { "Periods:", "Style:", "Color:" };

	public AroonOscillator(Chart chart) {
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
		float v[] = Indicators.aroonosc(chart, period);
		datetime[0] = Indicators.shift(dt, dt.length - v.length);
		dvalues[0] = v;
		values[0] = v;
		// The default gives Aroon Oscillator(25).
		name = String.format("%s(%d)", iname, period);
		names[0] = name;
	}

	@Override
	public boolean edit(Editor editor) {
		// The array's order matches labels and cs, and the edited results are read back from this
		// same array once edit returns true.
		Object values[] = new Object[] { new Integer(period), new Integer(style[0]), colors[0] };
		if (editor.edit(iname, cs, labels, values)) {
			style[0] = ((Integer) values[1]).intValue();
			colors[0] = (Color) values[2];
			int p = ((Integer) values[0]).intValue();
			// An unchanged period skips compute, because style and colour do not alter the values.
			if (period != p) {
				period = p;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			return true;
		}
		return false;
	}

}
