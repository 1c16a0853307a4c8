/*
 * Plots two lines, Aroon Up and Aroon Down, each from its own Indicators call with the same
 * period. compute aligns the chart's date-times to each series separately, so the two lines may
 * start at different bars. edit sets the style and colour of both lines and recomputes only when
 * the period changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Aroon: two lines, Up from the bars since the highest high and Down from the bars since the
 * lowest low of the period, in percent.
 */
public class Aroon extends Indicator {

	private String iname = "Aroon";
	private int period = 25;

	private static String cs = "PLCLC";
	private static String labels[] = new String[] { "Periods:", "Up Style:", "Up Color:", "Down Style:", "Down Color:" };

	public Aroon(Chart chart) {
		super(chart);
		this.name = iname;
		this.names = new String[] { "", "" };
		this.datetime = new int[][] { new int[0], new int[0] };
		this.points = new int[][] { new int[0], new int[0] };
		this.values = new float[][] { new float[0], new float[0] };
		this.dvalues = new float[][] { new float[0], new float[0] };
		this.style = new int[2];
		this.colors = new Color[] { Color.red, Color.blue };
		this.hr = new float[] { 30, 70 };
	}

	@Override
	public void compute() {
		ChartData d = chart.getData();
		int dt[] = d.getDateTime();
		float up[] = Indicators.aroonup(chart, period);
		float down[] = Indicators.aroondown(chart, period);
		// The offset is how many bars the series is shorter than the data: for example, 100
		// date-times and 75 values give 25.
		datetime[0] = Indicators.shift(dt, dt.length - up.length);
		datetime[1] = Indicators.shift(dt, dt.length - down.length);
		dvalues[0] = up;
		values[0] = up;
		dvalues[1] = down;
		values[1] = down;
		name = String.format("%s(%d)", iname, period);
		// With the default period the names are Aroon(25) overall, and Aroon Up(25) and Aroon
		// Down(25) for the two lines.
		names[0] = String.format("%s Up(%d)", iname, period);
		names[1] = String.format("%s Down(%d)", iname, period);
	}

	@Override
	public boolean edit(Editor editor) {
		// Value order: the period, then the style and colour of Up, then the style and colour of
		// Down, matching labels and cs.
		Object values[] = new Object[] { new Integer(period), new Integer(style[0]), colors[0], new Integer(style[1]), colors[1] };
		if (editor.edit(iname, cs, labels, values)) {
			style[0] = ((Integer) values[1]).intValue();
			colors[0] = (Color) values[2];
			style[1] = ((Integer) values[3]).intValue();
			colors[1] = (Color) values[4];
			int p = ((Integer) values[0]).intValue();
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
