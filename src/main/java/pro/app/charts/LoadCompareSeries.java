package pro.app.charts;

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
	public void dataReady(Symbol sym, boolean intraDay) {
		// Drops callbacks from a symbol or mode replaced by a later loadData call, so stale loads
		// never draw.
		if (this.sym != sym || this.intraDay != intraDay) return;
		cmp.setChartData(sym.getData());
		cv.drawChart();
	}
}
