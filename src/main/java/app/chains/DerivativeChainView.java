package app.chains;

import app.MarketWindow;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import pro.symbols.Commodity;
import pro.symbols.Symbols;

/**
 * The derivative chain of a commodity: its live futures, then its options by expiry and strike
 * (the call before the put), each with its quote.
 */
public class DerivativeChainView extends MarketWindow
{
	private static final long serialVersionUID = 1L;
	private static final String[] FIELDS = { "SYMBOL_SDESC", "SYMBOL_TPRICE", "SYMBOL_CHANGE", "SYMBOL_BID",
			"SYMBOL_ASK", "SYMBOL_TOTVOL", "SYMBOL_OI" };
	private final int[] tokens;

	private DerivativeChainView(int commodityToken)
	{
		super("chain" + commodityToken, "Derivative Chain - " + Symbols.getName(commodityToken), new String[] {
				"Contract", "LTP", "Change", "Bid", "Ask", "Volume", "OI" });
		tokens = contracts(commodityToken);
	}

	/** Opens the chain of the commodity token. */
	public static MarketWindow open(int commodityToken)
	{
		return MarketWindow.show("chain" + commodityToken, () -> new DerivativeChainView(commodityToken));
	}

	protected String[][] rows()
	{
		String[][] r = new String[tokens.length][FIELDS.length];
		for (int i = 0; i < tokens.length; i++) {
			for (int j = 0; j < FIELDS.length; j++)
				r[i][j] = value(tokens[i], FIELDS[j]);
		}
		return r;
	}

	/** The commodity's live futures, nearest first, then their options by future, strike and type. */
	static int[] contracts(int commodityToken)
	{
		IntArrayList l = new IntArrayList();
		Commodity c = Symbols.getCommodityByToken(commodityToken);
		if (c == null)
			return new int[0];
		for (int i = 0; i < c.getFuturesCount(); i++)
			l.add(c.getFutureToken(i));
		for (int i = 0; i < c.getFuturesCount(); i++) {
			for (int[] row : OptionChainView.chain(c.getFutureToken(i))) {
				for (int k = 1; k < 3; k++) {
					if (row[k] != 0)
						l.add(row[k]);
				}
			}
		}
		return l.toIntArray();
	}
}
