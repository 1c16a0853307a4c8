/*
 * Single overlay series holding the linear regression slope of a chosen price field over a
 * configurable period. The label carries the field name and the period. compute fills the datetime
 * and dvalues of series 0.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.Source;

public class LinearRegressionSlope extends Overlay {

	private String iname = "Linear Regression Slope";
	private int period = 14;
	private int source = 0;

	private static String cs = "PSLC";
	private static String labels[] = new String[] { "Periods:", "Price Field:", "Style:", "Color:" };

	public LinearRegressionSlope(Chart chart) {
		super(chart);
		this.name = iname;
		this.names = new String[] { "" };
		this.datetime = new int[][] { new int[0] };
		this.points = new int[][] { new int[0] };
		this.values = new float[][] { new float[0] };
		this.dvalues = new float[][] { new float[0] };
		this.style = new int[1];
		this.colors = new Color[] { Color.red };
	}

	@Override
	public void compute() {
		ChartData d = chart.getData();
		int dt[] = d.getDateTime();
		// The field is chosen by its index through Source.getSource. Because the slope needs a
		// full period of bars, its length can fall short of the bar count, and the shift offset
		// covers the difference.
		float v[] = Indicators.linearregslope(Source.getSource(chart, source), period);
		datetime[0] = Indicators.shift(dt, dt.length - v.length);
		dvalues[0] = v;
		name = String.format("%s(%s,%d)", iname, Source.getName(source), period);
		names[0] = name;
	}

	@Override
	public boolean edit(Editor editor) {
		// The editor fills period, price field, style and color in label order. Changing either
		// period or field reruns compute before computePoints, so the points match the fresh
		// times.
		Object values[] = new Object[] { new Integer(period), new Integer(source), new Integer(style[0]), colors[0] };
		if (editor.edit(iname, cs, labels, values)) {
			int p = ((Integer) values[0]).intValue();
			int s = ((Integer) values[1]).intValue();
			style[0] = ((Integer) values[2]).intValue();
			colors[0] = (Color) values[3];
			if (period != p || source != s) {
				period = p;
				source = s;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			return true;
		}
		return false;
	}
}
