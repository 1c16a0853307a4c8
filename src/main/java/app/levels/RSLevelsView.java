package app.levels;

import app.MarketWindow;

import cachedata.HCache;
import cachedata.HData;

import javax.swing.JOptionPane;

import pro.symbols.Symbols;

import symbols.SymbolsInventory;

/**
 * Resistance and support levels of a future: the floor pivot of the previous day's high, low and
 * close (from its history), three resistances above it and three supports below.
 */
public class RSLevelsView extends MarketWindow
{
	private static final long serialVersionUID = 1L;
	private static final String[] NAMES = { "Previous High", "Previous Low", "Previous Close", "Resistance 3",
			"Resistance 2", "Resistance 1", "Pivot", "Support 1", "Support 2", "Support 3" };
	/** The previous day's high, low and close, then the levels. */
	private final float[] values = new float[NAMES.length];

	private RSLevelsView(int token, float[] hlc)
	{
		super("rs" + token, "R & S Levels - " + value(token, "SYMBOL_SDESC"), new String[] { "Level", "Value" });
		System.arraycopy(hlc, 0, values, 0, 3);
		System.arraycopy(levels(hlc[0], hlc[1], hlc[2]), 0, values, 3, 7);
	}

	/** Opens the levels of the token, or says that it has no previous day in its history (null). */
	public static MarketWindow open(int token)
	{
		float[] hlc = SymbolsInventory.checkIfFuture(token) ? previousDay(token) : null;
		if (hlc == null) {
			JOptionPane.showMessageDialog(null, "No previous day's high, low and close for "
					+ value(token, "SYMBOL_SDESC") + ".", "R & S Levels", JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		return MarketWindow.show("rs" + token, () -> new RSLevelsView(token, hlc));
	}

	protected String[][] rows()
	{
		String[][] r = new String[NAMES.length][];
		for (int i = 0; i < r.length; i++)
			r[i] = new String[] { NAMES[i], String.format("%.2f", values[i]) };
		return r;
	}

	/** Floor pivots: resistance 3, 2, 1, the pivot, support 1, 2, 3. */
	static float[] levels(float high, float low, float close)
	{
		float p = (high + low + close) / 3;
		return new float[] { high + 2 * (p - low), p + high - low, 2 * p - low, p, 2 * p - high, p - high + low,
				low - 2 * (high - p) };
	}

	/** The high, low and close of the future's last day in its history (rupees); null when it has none. */
	static float[] previousDay(int futToken)
	{
		HData h = HCache.get(Symbols.getAsset(futToken));
		h.load();
		int exp = Symbols.getExpiryDate(futToken);
		for (int i = h.getCount() - 1; i >= 0; i--) {
			if (h.getExp()[i] == exp)
				return new float[] { h.getHigh()[i], h.getLow()[i], h.getClose()[i] };
		}
		return null;
	}
}
