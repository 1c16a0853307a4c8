/*
 * Defines what the chart toolbar widgets call on a chart: ToolPeriods, ToolPriceStyles and
 * ToolScales pass a period, a style index or a log flag, and ZoomControl redraws through
 * drawRange.
 */
package pro.app.charts.ui;

import java.util.Collection;

import pro.app.charts.Symbol;
import pro.app.views.ViewMode;
import pro.charts.plots.CompareLine;
import pro.charts.plots.Indicator;
import pro.charts.plots.Plot;

public interface ChartControl {
	public void changePeriod(int period);
	public void changePriceStyle(int style);	
	public void setLogScale(boolean scale);	
	/**
	 * ZoomControl calls this after each change to its visible bar window.
	 */
	public void drawRange();

	public void addOverlayPlot(int id);
	public void addIndicator(int id);	
	public void changeSymbol(Symbol s);	
	public void addComparePlot();
	public void addComparePlot(CompareLine plot);

	public void drawChart();
	
	public ViewMode getViewMode();
	public Collection<Plot> getOverlayPlots();
	public Collection<Indicator> getIndicators();
	public Collection<CompareLine> getComparePlots();

	public Symbol getCurrentSymbol();
}
