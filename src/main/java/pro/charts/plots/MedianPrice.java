/*
 * Single overlay series of median price from Indicators.mp, with a fixed name and no parameters.
 */
package pro.charts.plots;

import java.awt.Color;

import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.Editor;

// Median Price
public class MedianPrice extends Overlay {

	private static String cs = "LC";
	private static String labels[] = new String[] { "Style:", "Color:" };

	public MedianPrice(Chart chart) {
		super(chart);
		this.name = "Median Price";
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
		// The full time list is used without a shift, so the mp result is taken to hold one value
		// per bar.
		datetime[0] = dt;
		dvalues[0] = Indicators.mp(chart);
		names[0] = name;
	}

	@Override
	public boolean edit(Editor editor) {
		Object values[] = new Object[] { new Integer(style[0]), colors[0] };
		// Only style and color are editable, so no recompute follows an accepted dialog.
		if (editor.edit("Median Price", cs, labels, values)) {
			style[0] = ((Integer) values[0]).intValue();
			colors[0] = (Color) values[1];
			return true;
		}
		return false;
	}

}
