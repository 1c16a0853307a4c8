/*
 * The chart panel behind one ChartViewer: two tool bars, the Chart and a zoom scroll bar, each
 * tool calling back through the ChartControl methods. Data goes out through cv.loadData when the
 * symbol changes or the period crosses between intraday and daily. It comes back through
 * dataReady, which aggregates the symbol's bars to the selected period, hands them to the chart
 * and calls drawChart. drawChart rebuilds the time scale and points, and drawRange redraws the
 * zoomed slice. Overlays, indicators and compare lines go through an Editor dialog and are added
 * only when it returns true.
 */
package pro.app.charts;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import pro.app.charts.symbols.SymbolChange;
import pro.app.charts.ui.ChartControl;
import pro.app.charts.ui.ToolComboBox;
import pro.app.charts.ui.ToolPeriods;
import pro.app.charts.ui.ToolPriceStyles;
import pro.app.charts.ui.ToolScales;
import pro.app.charts.ui.ZoomControl;
import pro.app.ui.ToolSeparator;
import pro.app.views.ViewMode;
import pro.charts.Chart;
import pro.charts.ChartData;
import pro.charts.ChartPeriods;
import pro.charts.Editor;
import pro.charts.Indicators;
import pro.charts.Overlays;
import pro.charts.PriceStyles;
import pro.charts.TimeScale;
import pro.charts.plots.CompareLine;
import pro.charts.plots.Indicator;
import pro.charts.plots.Plot;

public class ChartView extends JPanel implements ChartControl, IChartView {
	private static final long serialVersionUID = 1L;

	protected ToolPeriods periods;
	protected ZoomControl zb;
	protected Chart chart;
	/**
	 * The symbol shown. It is null until the first changeSymbol, and dataReady ignores any other
	 * symbol.
	 */
	protected Symbol sym;
	/**
	 * The owning viewer: loads are started through it, and it calls dataReady back on the event
	 * thread.
	 */
	protected ChartViewer cv;
	protected SymbolChange syms;
	protected ToolPriceStyles priceStyle;
	protected ToolScales log;
	protected JToolBar tb = new JToolBar();
	protected JToolBar tbc = new JToolBar();

	/**
	 * A data tool bar (symbol, periods, compare) above a chart tool bar (plots, indicators, price
	 * styles, scale, zoom), the chart in the middle and the zoom scroll bar at the bottom.
	 */
	public ChartView(ChartViewer cv, ViewMode viewMode) {
		super(new BorderLayout());
		// The chart comes first: the indicator menu reads its view mode.
		chart = new Chart(viewMode, null);
		this.cv = cv;

		JPanel panel = new JPanel(new BorderLayout());
		add(panel, BorderLayout.NORTH);
		tb.setFloatable(false);
		tb.setPreferredSize(new Dimension(1, 25));
		panel.add(tb, BorderLayout.NORTH);
		tbc.setFloatable(false);
		tbc.setPreferredSize(new Dimension(1, 25));
		panel.add(tbc, BorderLayout.SOUTH);

		syms = new SymbolChange(this);
		tb.add(syms);
		periods = new ToolPeriods(this, ChartPeriods.getPeriods());
		tb.add(periods);
		JButton compare = new JButton("Add Compare");
		compare.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { addComparePlot(); } });
		tb.add(compare);

		tbc.add(new ChartPlots(this));
		tbc.add(new ChartIndicators(this));
		tbc.add(new ToolSeparator());
		// The list index is the style code.
		String[] styles = new String[PriceStyles.LINE + 1];
		for (int i = 0; i < styles.length; i++)
			styles[i] = PriceStyles.getPriceStyleName(i);
		priceStyle = new ToolPriceStyles(this, styles);
		tbc.add(priceStyle);
		log = new ToolScales(this);
		tbc.add(log);
		tbc.add(new ToolSeparator());
		zb = new ZoomControl(this);
		zb.add2ToolBar(tbc);
		add(zb.getScrollBar(), BorderLayout.SOUTH);
		zb.reset();

		add(chart, BorderLayout.CENTER);
		// The editor's symbol field (compare lines) copies this selector.
		chart.getState().setSymbol(new SymbolChange());
	}
	
	@Override
	public void changeSymbol(Symbol sym) {
		// Disposing the previous symbol unhooks it from live trade or index updates before the new
		// one loads.
		if(this.sym != null) {
			this.sym.dispose();
		}
		this.sym = sym;
		syms.setSymbol(sym);
		periods.setOnlyHistory(sym.isOnlyEOD());
		loadData(sym);
	}
	
	/**
	 * Shows sym at a period (seconds; the list's first when it has no such period), price style
	 * and scale, as a saved state gives them; the tools show them without firing.
	 */
	public void changeSymbol(Symbol sym, int period, int style, boolean logScale) {
		if(this.sym != null) {
			this.sym.dispose();
		}
		this.sym = sym;
		syms.setSymbol(sym);
		periods.setOnlyHistory(sym.isOnlyEOD());
		// Every matching index is selected in turn, so the last list entry with this period wins.
		for (int i = 0; i < periods.getItemCount(); i++)
			if (ChartPeriods.getPeriod(i) == period)
				select(periods, i);
		select(priceStyle, style);
		select(log, logScale ? 1 : 0);
		// The tools were set without firing, so the chart's style and scale are set here directly
		// instead of through the changePriceStyle and setLogScale callbacks.
		chart.getState().setPriceStyle(style);
		chart.setLogScale(logScale);
		loadData(sym);
	}

	/**
	 * Removing the tool's own item listener around the change keeps the selection from calling
	 * back into ChartControl. This relies on the tool being its own listener.
	 */
	private static void select(ToolComboBox tool, int i) {
		tool.removeItemListener(tool);
		tool.setSelectedIndex(i);
		tool.addItemListener(tool);
	}

	@Override
	public void changePeriod(int period) {
		// Periods are in seconds, and anything under 86400 is intraday. Crossing between intraday
		// and daily reloads the symbol and every compare line; a change within one kind only
		// re-aggregates through dataReady. E.g. 300 to 900 re-aggregates, while 900 to 86400
		// reloads.
		int p = chart.getState().getPeriods();
		boolean pintra = p < 86400;
		boolean nintra = period < 86400;
		if(pintra != nintra) {
			loadData(sym);
			loadCompareData(nintra);
		} else {
			dataReady(sym);
		}
	}
	
	private void loadData(Symbol sym) {
		cv.loadData(sym, periods.getPeriod());
	}
	
	private void loadCompareData(boolean intra) {
		// The array copy is looped over. Each CompareLine's symbol holds the LoadCompareSeries
		// that addComparePlot set as its notifier, and the cast depends on that.
		Plot [] plots = chart.getComparePlots().toArray(new Plot[0]);
		for(int i=0; i<plots.length; i++) {
			if(plots[i] instanceof CompareLine) {
				CompareLine cmp = (CompareLine) plots[i];
				Symbol s = (Symbol) cmp.getSymbol();
				LoadCompareSeries loader = (LoadCompareSeries)s.getNotifier();
				loader.loadData(s, intra);
			}
		}
	}
	
	@Override
	public void changePriceStyle(int style) {
		chart.changePriceStyle(style);		
	}

	@Override
	public void setLogScale(boolean value) {
		chart.setLogScale(value);
	}

	public void dataReady(Symbol sym) {
		if(this.sym != sym) return;
		// The selected period n is stored in the state before the data is aggregated to n-second
		// bars and the zoom control is told about n.
		int n = periods.getPeriod();
		chart.getState().setPeriods(n);
		ChartData d = sym.getData();
		d.Aggregate(n);
		chart.setData(d);
		zb.change(n);	
		drawChart();
	}
	
	@Override
	public void drawChart() {		
		// The order matters. The scale is computed from the chart, built for the stored period and
		// saved in the state before points are computed against it. The zoom range is taken from
		// the finished scale before drawing.
		TimeScale ts = new TimeScale();		
		chart.computeTimeScale(ts);
		ts.mk(chart.getState().getPeriods());
		chart.getState().setTimeScale(ts);
		chart.computePoints(ts);
		zb.computeRange(ts.getScale());
		drawRange();
	}
		
	@Override
	public void drawRange() {
		chart.redraw(zb.getStart(), zb.getEnd());
	}

	@Override
	public void addOverlayPlot(int id) {		
		// The plot is computed and placed on the current time scale only when the editor returns
		// true; otherwise it is dropped.
		Frame frame = (Frame) SwingUtilities.getRoot(this);
		Plot p = Overlays.mk(chart, id);
		Editor edit = new Editor(frame, chart);
		if(p.edit(edit)) {
			p.compute();
			p.computePoints(chart.getState().getTimeScale());
			chart.addOverlay(p);
		}
	}
	
	@Override
	public void addIndicator(int id) {
		// An id for which Indicators.mk returns null is ignored without opening an editor.
		Plot p = Indicators.mk(chart, id);
		if (p == null) {
			return;
		}
		Frame frame = (Frame) SwingUtilities.getRoot(this);
		Editor edit = new Editor(frame, chart);
		if(p.edit(edit)) {
			p.compute();
			p.computePoints(chart.getState().getTimeScale());
			chart.addIndicator(p);
		}
	}
	
	@Override
	public void addComparePlot() {
		// edit2 lets the user choose the compare symbol. The loader becomes that symbol's
		// notifier, which loadCompareData needs later. The line is added before its data arrives,
		// loading intraday or daily to match the current period.
		Frame frame = (Frame) SwingUtilities.getRoot(this);
		CompareLine p = new CompareLine(chart);
		Editor edit = new Editor(frame, chart);
		if(p.edit2(edit)) {
			Symbol sym = (Symbol) p.getSymbol();
			LoadCompareSeries loader = new LoadCompareSeries(this, p);
			sym.setNotifier(loader);
			chart.addOverlay(p);
			loader.loadData(sym, periods.getPeriod() < 86400);
		}
	}
	
	@Override
	public ViewMode getViewMode() {
		return chart.getViewMode();
	}
	
	@Override
	public Collection<Plot> getOverlayPlots(){
		return null;
	}

	@Override
	public Collection<Indicator> getIndicators(){
		return null;
	}

	@Override
	public Collection<CompareLine> getComparePlots() {
		return null;
	}

	@Override
	public void addComparePlot(CompareLine compareLine){
		
	}

	@Override
	public Symbol getCurrentSymbol(){
		return sym;
	}

	public Chart getChart() {
		return chart;
	}
}
