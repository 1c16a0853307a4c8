package pro.charts.plots;

import pro.charts.Chart;
import pro.charts.ChartCanvas;

/**
 * An overlay of two lines, series 0 above and series 1 below, with the area between them filled
 * faintly in the first colour.
 */
public abstract class Band extends Overlay {

	public Band(Chart chart) {
		super(chart);
	}

	@Override
	public void draw(ChartCanvas canvas) {
		canvas.DrawBand(points[0], values[0], values[1], colors[0]);
		super.draw(canvas);
	}
}
