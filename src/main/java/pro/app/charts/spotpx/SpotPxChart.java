/*
 * Chart fixed to the spot-price main plot with line style, a period of 86400 seconds (one day) and
 * intraday mode off.
 */
package pro.app.charts.spotpx;

import pro.app.views.ViewMode;
import pro.charts.Chart;
import pro.charts.PriceStyles;
import pro.charts.plots.MainPlotType;

public class SpotPxChart extends Chart {
	private static final long serialVersionUID = 5929559131720356627L;

	public SpotPxChart(ViewMode viewMode) {
		super(viewMode, MainPlotType.SPOT_PX);

		getState().setPriceStyle(PriceStyles.LINE);
		getState().setPeriods(86400);

		getState().setIntraDay(false);
	}

}
