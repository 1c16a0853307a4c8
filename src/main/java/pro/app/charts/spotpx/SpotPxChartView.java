/*
 * Builds the spot-price chart window: two toolbars above the chart (data tools, then chart tools)
 * and a zoom scrollbar below it. Choosing a symbol disposes the old one, clears the plots and asks
 * the viewer to load daily data. When the viewer reports back, dataReady aggregates the data to
 * the selected period and drawChart builds the time scale, plot points and zoom range before
 * redrawing. Compare lines are added through an editor dialog and each gets its own
 * LoadCompareSeries notifier. Adding one disables the carry button until the next symbol change,
 * and the comparison-type combo rebuilds every compare line in the new mode.
 */
package pro.app.charts.spotpx;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import pro.app.charts.ChartIndicators;
import pro.app.charts.ChartPlots;
import pro.app.charts.LoadCompareSeries;
import pro.app.charts.Symbol;
import pro.app.charts.symbols.SpotPxSymbolSelectionPanel;
import pro.app.charts.symbols.SymbolChange;
import pro.app.charts.ui.ChartControl;
import pro.app.charts.ui.ToolPeriods;
import pro.app.charts.ui.ToolPriceStyles;
import pro.app.charts.ui.ToolScales;
import pro.app.charts.ui.ZoomControl;
import pro.app.ui.ToolSeparator;
import pro.app.views.ViewMode;
import pro.charts.ChartData;
import pro.charts.ChartPeriods;
import pro.charts.Editor;
import pro.charts.Indicators;
import pro.charts.Overlays;
import pro.charts.PriceStyles;
import pro.charts.SpotPxCompareEditor;
import pro.charts.TimeScale;
import pro.charts.plots.CompareLine;
import pro.charts.plots.Indicator;
import pro.charts.plots.Plot;

public class SpotPxChartView extends JPanel implements ChartControl {
	private static final long serialVersionUID = 1L;

	private JToolBar tb = new JToolBar();
	private JToolBar tbc = new JToolBar();

	private ToolPeriods periods;
	private ToolPriceStyles priceStyle;
	private ToolScales log;

	private ZoomControl zb;

	private SpotPxChart chart;

	/**
	 * The symbol whose data is shown; results arriving for any other symbol are ignored in
	 * dataReady.
	 */
	private Symbol sym;

	private SpotPxChartViewer cv;

	private SymbolChange syms;

	private final SpotPxSymbolSelectionPanel selectionPanel = new SpotPxSymbolSelectionPanel();
	
	private final JButton addCompareButton = new JButton("Add Compare");
	private final JComboBox comparisonTypeCombo = new JComboBox<>(CompareLine.ComparisonType.values());
	
	private SpotPxCarryButton spotPxCarryButton; 

	public SpotPxChartView(SpotPxChartViewer cv, ViewMode viewMode) {
		super(new BorderLayout());

		chart = new SpotPxChart(viewMode);
		this.cv = cv;

		addToolBars();
		addChart();

		chart.getState().setSymbol(new SymbolChange());
	}

	private void addToolBars() {
		JPanel panel = new JPanel(new BorderLayout());
		this.add(panel, BorderLayout.NORTH);

		tb.setFloatable(false);
		// BorderLayout stretches the width, so only the 25-pixel height takes effect.
		tb.setPreferredSize(new Dimension(1, 25));
		panel.add(tb, BorderLayout.NORTH);

		tbc.setFloatable(false);
		tbc.setPreferredSize(new Dimension(1, 25));
		panel.add(tbc, BorderLayout.SOUTH);

		addDataTools();
		addChartTools();
	}

	private void addDataTools() {
		syms = new SymbolChange(this);
		syms.setSymbolSelectionPanel(selectionPanel);
		tb.add(syms);

		// Only the daily period is offered, matching the daily loads requested in loadData.
		String[] periodNames = new String[] { ChartPeriods.getPeriodName(86400) };
		periods = new ToolPeriods(this, periodNames);
		tb.add(periods);
		
		addCompareButton.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { addComparePlot(); } });
		tb.add(this.addCompareButton);
		
		this.comparisonTypeCombo.setToolTipText("Comparison mode for spot prices");
		this.comparisonTypeCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				JComboBox cb = (JComboBox) event.getSource();
				CompareLine.ComparisonType selectedComparisonType = (CompareLine.ComparisonType)cb.getSelectedItem();
				
				Collection<CompareLine> compareLines = getComparePlots();
				// Switching mode with no compare lines does nothing; otherwise each line is
				// removed and replaced by a copy in the selected mode, which gets a new notifier
				// and reloads its data.
				if(compareLines == null || compareLines.size() == 0) return;
				
				for(CompareLine compareLine : compareLines) {
					CompareLine compareLineToAdd = compareLine.copy(selectedComparisonType);
					chart.getMainChartPanel().removePlot(compareLine);
					_addComparePlot(compareLineToAdd);
				}
			}
		});
		tb.add(this.comparisonTypeCombo);
		
		spotPxCarryButton = new SpotPxCarryButton(this);
		tb.add(spotPxCarryButton);
	}

	private void addChartTools() {
		tbc.add(new ChartPlots(this));
		tbc.add(new ChartIndicators(this));
		tbc.add(new ToolSeparator());

		String[] priceStyleNames = new String[] { PriceStyles.getPriceStyleName(PriceStyles.LINE) };
		priceStyle = new ToolPriceStyles(this, priceStyleNames);
		tbc.add(priceStyle);

		log = new ToolScales(this);
		tbc.add(log);
		tbc.add(new ToolSeparator());

		zb = new ZoomControl(this);
		zb.add2ToolBar(tbc);
		this.add(zb.getScrollBar(), BorderLayout.SOUTH);

		zb.reset();
	}

	private void addChart() {
		this.add(chart, BorderLayout.CENTER);
	}

	@Override
	public void changeSymbol(Symbol sym) {
		// Null on the first change, so nothing is disposed then.
		if(this.sym != null) {
			this.sym.dispose();
		}
		
		chart.removeAllPlots();

		this.sym = sym;
		this.spotPxCarryButton.setEnabled(true);
		
		// Diff symbols take no compare lines, so both compare controls are disabled for them and
		// re-enabled for any other symbol.
		if(this.sym instanceof SpotPxContinuousDiffSymbol) {
			this.addCompareButton.setEnabled(false);
			this.comparisonTypeCombo.setEnabled(false);
		} else {
			this.addCompareButton.setEnabled(true);
			this.comparisonTypeCombo.setEnabled(true);
		}

		syms.setSymbol(sym);
		// Symbols that load only end-of-day data restrict the period tool to history.
		periods.setOnlyHistory(sym.isOnlyEOD());
		loadData(sym);
	}

	@Override
	public void changePeriod(int period) {
		// Compares the stored period with the requested one: 86400 to 3600 crosses the intraday
		// boundary (pintra false, nintra true) and reloads the main and compare data, while 86400
		// to 86400 only re-aggregates the loaded data through dataReady.
		int p = chart.getState().getPeriods();

		boolean pintra = p < 86400;
		boolean nintra = period < 86400;
		if (pintra != nintra) {
			loadData(sym);
			loadCompareData(nintra);
		} else {
			dataReady(sym);
		}
	}

	private void loadData(Symbol sym) {
		// Always requests daily data whatever the period; dataReady aggregates it afterwards.
		cv.loadData(sym, 86400);
	}
	
	private void loadCompareData(boolean intra) {
		Plot[] plots = chart.getComparePlots().toArray(new Plot[0]);
		for (int i = 0; i < plots.length; i++) {
			if (plots[i] instanceof CompareLine) {
				CompareLine cmp = (CompareLine) plots[i];

				Symbol s = (Symbol)cmp.getSymbol();
				// The cast relies on _addComparePlot having set a LoadCompareSeries as each
				// compare symbol's notifier.
				LoadCompareSeries loader = (LoadCompareSeries) s.getNotifier();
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
		// A load that finishes for a symbol no longer shown is dropped.
		if (this.sym != sym)
			return;

		// The period comes from the period tool, not the chart state, and is written back to the
		// state before aggregating.
		int n = periods.getPeriod();
		chart.getState().setPeriods(n);

		ChartData d = sym.getData();
		d.Aggregate(n);
		chart.setData(d);

		// The zoom control learns the new period before drawChart computes its range.
		zb.change(n);
		drawChart();
	}

	@Override
	public void drawChart() {
		// Order matters: the scale is built from the chart data, sized by the period and stored in
		// state before points are computed, because overlays and indicators later compute their
		// points against this stored scale.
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
		// Redraws only the slice between the zoom control's start and end.
		chart.redraw(zb.getStart(), zb.getEnd());
	}

	@Override
	public void addOverlayPlot(int id) {
		Frame frame = (Frame) SwingUtilities.getRoot(this);
		Plot p = Overlays.mk(chart, id);

		Editor edit = new Editor(frame, chart);
		// The plot is computed and added only if the user confirms the editor, using the scale
		// stored by drawChart.
		if (p.edit(edit)) {
			p.compute();
			p.computePoints(chart.getState().getTimeScale());
			chart.addOverlay(p);
		}
	}

	@Override
	public void addIndicator(int id) {
		Plot p = Indicators.mk(chart, id);
		// Indicators.mk can return null for an id, and then nothing is shown.
		if (p == null)
			return;

		Frame frame = (Frame) SwingUtilities.getRoot(this);
		Editor edit = new Editor(frame, chart);
		if (p.edit(edit)) {
			p.compute();
			p.computePoints(chart.getState().getTimeScale());
			chart.addIndicator(p);
		}
	}

	@Override
	public void addComparePlot() {
		// New compare lines take the mode currently selected in the combo.
		CompareLine.ComparisonType selectedComparisonType = (CompareLine.ComparisonType)this.comparisonTypeCombo.getSelectedItem();
		CompareLine p = new CompareLine(chart, selectedComparisonType);

		addComparePlot(p);
	}

	@Override
	public ViewMode getViewMode() {
		return chart.getViewMode();
	}

	@Override
	public Collection<Plot> getOverlayPlots() {
		// Wraps the chart's overlay array as a fixed-size list.
		return Arrays.asList(chart.getOverlayPlots());
	}

	@Override
	public Collection<Indicator> getIndicators() {
		return chart.getIndicatorPlots();
	}

	@Override
	public Collection<CompareLine> getComparePlots() {
		return chart.getComparePlots();
	}
	
	@Override
	public void addComparePlot(CompareLine compareLine) {
		Frame frame = (Frame) SwingUtilities.getRoot(this);

		SpotPxCompareEditor edit = new SpotPxCompareEditor(frame, chart);
		// Captured so that a cancelled edit leaves the carry button's enabled state as it was.
		boolean isSpotPxCarryBtnEnabled = spotPxCarryButton.isEnabled();
		if (compareLine.editSpotPxCompareLine(sym, edit)) {
			_addComparePlot(compareLine);
		} else {
			spotPxCarryButton.setEnabled(isSpotPxCarryBtnEnabled);
		}
	}
	
	private void _addComparePlot(CompareLine compareLine) {
		Symbol sym = (Symbol)compareLine.getSymbol();
		
		// The notifier is registered before loading so the finished load reaches this line; false
		// requests non-intraday data.
		LoadCompareSeries loader = new LoadCompareSeries(this, compareLine);
		sym.setNotifier(loader);
		chart.addOverlay(compareLine);
		loader.loadData(sym, false);

		// Once a compare line exists, carry choices stay locked until changeSymbol enables the
		// button again.
		spotPxCarryButton.setEnabled(false);
	}

	@Override
	public Symbol getCurrentSymbol() {
		return this.sym;
	}

}
