/*
 * Lays out a quote table of every contract in the current TSymbol above a chart viewer in a
 * vertical split, inside the given AppPanel. init registers the table's refresh with
 * SymbolDataNotifier, so each data post re-sorts and repaints the rows. Selecting a row passes its
 * token to App.SymbolSelected. Chart switches arrive through the view callback registered with
 * SChart, and the callback runs them on the Swing thread. The table's sort column and direction
 * persist between refreshes and change only through header clicks.
 */
package capp;

import app.App;

import controls.AppPanel;
import controls.Table;

import data.SChart;
import data.Symbol;
import data.TSymbol;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import pro.app.charts.ChartViewer;
import pro.app.charts.Contract;
import pro.app.ui.Draw;
import pro.app.views.ViewMode;
import pro.data.notifiers.SymbolDataNotifier;

import ui.Colors;

/**
 * The classic app without its own frame: the quote table of every live contract above the chart
 * of the selected one, built into the Default tab's panel.
 */
public class ToplessCApp {

	/**
	 * FIELDS, NAMES and WIDTHS are parallel, 17 entries each; column i shows FIELDS[i] under
	 * NAMES[i] at WIDTHS[i] pixels, and render's column checks depend on this order.
	 */
	private static final String[] FIELDS = { "SYMBOL_SDESC", "SYMBOL_BIDQTY", "SYMBOL_BID", "SYMBOL_ASK",
			"SYMBOL_ASKQTY", "SYMBOL_TPRICE", "SYMBOL_VOLUME", "SYMBOL_TIME", "SYMBOL_CHANGE", "SYMBOL_CHANGEPC",
			"SYMBOL_TOTVOL", "SYMBOL_OI", "SYMBOL_OPEN", "SYMBOL_HIGH", "SYMBOL_LOW", "SYMBOL_CLOSE", "SYMBOL_AVG" };
	private static final String[] NAMES = { "Contract", "Bid Qty", "Bid", "Ask", "Ask Qty", "Last", "Qty", "Time",
			"Chg", "%Chg", "Volume", "OI", "Open", "High", "Low", "Close", "Avg" };
	private static final int[] WIDTHS = { 190, 60, 65, 65, 60, 65, 50, 65, 60, 55, 80, 70, 65, 65, 65, 65, 65 };

	public static void init(AppPanel p) {
		QuoteTable table = new QuoteTable();
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, table, chartPane());
		split.setResizeWeight(0.5);
		split.setBackground(Colors.getThemeBackGroundColor());
		p.add(split, BorderLayout.CENTER);
		// Registered before App.SetInitialized; until the quote table exists, refresh returns
		// early and the table stays empty.
		SymbolDataNotifier.add(table::refresh);
		App.SetInitialized();
	}

	/** The chart of the selected contract (data.SChart), daily at first. */
	private static Component chartPane() {
		// The viewer names its frame after the symbol; this one is never shown.
		ChartViewer cv = new ChartViewer(new JFrame(), ViewMode.SINGLE_PANE);
		// The view callback may fire off the Swing thread, so the symbol change is posted with
		// invokeLater before touching the viewer.
		SChart.setView(token -> SwingUtilities.invokeLater(() -> cv.changeSymbol(new Contract(token))));
		return cv;
	}

	/** All live contracts, sorted by the clicked column; a click selects the contract. */
	private static class QuoteTable extends Table {
		private static final long serialVersionUID = 1L;
		/**
		 * The rows in display order: the current tokens, already sorted by sortCol in the
		 * direction given by down.
		 */
		private int[] toks = new int[0];
		private int sortCol = 0;
		private boolean down = false;

		QuoteTable() {
			setHeaderHeight(22);
			setRowHeight(18);
			disableAutoResize();
			setColumnWidth(WIDTHS);
			setText("Market watch");
		}

		void refresh() {
			TSymbol tab = Symbol.getTable();
			if (tab == null)
				return;
			int[] t = tab.getTokens();
			// Sorting happens on every refresh, not only on header clicks, so rows reorder as
			// values change.
			tab.sort(tab.FieldNumber(FIELDS[sortCol]), t, down);
			// A change in row count needs a fresh layout (fireDataChange); an equal count only
			// needs a repaint.
			boolean grown = t.length != toks.length;
			toks = t;
			if (grown)
				fireDataChange();
			else
				fireChange();
		}

		public int getRowCount() {
			return toks.length;
		}

		public int getColumnCount() {
			return FIELDS.length;
		}

		public String getColumnName(int col) {
			return NAMES[col];
		}

		public void render(Draw d, int w, int h, int row, int col, boolean selected) {
			if (row < 0) {
				d.fillRectangle(0, 0, w, h, Colors.getHeaderColor());
				d.drawRectangle(-1, 0, w + 1, h, 0);
				d.setFontBold("Dialog", 9);
				d.drawStringC(0, 0, w, NAMES[col], Colors.getTextColor());
				return;
			}
			TSymbol tab = Symbol.getTable();
			int token = toks[row];
			// A zero token is left unpainted.
			if (tab == null || token == 0)
				return;
			int fn = tab.FieldNumber(FIELDS[col]);
			int c = selected ? Colors.getSelectionColor() : row % 2 == 0 ? Colors.getRow0Color() : Colors.getRow1Color();
			// A '+' or '-' tick overrides the row and selection colours, painting the whole cell
			// green or red.
			char tick = tab.Tick(token, fn);
			if (tick == '+')
				c = 0x00B900;
			else if (tick == '-')
				c = 0xD20000;
			d.fillRectangle(0, 0, w, h, c);
			d.setFontBold("Dialog", 9);
			String s = tab.Value(token, fn);
			// Column 0 (contract) is left-aligned; columns 8 and 9 (Chg, %Chg) are coloured by
			// sign, red when the text starts with '-'.
			if (col == 0)
				d.drawStringL(2, 0, w, s, Colors.getTextColor());
			else if (col == 8 || col == 9)
				d.drawStringR(0, 0, w, s, s.startsWith("-") ? 0xC00000 : 0x008000);
			else
				d.drawStringR(0, 0, w, s, Colors.getTextColor());
		}

		public void rowSelected(int row) {
			App.SymbolSelected(toks[row]);
		}

		public void columnClicked(int col) {
			// Clicking the current sort column flips the direction. Clicking a new column sorts it
			// descending, except column 0, which starts ascending.
			down = col == sortCol ? !down : col != 0;
			sortCol = col;
			refresh();
		}

		public void showPopupMenu(int row, int x, int y) {
		}
	}
}
