/*
 * Single-series market facilitation index computed in place from high, low and volume, with one
 * value per bar. It has no adjustable parameter, so the name never changes.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

// Market Facilitation Index
public class MarketFacilitationIndex extends Indicator {

	private String iname = "Market Facilitation Index";

	private static String cs = "LC";
	private static String labels[] = new String[] { "Style:", "Color:" };

	public MarketFacilitationIndex(Chart chart) {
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
		// Each bar's range over its volume (0 without volume); no parameters, so an edit has nothing
		// to recompute.
		float h[] = d.getHigh(), l[] = d.getLow(), vol[] = d.getVolume();
		float v[] = new float[dt.length];
		// Example: high 12, low 10 and volume 4 give 0.5. Volume, high and low are read at each
		// time index, so they must be at least as long as the time list.
		for (int i = 0; i < v.length; i++)
			v[i] = vol[i] != 0 ? (h[i] - l[i]) / vol[i] : 0;
		// v holds exactly one value per bar, so the shift offset is always zero.
		datetime[0] = Indicators.shift(dt, dt.length - v.length);
		dvalues[0] = v;
		values[0] = v;
		name = String.format("%s", iname);
		names[0] = name;
	}

	@Override
	public boolean edit(Editor editor) {
		// Only style and color are offered, in label order; accepting the dialog never recomputes
		// values or points.
		Object values[] = new Object[] { new Integer(style[0]), colors[0] };
		if (editor.edit(iname, cs, labels, values)) {
			style[0] = ((Integer) values[0]).intValue();
			colors[0] = (Color) values[1];
			return true;
		}
		return false;
	}
}
