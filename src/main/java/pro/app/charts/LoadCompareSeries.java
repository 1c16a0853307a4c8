/*
 * Loads a symbol for a comparison line and, when the loader reports back, gives its data to the
 * CompareLine and redraws the chart. loadData records the symbol and mode it last requested, and
 * that request alone is applied.
 */
package pro.app.charts;

import javax.swing.SwingUtilities;

import pro.app.charts.ui.ChartControl;
import pro.charts.plots.CompareLine;

public class LoadCompareSeries implements DataNotifier {
	private Symbol sym;
	private boolean intraDay;
	private ChartControl cv;
	private CompareLine cmp;

	
	public LoadCompareSeries(ChartControl cv, CompareLine cmp) {
		this.cv = cv;
		this.cmp = cmp;
	}

	public void loadData(Symbol sym, boolean intra) {
		this.sym = sym;
		this.intraDay = intra;
		sym.load(intraDay, this);
	}

	
	@Override
	public void dataReady(final Symbol sym, final boolean intraDay) {
		// Called from the loader thread; the chart takes the data on the event thread.
		SwingUtilities.invokeLater(new Runnable() { @Override public void run() {
		// Drops results from an earlier request whose symbol or mode has since changed.
		if (LoadCompareSeries.this.sym != sym || LoadCompareSeries.this.intraDay != intraDay) return;
		cmp.setChartData(sym.getData());
		cv.drawChart();
		}});
	}
}
