/*
 * Single-series mass index from Indicators.mass over a configurable period, default 25, with the
 * period in its label.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

// Mass Index
public class MassIndex extends Indicator {

	private String iname = "MassIndex";
	private int period = 25;

	private static String cs = "PLC";
	private static String labels[] = new String[] { "Periods:", "Style:", "Color:" };

	public MassIndex(Chart chart) {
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
		float v[] = Indicators.mass(chart, period);
		// The result may start later than the first bar; the offset passed to shift is the number
		// of bars it lacks.
		datetime[0] = Indicators.shift(dt, dt.length - v.length);
		dvalues[0] = v;
		values[0] = v;
		name = String.format("%s(%d)", iname, period);
		names[0] = name;
	}

	@Override
	public boolean edit(Editor editor) {
		// Slots match labels: period, style, color. Style and color take effect at once; a changed
		// period reruns compute and then computePoints, so the new times get fresh positions.
		Object values[] = new Object[] { new Integer(period), new Integer(style[0]), colors[0] };
		if (editor.edit(iname, cs, labels, values)) {
			style[0] = ((Integer) values[1]).intValue();
			colors[0] = (Color) values[2];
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
