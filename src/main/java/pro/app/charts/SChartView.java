/*
 * Seasonal chart panel with combos for commodity, continuous mode, start month and percent or
 * absolute values. A commodity or mode change builds a new Rolling or Standard symbol, disposes
 * the old one and asks SChartViewer to load it. When data arrives it is aggregated to daily bars
 * and Seasonal splits it into one series per year starting at the chosen month. The month and
 * value combos only redraw or switch display mode without reloading. The noAction flag mutes item
 * events while the code itself sets combo selections.
 */
package pro.app.charts;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import pro.cchart.SChart;
import pro.charts.ChartData;
import pro.symbols.Symbols;

public class SChartView extends JPanel implements ItemListener, PopupMenuListener, IChartView {
	private	static final long serialVersionUID = 1;
	private SChartViewer cv;
	private Symbol sym;
	private SChart chart = new SChart();
	private JComboBox syms;
	private JComboBox mode;
	private JComboBox months;
	private JComboBox pp;

	private boolean noAction = false;

	private static final String[] MODES = { "Rolling", "Standard" };
	private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	private static final String[] VALUES = { "Percent", "Absolute" };

	/**
	 * The commodity, continuous mode, start month and percent/absolute combos above the seasonal
	 * chart.
	 */
	public SChartView(SChartViewer cv) {
		super(new BorderLayout());
		this.cv = cv;
		noAction = true;
		syms = new JComboBox(Symbols.getCommodities());
		mode = new JComboBox(MODES);
		months = new JComboBox(MONTHS);
		pp = new JComboBox(VALUES);
		JPanel tb = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		for (JComboBox c : new JComboBox[] { syms, mode, months, pp }) {
			c.addItemListener(this);
			tb.add(c);
		}
		// Selections made in the open drop-down are ignored, and the reload happens when the popup
		// closes, so moving through items does not reload each one.
		syms.addPopupMenuListener(this);
		add(tb, BorderLayout.NORTH);
		add(chart, BorderLayout.CENTER);
		noAction = false;
	}
	

	public void changeSymbol(Symbol sym) {
		if (this.sym != null) {
			this.sym.dispose();
		}
		this.sym = sym;
		// The combos show the symbol without firing a change.
		noAction = true;
		// The commodity shown is the one matching the symbol's asset token.
		syms.setSelectedItem(Symbols.getCommodityByToken(Symbols.getAsset(sym.getToken())));
		mode.setSelectedIndex(sym instanceof Standard ? 1 : 0);
		noAction = false;
		loadData(sym);
	}


	private void loadData(Symbol sym) {
		cv.loadData(sym);
	}

	public void dataReady(Symbol sym) {
		// Ignores results for a symbol that has since been replaced.
		if(this.sym != sym) return;
		ChartData d = sym.getData();
		// 86400 seconds is one day, so the series becomes daily bars before the seasonal split.
		d.Aggregate(86400);
		drawChart();
	}

	private void drawChart() {
		Seasonal s = new Seasonal(sym.getData());
		// The month index is zero-based, so Mar at index 2 gives start month 3.
		int start = months.getSelectedIndex() + 1;
		s.compute(start);
		chart.setSerii(s.getSerii(), start);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (noAction) return;
		Object src = e.getSource();
		if (src == syms) {
			if (e.getStateChange() != ItemEvent.SELECTED) return;
			if (syms.isPopupVisible()) return;
			fireSymbolChange();
		} else if (src == mode) {
			if (e.getStateChange() != ItemEvent.SELECTED) return;
			fireSymbolChange();
		} else if (src == months) {
			if (e.getStateChange() != ItemEvent.SELECTED) return;
			drawChart();
		} else if (src == pp) {
			if (e.getStateChange() != ItemEvent.SELECTED) return;
			chart.changeMode(pp.getSelectedIndex() == 0);
		}
		
	}


	private void fireSymbolChange() {
		int n = syms.getSelectedIndex();
		// With no commodity selected nothing is loaded.
		if (n < 0) return;
		int token = Symbols.getCommodities()[n].getToken();
		Symbol sym = null;
		if (mode.getSelectedIndex() == 1) {
			// Both modes are built with days set to 5.
			sym = new Standard(token, 5);
		} else {
			sym = new Rolling(token, 5);
		}
		this.changeSymbol(sym);
	}


	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
	}


	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// Fires even when the selection did not change, which reloads the current commodity.
		fireSymbolChange();
	}


	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}
}
