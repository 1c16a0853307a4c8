package app.ohl;

import app.MarketWindow;

import cachedata.HCache;
import cachedata.HData;

import data.Symbol;
import data.TSymbol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

import pro.symbols.Symbols;

import symbols.SymbolsInventory;

/**
 * Unusual volume and open related: the futures that traded today whose open is the day's high or
 * the day's low, and those whose volume today is above their average daily volume (over their last
 * AVG_DAYS days of history).
 */
public class OHLView extends MarketWindow
{
	private static final long serialVersionUID = 1L;
	static final int AVG_DAYS = 10;
	/** Average daily volume of each future, from its history (0: none), read off the Swing thread. */
	private final Map<Integer, Long> averages = new ConcurrentHashMap<Integer, Long>();

	private OHLView()
	{
		super("ohl", "Unusual vol & Open related", new String[] { "Contract", "Open", "High", "Low", "LTP", "Volume",
				"Avg Volume", "Signal" });
		final TSymbol t = Symbol.getTable();
		if (t != null)
			new Thread(() -> {
				for (int token : t.getTokens()) {
					if (SymbolsInventory.checkIfFuture(token))
						averages.put(token, averageVolume(token));
				}
				SwingUtilities.invokeLater(this::refresh);
			}, "OHL").start();
	}

	public static MarketWindow open()
	{
		return MarketWindow.show("ohl", OHLView::new);
	}

	protected String[][] rows()
	{
		TSymbol t = Symbol.getTable();
		List<String[]> r = new ArrayList<String[]>();
		if (t == null)
			return new String[0][];
		for (int token : t.getTokens()) {
			if (!SymbolsInventory.checkIfFuture(token))
				continue;
			long avg = averages.getOrDefault(token, 0L);
			String s = signal(t, token, avg);
			if (!s.isEmpty())
				r.add(new String[] { value(token, "SYMBOL_SDESC"), value(token, "SYMBOL_OPEN"), value(token, "SYMBOL_HIGH"),
						value(token, "SYMBOL_LOW"), value(token, "SYMBOL_TPRICE"), value(token, "SYMBOL_TOTVOL"),
						avg == 0 ? "" : Long.toString(avg), s });
		}
		return r.toArray(new String[0][]);
	}

	/**
	 * "Open = High", "Open = Low" and "Volume > Avg", joined, for what holds of the token today;
	 * "" when none does or it has not traded (average 0: none known).
	 */
	static String signal(TSymbol t, int token, long average)
	{
		long vol = t.get(token, t.FieldNumber("SYMBOL_TOTVOL")), open = t.get(token, t.FieldNumber("SYMBOL_OPEN"));
		if (vol == 0)
			return "";
		List<String> s = new ArrayList<String>();
		if (open == t.get(token, t.FieldNumber("SYMBOL_HIGH")))
			s.add("Open = High");
		if (open == t.get(token, t.FieldNumber("SYMBOL_LOW")))
			s.add("Open = Low");
		if (average > 0 && vol > average)
			s.add("Volume > Avg");
		return String.join(", ", s);
	}

	/** The average daily volume of the future over its last AVG_DAYS days of history; 0 for none. */
	static long averageVolume(int futToken)
	{
		HData h = HCache.get(Symbols.getAsset(futToken));
		h.load();
		int exp = Symbols.getExpiryDate(futToken), days = 0;
		long sum = 0;
		int[] e = h.getExp(), v = h.getVolume();
		for (int i = h.getCount() - 1; i >= 0 && days < AVG_DAYS; i--) {
			if (e[i] == exp) {
				sum += v[i];
				days++;
			}
		}
		return days == 0 ? 0 : sum / days;
	}
}
