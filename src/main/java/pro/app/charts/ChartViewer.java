package pro.app.charts;

import chartsui.IChartViewerUpdateListener;
import chartsui.IExcelExportBtnListener;

import images.Images;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import pro.app.charts.animation.AnimatableComponent;
import pro.app.charts.ui.ChartControl;
import pro.app.views.ViewMode;
import pro.charts.Chart;
import pro.symbols.Symbols;

public class ChartViewer extends AnimatableComponent implements DataNotifier {
	private static final long serialVersionUID = 1L;
	
	protected ChartView cv;
	protected Frame frame;
	protected Symbol sym;
	protected boolean intraDay;
	private final List<IChartViewerUpdateListener> listeners = new CopyOnWriteArrayList<IChartViewerUpdateListener>();
	private JButton xl;
	private boolean xlEnabled;
	private IExcelExportBtnListener xlListener;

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
		this.intraDay = period < 86400;
		sym.load(intraDay, this);		
	}
	
	@Override
	public void dataReady(final Symbol sym, final boolean intraDay) {		
		// Called from the loader thread; the chart takes the data on the event thread. Drops results
		// for a replaced symbol or for the other data kind.
		SwingUtilities.invokeLater(new Runnable() { @Override public void run() {
		if(ChartViewer.this.sym != sym || ChartViewer.this.intraDay != intraDay) return;		
		animate(false);
		frame.setTitle(sym.getDisplayName());
		cv.dataReady(sym);
		for (IChartViewerUpdateListener l : listeners)
			l.chartViewUpdated();
		}});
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

	/** l is told each time the chart has taken new data. */
	public void addChartViewerUpdateListener(IChartViewerUpdateListener l) {
		listeners.add(l);
	}

	/** The first call puts the Excel button on the data tool bar; the button tells l. */
	public void setXlBtnClickListener(IExcelExportBtnListener l) {
		xlListener = l;
		if (xl == null) {
			xl = new JButton("Excel");
			xl.setToolTipText("Export the chart's bars to an Excel file");
			xl.setEnabled(xlEnabled);
			xl.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { xlListener.exportToXl(); } });
			cv.tb.add(xl);
		}
	}

	public void setXlsExportBtnState(boolean enabled) {
		xlEnabled = enabled;
		if (xl != null)
			xl.setEnabled(enabled);
	}

	/** The name of the period shown, e.g. "Daily" or "5 Min". */
	public String getSelectedPeriod() {
		return (String) cv.periods.getSelectedItem();
	}

	/** The next data shows unzoomed. */
	public void zoomReset() {
		cv.zb.reset();
	}

	/** Shows what other shows (its state string), with a symbol of its own. */
	public void copyStateFrom(ChartViewer other) {
		initializeFromStateString(other.getStateString());
	}

	/**
	 * The symbol, period (seconds), price style and scale shown, as
	 * kind;token;days or first leg;second leg;period;style;log (e.g. "Contract;1001300;0;0;300;0;0",
	 * "Rolling;1;5;0;86400;0;1"); "" with no symbol. It holds no comma, so the content panes file can
	 * join the views' states with commas.
	 */
	public String getStateString() {
		Symbol s = cv.getCurrentSymbol();
		String kind;
		int a = 0, b = 0;
		if (s instanceof Dhaanya) {
			kind = "Index";
		} else if (s instanceof Contract) {
			kind = "Contract";
		} else if (s instanceof Rolling) {
			kind = "Rolling";
			a = ((Rolling) s).getDays();
		} else if (s instanceof Standard) {
			kind = "Standard";
			a = ((Standard) s).getDays();
		} else if (s instanceof IntraSpread) {
			kind = "Spread";
			a = ((IntraSpread) s).getS1();
			b = ((IntraSpread) s).getS2();
		} else if (s instanceof Average) {
			kind = "Average";
		} else {
			return "";
		}
		return kind + ";" + s.getToken() + ";" + a + ";" + b + ";" + cv.periods.getPeriod() + ";"
				+ cv.priceStyle.getSelectedIndex() + ";" + cv.log.getSelectedIndex();
	}

	/**
	 * Shows the state getStateString gave and enables the Excel button; false (nothing shown) for "",
	 * a bad state or an expired contract.
	 */
	public boolean initializeFromStateString(String state) {
		try {
			String[] f = state.split(";");
			int token = Integer.parseInt(f[1]), a = Integer.parseInt(f[2]), b = Integer.parseInt(f[3]);
			Symbol s;
			switch (f[0]) {
			case "Index": s = Dhaanya.getSymbol(); break;
			case "Contract":
				if (Symbols.hasTokenExpired(token))
					return false;
				s = new Contract(token);
				break;
			case "Rolling": s = new Rolling(token, a); break;
			case "Standard": s = new Standard(token, a); break;
			case "Spread": s = new IntraSpread(token, a, b); break;
			case "Average": s = new Average(token); break;
			default: return false;
			}
			changeSymbol(s, Integer.parseInt(f[4]), Integer.parseInt(f[5]), "1".equals(f[6]));
			setXlsExportBtnState(true);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Releases the shown symbol's live updates (the window or view is going). */
	public void dispose() {
		Symbol s = cv.getCurrentSymbol();
		if (s != null)
			s.dispose();
	}
	
}
