package pro.app.charts;

import images.Images;

import java.awt.Frame;

import pro.app.charts.animation.AnimatableComponent;
import pro.app.charts.ui.ChartControl;
import pro.app.views.ViewMode;
import pro.charts.Chart;

public class ChartViewer extends AnimatableComponent implements DataNotifier {
	private static final long serialVersionUID = 1L;
	
	protected ChartView cv;
	protected Frame frame;
	protected Symbol sym;
	protected boolean intraDay;

	/** A viewer of one of several panes (the workspace views); frame gets the symbol as title. */
	public ChartViewer(Frame frame) {
		this(frame, ViewMode.MULTI_PANE);
	}

	public ChartViewer(Frame frame, ViewMode viewMode) {
		frame.setIconImage(Images.LoadImage("icon.png"));
		this.frame = frame;
		this.cv = new ChartView(this, viewMode);
		setAnimatableComponent(cv);
	}

	/** Shows sym daily (its tool bar's first period). */
	public void changeSymbol(Symbol sym) {
		cv.changeSymbol(sym);
	}

	/** Shows sym at a period (seconds), price style and scale. */
	public void changeSymbol(Symbol sym, int period, int style, boolean logScale) {
		cv.changeSymbol(sym, period, style, logScale);
	}
	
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

	/** Releases the shown symbol's live updates (the window or view is going). */
	public void dispose() {
		Symbol s = cv.getCurrentSymbol();
		if (s != null)
			s.dispose();
	}
	
}
