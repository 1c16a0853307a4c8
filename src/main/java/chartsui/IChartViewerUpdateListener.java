package chartsui;

/** Told each time a chart viewer has shown new data (a new symbol, period or live update). */
public interface IChartViewerUpdateListener
{
	void chartViewUpdated();
}
