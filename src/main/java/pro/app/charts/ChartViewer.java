package pro.app.charts;

import java.awt.Frame;

import pro.app.charts.animation.AnimatableComponent;
import pro.app.charts.ui.ChartControl;
import pro.charts.Chart;

public class ChartViewer extends AnimatableComponent implements DataNotifier {
	private static final long serialVersionUID = 1L;
	
	protected ChartView cv;
	protected Frame frame;
	protected Symbol sym;
	protected boolean intraDay;
	
	/**
	 * Shows the busy animation until the matching dataReady arrives. Periods under 86400 seconds
	 * load intraday data.
	 */
	public void loadData(Symbol sym, int period) {
		animate(true);
		this.sym = sym;
		this.intraDay = period < 86400 ? true : false;
		sym.load(intraDay, this);		
	}
	
	@Override
	public void dataReady(Symbol sym, boolean intraDay) {		
		// Called from the loader thread. Drops results for a replaced symbol or for the other data
		// kind.
		if(this.sym != sym || this.intraDay != intraDay) return;		
		animate(false);
		frame.setTitle(sym.getDisplayName());
		cv.dataReady(sym);
	}
	
	public Symbol getSymbol() {
		return sym;
	}
	
	public Chart getChart() {
		return cv.getChart();
	}
	
	public ChartControl getChartView() {
		return cv;
	}
	
}
