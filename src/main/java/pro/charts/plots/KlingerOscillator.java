/*
 * Plots two series: the oscillator from Indicators.kvo, and a signal that Indicators.mov builds
 * from it and the volume with a configurable period and method. A guide rule is drawn at zero.
 * Each series keeps its own style and color, and one edit dialog sets all of them.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;

public class KlingerOscillator extends Indicator {

	private String iname = "Klinger Oscillator";
	private int speriod = 13;
	private int smethod = 1;

	private static String cs = "LCPMLC";
	private static String labels[] = new String[] { "Style:", "Color:", "Sig. Periods:", "Method:", "Sig. Style:", "Sig. Color:" };

	public KlingerOscillator(Chart chart) {
		super(chart);
		this.name = iname;
		this.names = new String[] { "", "" };
		this.datetime = new int[][] { new int[0], new int[0] };
		this.points = new int[][] { new int[0], new int[0] };
		this.values = new float[][] { new float[0], new float[0] };
		this.dvalues = new float[][] { new float[0], new float[0] };
		this.style = new int[] { 0, 1 };
		this.colors = new Color[] { Color.red, Color.red };
		this.hr = new float[] { 0 };
	}

	@Override
	public void compute() {
		ChartData d = chart.getData();
		float vol[] = chart.getData().getVolume();
		int dt[] = d.getDateTime();
		float v[] = Indicators.kvo(chart);
		datetime[0] = Indicators.shift(dt, dt.length - v.length);
		dvalues[0] = v;
		values[0] = v;
		// The signal can differ in length from the oscillator, so its times get their own offset
		// against the full bar list.
		float va[] = Indicators.mov(v, vol, speriod, smethod);
		datetime[1] = Indicators.shift(dt, dt.length - va.length);
		dvalues[1] = va;
		values[1] = va;
		name = iname;
		names[0] = name;
		names[1] = String.format("MOV(%d,%s)", speriod, MA.getMethodName(smethod));
	}

	@Override
	public boolean edit(Editor editor) {
		// Slots 0-1 hold the oscillator's style and color, 2-3 the signal period and method, and
		// 4-5 the signal's style and color; the editor rewrites them in place.
		Object values[] = new Object[] { new Integer(style[0]), colors[0], new Integer(speriod), new Integer(smethod), new Integer(style[1]),
				colors[1] };
		if (editor.edit(iname, cs, labels, values)) {
			style[0] = ((Integer) values[0]).intValue();
			colors[0] = (Color) values[1];
			style[1] = ((Integer) values[4]).intValue();
			colors[1] = (Color) values[5];
			int p = ((Integer) values[2]).intValue();
			int s = ((Integer) values[3]).intValue();
			// Only a change of period or method recomputes both series and remaps their points;
			// style and color changes need neither.
			if (speriod != p || smethod != s) {
				speriod = p;
				smethod = s;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			return true;
		}
		return false;
	}

}
