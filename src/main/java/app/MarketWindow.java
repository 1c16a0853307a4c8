package app;

import data.Symbol;
import data.TSymbol;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import pro.data.notifiers.SymbolDataNotifier;
import pro.data.notifiers.SymbolDataNotify;

/**
 * A window of the market windows (top commodities, scanner, spread watch, depth, chains, trades,
 * levels): one table whose rows are worked out again from the live data after each data post,
 * while the window is open. One window per key: showing a key again brings its window back, restored and in front.
 */
public abstract class MarketWindow extends JFrame implements SymbolDataNotify
{
	private static final long serialVersionUID = 1L;
	private static final Map<String, MarketWindow> open = new HashMap<String, MarketWindow>();

	private final String key;
	private final String[] columns;
	private String[][] rows = new String[0][];
	private final AbstractTableModel model = new AbstractTableModel() {
		private static final long serialVersionUID = 1L;

		public int getRowCount()
		{
			return rows.length;
		}

		public int getColumnCount()
		{
			return columns.length;
		}

		public String getColumnName(int col)
		{
			return columns[col];
		}

		public Object getValueAt(int row, int col)
		{
			return rows[row][col];
		}
	};

	protected MarketWindow(String key, String title, String[] columns)
	{
		super(title);
		this.key = key;
		this.columns = columns;
		JTable table = new JTable(model);
		setIconImage(Images.LoadImage("icon.png"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		table.setFillsViewportHeight(true);
		table.getColumnModel().getColumn(0).setPreferredWidth(160);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		setPreferredSize(new Dimension(120 * Math.min(columns.length, 8), 320));
	}

	/** The rows to show now, one value per column. */
	protected abstract String[][] rows();

	public void symbolDataChanged()
	{
		refresh();
	}

	/** Works the rows out again and shows them. */
	public void refresh()
	{
		rows = rows();
		model.fireTableDataChanged();
	}

	/** The rows shown. */
	public String[][] getRows()
	{
		return rows;
	}

	/** Shows the window of the key, made by the supplier when none is open; returns it. */
	public static MarketWindow show(String key, Supplier<MarketWindow> make)
	{
		MarketWindow w = open.get(key);
		if (w == null) {
			w = make.get();
			open.put(key, w);
			w.refresh();
			SymbolDataNotifier.add(w);
			w.pack();
			w.setLocationByPlatform(true);
		}
		w.setExtendedState(w.getExtendedState() & ~ICONIFIED);
		w.setVisible(true);
		w.toFront();
		return w;
	}

	/** The field of the token as the quote table shows it; "" before the snapshot. */
	protected static String value(int token, String field)
	{
		TSymbol t = Symbol.getTable();
		return t == null ? "" : t.Value(token, t.FieldNumber(field));
	}

	@Override
	public void dispose()
	{
		SymbolDataNotifier.remove(this);
		open.remove(key, this);
		super.dispose();
	}
}
