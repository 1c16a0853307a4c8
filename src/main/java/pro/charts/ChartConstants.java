/*
 * Axis sizes derived from ChartFonts cell metrics, plus indicator panel heights read from
 * configuration, with defaults of 80 and 40.
 */
package pro.charts;

import pro.config.ConfigurationManager;

public class ChartConstants {

	/**
	 * Room for ten digit widths; the x axis fits two text lines plus 2px.
	 */
	public final static int YAxisWidth=ChartFonts.boxWidth*10;
	public final static int XAxisHeight=2*ChartFonts.boxHeight+2;
	public static int singleViewModepanelHeight=ConfigurationManager.getIntValue("mainframe.viewpanel.dndview.singlepane.chart.indicatorplot.height", 80);
	public static int multiViewModepanelHeight=ConfigurationManager.getIntValue("mainframe.viewpanel.dndview.multipane.chart.indicatorplot.height", 40);
}
