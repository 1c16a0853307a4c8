package app.chains;

import app.MarketWindow;

import it.unimi.dsi.fastutil.ints.Int2IntAVLTreeMap;

import pro.symbols.Symbols;

import symbols.CSymbols;
import symbols.ContractsInventory;
import symbols.SymbolsInventory;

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

	/** The options on the future: rows of strike (rupees), call token and put token, strikes ascending. */
	static int[][] chain(int futToken)
	{
		CSymbols.getFormattedOptExpList(Symbols.getAsset(futToken));
		String expiry = Symbols.getExpiryString(futToken);
		Int2IntAVLTreeMap calls = new Int2IntAVLTreeMap(), puts = new Int2IntAVLTreeMap();
		for (int k = 0; k < 2; k++) {
			for (int token : SymbolsInventory.getTokensExpOptTypeList1(expiry, 0, SymbolsInventory.getOptionTypeList()[k], k)) {
				if (ContractsInventory.getOptContractByToken(token).getFutToken() == futToken)
					(k == 0 ? calls : puts).put(ContractsInventory.getOptContractByToken(token).getStrikePrice(), token);
			}
		}
		Int2IntAVLTreeMap strikes = new Int2IntAVLTreeMap(calls);
		strikes.putAll(puts);
		int[][] c = new int[strikes.size()][];
		int i = 0;
		for (int strike : strikes.keySet())
			c[i++] = new int[] { strike, calls.get(strike), puts.get(strike) };
		return c;
	}
}
