/*
 * Two series: the MACD line from Indicators.macd and a signal from Indicators.mov over a
 * configurable period, with a guide rule at zero. The signal method keeps its initial value
 * because the dialog has no method field. Both series share one edit dialog for style and color.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;
import pro.charts.MA;

// MACD (with signal)
public class MACD extends Indicator {

	private String iname = "MACD";
	private int speriod = 13;
	private int smethod = 1;

	private static String cs = "LCPLC";
	private static String labels[] = new String[] { "Style:", "Color:", "Sig. Periods:", "Sig. Style:", "Sig. Color:" };

	public MACD(Chart chart) {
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
		float v[] = Indicators.macd(chart);
		datetime[0] = Indicators.shift(dt, dt.length - v.length);
		dvalues[0] = v;
		values[0] = v;
		// The signal is computed from the MACD line and the chart volume. Its times get their own
		// offset because its length can differ from the MACD line.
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
		// Slots hold the MACD style and color, the signal period, and the signal style and color.
		// Only a new period triggers compute followed by computePoints.
		Object values[] = new Object[] { new Integer(style[0]), colors[0], new Integer(speriod), new Integer(style[1]), colors[1] };
		if (editor.edit(iname, cs, labels, values)) {
			style[0] = ((Integer) values[0]).intValue();
			colors[0] = (Color) values[1];
			style[1] = ((Integer) values[3]).intValue();
			colors[1] = (Color) values[4];
			int p = ((Integer) values[2]).intValue();
			if (speriod != p) {
				speriod = p;
				compute();
				computePoints(chart.getState().getTimeScale());
			}
			return true;
		}
		return false;
	}

}
