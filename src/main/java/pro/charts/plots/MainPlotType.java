package pro.charts.plots;

/**
 * Kinds of main plot; SPOT_PX is the only one defined.
 */
public enum MainPlotType {

	/**
	 * {@link MainPlot} constructed using the "spot" price values.
	 */
	SPOT_PX,

}
