/*
 * Shows the symbols of one named watchlist as a sortable table whose cells are read from the
 * shared Symbol table. Lists are loaded through changeList: WatchlistMgr resolves the name to
 * tokens, zero tokens are dropped into toks, and dataChanged sorts toks by the selected column
 * before firing change events. The toolbar combo and the WatchlistNotifier callbacks both end in
 * changeList, so picking, editing or removing a list reloads the rows. render draws each cell from
 * toks, using tick direction and value sign to pick colours and arrows, and treats a negative row
 * as the header.
 */
package pro.selrirel;

import app.App;
import app.ButtonCommodityChart2;
import app.ButtonDChain;

import pro.app.ui.Draw;
import controls.Table;
import pro.app.ui.ToolBar;

import data.Symbol;
import data.TSymbol;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JComboBox;

import pro.data.notifiers.WatchlistNotifier;
import pro.data.notifiers.WatchlistNotify;
import pro.selrirel.model.WatchlistMgr;

import ui.Colors;

public class WatchlistTable extends Table {
	private static final long serialVersionUID = -232535752012439099L;

	/**
	 * The position of a constant in this array is its column index everywhere: render's switch
	 * cases and selectedCol refer to these positions.
	 */
	private final WatchListColumnSpec[] cols = WatchListColumnSpec.values();
	/**
	 * One sort-direction flag per column, passed to tab.sort; the header arrow points down when
	 * the column's flag is true.
	 */
	private boolean[] down = new boolean[cols.length];
	/**
	 * Index 19 is the T.Vol column, the initial sort column, whose flag the constructor sets to
	 * true.
	 */
	private int selectedCol = 19;
	/**
	 * Tokens of the shown rows in display order; null until changeList runs, and getRowCount
	 * reports 0 rows while it is null.
	 */
	private int[] toks = null;
	private int width = 1125;

	private String watchListName;

	private static final int ROW_HEIGHT = 20;
	private static final int HEADER_HEIGHT = 24;
	private final WatchListComboInToolBar wlCombo;

	public WatchlistTable(final String initialWatchListName) {
		this.watchListName = initialWatchListName;
		down[selectedCol] = true;

		setHeaderHeight(HEADER_HEIGHT);
		setRowHeight(ROW_HEIGHT);

		disableAutoResize();
		collectAndSetColumnWidths();

		final ToolBar tb = getToolBar();
		wlCombo = new WatchListComboInToolBar();
		tb.add(wlCombo);
		tb.add(new ButtonCommodityChart2());
		tb.add(new ButtonDChain());

		// Rows are loaded by the combo's action listener, which calls changeList with the selected
		// name.
		wlCombo.setSelectedItem(this.watchListName);
	}

	private void collectAndSetColumnWidths() {
		int[] widths = new int[cols.length];
		for (int i = 0; i < cols.length; i++) {
			widths[i] = cols[i].getColWidth();
		}
		super.setColumnWidth(widths);
	}

	public int getMaxWidth() {
		return this.width;
	}

	public int getMinHeight() {
		int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Twice the content height, capped at half the screen height.
		return Math.min(((getRowCount() * ROW_HEIGHT + HEADER_HEIGHT + getToolBar().getHeight()) * 2), screenHeight / 2);
	}

	public void showPopupMenu(int row, int x, int y) {
	}

	public int getColumnCount() {
		return WatchListColumnSpec.values().length;
	}

	public String getColumnName(int n) {
		return WatchListColumnSpec.values()[n].getDisplayName();
	}

	public int getRowCount() {
		// An unknown list counts as 0 rows; otherwise one row per token in toks, which render reads
		// (zero tokens dropped).
		int[] tokens = WatchlistMgr.getTokensInWatchlist(this.watchListName);
		if (tokens == null || toks == null) {
			return 0;
		}
		return toks.length;
	}

	public void render(Draw d, int w, int h, int row, int col, boolean selected) {
		int c = Colors.getRow1Color();
		if (row < 0) {
			c = Colors.getHeaderColor();
		} else if (selected) {
			c = Colors.getSelectionColor();
		} else {
			// Data rows alternate between the column's base and alternate colours, with even rows
			// taking the base colour.
			c = row % 2 == 0 ? (cols[col]).getBaseColor() : (cols[col]).getAltColor();
		}

		// A tick overrides the background: '-' paints the cell red and '+' green, whatever the row
		// or selection colour; the header always gets '=' and keeps its colour.
		char tick = getTickValue(row, col);
		if (tick == '-') {
			c = 0xD20000;
		} else if (tick == '+') {
			c = 0x00B900;
		}
		d.fillRectangle(0, 0, w, h, c);

		int textcolor = Colors.getTextColor();
		if (row < 0) {
			d.drawRectangle(-1, 0, w + 1, h, 0);
			String s = getColumnName(col);
			d.setFontBold("Dialog", 9);
			d.drawStringC(0, 0, w, s, 0);
			if (col == selectedCol) {
				// Subtracting 7 centres the 7-pixel arrow, so a 60-pixel header puts it at x = 26,
				// and h - 6 places it along the bottom edge under the caption.
				int x = (w - 7) / 2, y = h - 6;
				if (down[col]) {
					d.drawSmallDownArrow(x, y);
				} else {
					d.drawSmallUpArrow(x, y);
				}
			}
		} else {
			d.setFontBold("Dialog", 10);
			String s = getColValue(row, col);
			switch (col) {
			case 0:
				d.drawStringL(2, 0, w, s, textcolor);
				break;
			// Chg, %Chg, OI Chg and %OI Chg are right-aligned, red when the text starts with '-'
			// and green otherwise; empty text uses the normal text colour.
			case 9:
			case 10:
				// intentional-fall-thru
			case 12:
				// intentional-fall-thru
			case 13:
				if (s.length() > 0) {
					d.drawStringR(0, 0, w, s, s.charAt(0) == '-' ? 0xFF0000 : 0x00F000);
				} else {
					d.drawStringR(0, 0, w, s, textcolor);
				}
				break;
			// The Trend column draws no text, only a centred down arrow for a value starting with
			// '-' and an up arrow for any other non-empty value.
			case 14:
				int x = (w - 7) / 2, y = (h - 5) / 2;
				if (s.length() > 0) {
					if (s.charAt(0) == '-') {
						d.drawSmallDownArrowC(x, y);
					} else {
						d.drawSmallUpArrowC(x, y);
					}
				}
				break;
			default:
				d.drawStringR(0, 0, w, s, textcolor);
				break;
			}
			repaint();
		}
	}

	private char getTickValue(int row, int col) {
		if (row < 0) {
			return '=';
		}
		TSymbol tab = Symbol.getTable();
		if (tab == null) {
			return '=';
		}
		// The column's enum name is the key tab uses to look up the field number, so renaming a
		// constant changes which field the column reads.
		int fn = tab.FieldNumber(cols[col].getId());
		int token = toks[row];
		// Token 0 comes from the one-element placeholder that changeList(String) installs for an
		// unknown list; it yields a neutral tick here and an empty string in getColValue.
		if (token == 0) {
			return '=';
		}
		return tab.Tick(token, fn);
	}

	private String getColValue(int row, int col) {
		TSymbol tab = Symbol.getTable();
		if (tab == null) {
			return "";
		}
		int fn = tab.FieldNumber(cols[col].getId());
		int token = toks[row];
		if (token == 0) {
			return "";
		}
		return tab.Value(token, fn);
	}

	public void changeList(String watchListName) {
		// For an unknown name, toks becomes a single zero token, while the title and watchListName
		// keep their old values and no change event is fired.
		if (WatchlistMgr.getTokensInWatchlist(watchListName) == null) {
			toks = new int[1];
			return;
		}

		setText("WatchList: " + watchListName);
		this.watchListName = watchListName;
		int[] tokens = WatchlistMgr.getTokensInWatchlist(watchListName);
		changeList(tokens);
	}

	/**
	 * Null input leaves toks as it was. Zero tokens are dropped, e.g. {5,0,7} becomes {5,7}. If the
	 * list is empty or every token is 0, toks ends up empty; the change is fired either way.
	 */
	public void changeList(int tokens[]) {
		if (tokens == null) {
			return;
		}
		// sometimes token will be 0
		int k = 0;
		toks = new int[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i] != 0)
				toks[k++] = tokens[i];
		}
		// Copying the first k entries trims the slack left by the skipped zeros.
		int[] tks = new int[k];
		for (int i = 0; i < k; i++)
			tks[i] = toks[i];
		toks = tks;
		dataChanged();
	}

	public void dataChanged() {
		// Sorting comes before the events so that listeners and the next paint see toks already in
		// order.
		sort(selectedCol);
		fireDataChange();
		fireChange();
	}

	private void sort(int col) {
		TSymbol tab = Symbol.getTable();
		if (tab == null) {
			return;
		}
		int fn = tab.FieldNumber(cols[col].getId());
		tab.sort(fn, toks, down[col]);
	}

	public void rowSelected(int row) {
		if (row < 0)
			row = 0;
		int token = toks[row];
		if (token != 0) {
			App.SymbolSelected(token);
		}
		repaint();
	}

	public void columnClicked(int col) {
		// Example: the first click on column 7 flips its flag from false to true, and a second
		// click flips it back, reversing the order.
		selectedCol = col;
		down[col] = !down[col];
		dataChanged();
	}

	private class WatchListComboInToolBar extends JComboBox implements WatchlistNotify {
		private static final long serialVersionUID = -4082202730474898780L;

		private static final String action = "wldropdown";

		/**
		 * The items are added before the action listener is attached, so the addItem calls here
		 * cannot trigger changeList.
		 */
		WatchListComboInToolBar() {
			final Collection<String> wlNames = WatchlistMgr.getWatchlists();
			for (String wl : wlNames) {
				addItem(wl);
			}
			setActionCommand(action);
			addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent actionevent) {
					String cmd = actionevent.getActionCommand();
					// Only events carrying this combo's command reload the table.
					if (action.equals(cmd)) {
						String wlName = (String) getSelectedItem();
						changeList(wlName);
					}
				}
			});
			WatchlistNotifier.addListener(this);
		}

		/**
		 * Reloads the shown list when its items change; a change to another list leaves the table
		 * as it is.
		 */
		@Override
		public void watchlistItemsChanged(String listName) {
			if (watchListName.equals(listName)) {
				changeList(listName);
			}
		}

		@Override
		public void watchlistAdded(String listName) {
			addItem(listName);
		}

		@Override
		public void watchlistRemoved(String listName) {
			// After a removal the combo moves to its first remaining name, if any are left.
			removeItem(listName);
			if (getItemCount() > 0) {
				setSelectedIndex(0);
			}
		}
	}
	
	/**
	 * Each constant gives a column's header caption, the pixel width passed to setColumnWidth, and
	 * the colours for even and odd rows; every constant takes the same two theme colours.
	 */
	private static enum WatchListColumnSpec {
		SYMBOL_SDESC("Commodity", 200, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_CLOSE("Close", 65, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_TIME("Time", 65, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_BIDQTY("Bid Qty", 60, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_BID("Bid", 65, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_ASK("Ask", 65, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_ASKQTY("Ask Qty", 60, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_TPRICE("Last", 65, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_VOLUME("Qty", 54, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_CHANGE("Chg", 60, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_CHANGEPC("%Chg", 54, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_OI("OI", 80, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_CHANGE_OI("OI Chg", 60, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_CHANGEOIPC("%OI Chg", 60, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_TICK("Trend", 30, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_AVG("Avg", 60, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_OPEN("Open", 60, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_HIGH("High", 60, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_LOW("Low", 60, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_TOTVOL("T.Vol", 100, Colors.getRow0Color(), Colors.getRow1Color()),
		SYMBOL_TOTVAL("Turnover", 150, Colors.getRow0Color(), Colors.getRow1Color());

		private final String displayName;
		private final int colWidth;
		private final int baseColor;
		private final int altColor;

		private WatchListColumnSpec(final String displayName, final int colWidth, final int baseColor, final int altColor) {
			this.displayName = displayName;
			this.colWidth = colWidth;
			this.baseColor = baseColor;
			this.altColor = altColor;
		}

		public String getId() {
			return name();
		}

		public String getDisplayName() {
			return displayName;
		}

		public int getColWidth() {
			return colWidth;
		}

		public int getBaseColor() {
			return baseColor;
		}

		public int getAltColor() {
			return altColor;
		}
	}
}
