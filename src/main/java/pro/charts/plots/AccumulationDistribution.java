/*
 * Plots the Accumulation/Distribution series from Indicators.ad as a single line: compute pulls
 * the chart's date-times and the series, then pairs them by offsetting the times by the number of
 * bars the series is shorter. edit changes only the line's style and colour. The series has no
 * parameters, so no recompute follows an edit.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

/**
 * Accumulation/Distribution: the running sum of each bar's volume weighted by where the close
 * lies between the low and the high.
 */
public class AccumulationDistribution extends Indicator {

	private String iname = "Accumulation/Distribution";

	private static String cs = "LC";
	private static String labels[] = new String[] { "Style:", "Color:" };

	public AccumulationDistribution(Chart chart) {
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
		float v[] = Indicators.ad(chart);
		// The offset is the difference in length: for example, 100 date-times and 98 values give
		// shift an offset of 2.
		datetime[0] = Indicators.shift(dt, dt.length - v.length);
		dvalues[0] = v;
		values[0] = v;
		name = iname;
		names[0] = name;
	}

	@Override
	public boolean edit(Editor editor) {
		Object values[] = new Object[] { new Integer(style[0]), colors[0] };
		if (editor.edit(iname, cs, labels, values)) {
			style[0] = ((Integer) values[0]).intValue();
			colors[0] = (Color) values[1];
			return true;
		}
		return false;
	}

}
