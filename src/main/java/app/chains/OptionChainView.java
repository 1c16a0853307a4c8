package app.chains;

import app.MarketWindow;

import it.unimi.dsi.fastutil.ints.Int2ObjectAVLTreeMap;

import pro.symbols.Symbols;

import symbols.ContractsInventory;
import symbols.Options;

/**
 * The option chain of a future: one row per strike, the calls' quote on the left of the strike and
 * the puts' on the right.
 */
public class OptionChainView extends MarketWindow
{
	private static final long serialVersionUID = 1L;
	/** The calls' fields left to right; the puts' are these right to left. */
	private static final String[] CALLS = { "SYMBOL_OI", "SYMBOL_TOTVOL", "SYMBOL_BID", "SYMBOL_ASK", "SYMBOL_TPRICE" };
	private static final String[] PUTS = { "SYMBOL_OI", "SYMBOL_TOTVOL", "SYMBOL_ASK", "SYMBOL_BID", "SYMBOL_TPRICE" };
	/** [row][0 strike in rupees, 1 call token, 2 put token], strikes ascending; a missing option is 0. */
	private final int[][] chain;

	private OptionChainView(int futToken)
	{
		super("options" + futToken, "Option Chain - " + Symbols.getName(futToken) + " " + Symbols.getExpiryString(futToken),
				new String[] { "Call OI", "Call Volume", "Call Bid", "Call Ask", "Call LTP", "Strike", "Put LTP", "Put Bid",
						"Put Ask", "Put Volume", "Put OI" });
		chain = chain(futToken);
	}

	/** Opens the option chain of the future token. */
	public static MarketWindow open(int futToken)
	{
		return MarketWindow.show("options" + futToken, () -> new OptionChainView(futToken));
	}

	protected String[][] rows()
	{
		String[][] r = new String[chain.length][];
		for (int i = 0; i < chain.length; i++) {
			String[] row = r[i] = new String[2 * CALLS.length + 1];
			row[CALLS.length] = Integer.toString(chain[i][0]);
			for (int j = 0; j < CALLS.length; j++) {
				row[j] = chain[i][1] == 0 ? "" : value(chain[i][1], CALLS[j]);
				row[row.length - 1 - j] = chain[i][2] == 0 ? "" : value(chain[i][2], PUTS[j]);
			}
		}
		return r;
	}

	/**
	 * The options on the future: rows of strike (rupees), call token and put token, strikes
	 * ascending. An option's token is the future's times 1000 plus twice its strike's index plus 0
	 * for the call or 1 for the put.
	 */
	static int[][] chain(int futToken)
	{
		Int2ObjectAVLTreeMap<int[]> strikes = new Int2ObjectAVLTreeMap<int[]>();
		for (int i = 0;; i++) {
			int call = futToken * 1000 + 2 * i, put = call + 1;
			Options o = ContractsInventory.getOptContractByToken(call);
			if (o == null && (o = ContractsInventory.getOptContractByToken(put)) == null)
				break;
			strikes.put(o.getStrikePrice(), new int[] { o.getStrikePrice(),
					ContractsInventory.getOptContractByToken(call) == null ? 0 : call,
					ContractsInventory.getOptContractByToken(put) == null ? 0 : put });
		}
		return strikes.values().toArray(new int[0][]);
	}
}
