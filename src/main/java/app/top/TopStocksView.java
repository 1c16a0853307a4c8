/*
 * Builds a ranked list of up to COUNT futures for one TopCommandsEnum command. select maps the
 * command to a quote field and keeps futures whose value in that field has the right sign. It then
 * sorts the survivors on that field and truncates the result. rows turns the chosen tokens into
 * display strings, one column per FIELDS entry, on each refresh of the window.
 */
package app.top;

import app.MarketWindow;

import data.Symbol;
import data.Symbol.TopCommandsEnum;
import data.TSymbol;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.Arrays;

import symbols.SymbolsInventory;

/**
 * A top commodities list: the futures with the highest (or, for losers, lowest) value of the field
 * the command names. Gainers lists hold only rising contracts, losers lists only falling ones.
 */
public class TopStocksView extends MarketWindow
{
	private static final long serialVersionUID = 1L;
	/** How many contracts a list holds at most. */
	static final int COUNT = 10;
	/**
	 * Parallel to the column names passed to the constructor; rows fills column j from FIELDS[j],
	 * so both must keep the same order and length.
	 */
	private static final String[] FIELDS = { "SYMBOL_SDESC", "SYMBOL_TPRICE", "SYMBOL_CHANGE", "SYMBOL_CHANGEPC",
			"SYMBOL_TOTVOL", "SYMBOL_TOTVAL", "SYMBOL_OI", "SYMBOL_CHANGEOIPC" };
	private final TopCommandsEnum command;

	private TopStocksView(TopCommandsEnum command)
	{
		// The window key and title both come from the command, so each list gets its own key.
		super("top" + command, title(command), new String[] { "Contract", "LTP", "Change", "Change %", "Volume",
				"Value (Rs)", "OI", "OI Change %" });
		this.command = command;
	}

	/** Opens the list of the command. */
	public static MarketWindow open(TopCommandsEnum command)
	{
		return MarketWindow.show("top" + command, () -> new TopStocksView(command));
	}

	protected String[][] rows()
	{
		int[] toks = select(Symbol.getTable(), command);
		String[][] r = new String[toks.length][FIELDS.length];
		for (int i = 0; i < toks.length; i++) {
			for (int j = 0; j < FIELDS.length; j++)
				r[i][j] = value(toks[i], FIELDS[j]);
		}
		return r;
	}

	/** The futures of the list, in its order (none before the snapshot). */
	static int[] select(TSymbol t, TopCommandsEnum command)
	{
		if (t == null)
			return new int[0];
		String field;
		// GAINERS and LOSERS fall to the default and rank by SYMBOL_CHANGE.
		switch (command) {
		case ACTIVE_COMMODITY:
			field = "SYMBOL_TOTVAL";
			break;
		case VOL_LEADERS:
			field = "SYMBOL_TOTVOL";
			break;
		case GAINERS_CHANGE_PC:
		case LOSERS_CHANGE_PC:
			field = "SYMBOL_CHANGEPC";
			break;
		case GAINERS_OICHANGEPC:
		case LOSERS_OICHANGEPC:
			field = "SYMBOL_CHANGEOIPC";
			break;
		default:
			field = "SYMBOL_CHANGE";
			break;
		}
		int fn = t.FieldNumber(field);
		// ACTIVE_COMMODITY and VOL_LEADERS are neither gainers nor losers, so they skip the sign
		// filter below and keep every future.
		boolean losers = command == TopCommandsEnum.LOSERS || command == TopCommandsEnum.LOSERS_CHANGE_PC
				|| command == TopCommandsEnum.LOSERS_OICHANGEPC;
		boolean gainers = command == TopCommandsEnum.GAINERS || command == TopCommandsEnum.GAINERS_CHANGE_PC
				|| command == TopCommandsEnum.GAINERS_OICHANGEPC;
		IntArrayList l = new IntArrayList();
		for (int token : t.getTokens()) {
			long v = t.get(token, fn);
			// The sign filters exclude zero. A gainers list drops a future whose change is 0 or
			// less, and a losers list drops one whose change is 0 or more, so a flat contract is
			// never listed.
			if (SymbolsInventory.checkIfFuture(token) && !(gainers && v <= 0) && !(losers && v >= 0))
				l.add(token);
		}
		int[] toks = l.toIntArray();
		// The third argument is true for every list but the losers, matching the down flag
		// ToplessCApp passes. Losers thus come out most negative first. For example, changes -5,
		// -1 and -3 are ordered -5, -3, -1.
		t.sort(fn, toks, !losers);
		// Keeps at most COUNT tokens; fewer qualifying futures give a shorter list.
		return Arrays.copyOf(toks, Math.min(COUNT, toks.length));
	}

	private static String title(TopCommandsEnum command)
	{
		switch (command) {
		case ACTIVE_COMMODITY:
			return "Top Active Commodities";
		case VOL_LEADERS:
			return "Top Volume Leaders";
		case GAINERS_CHANGE_PC:
			return "Top Gainers by Change %";
		case GAINERS:
			return "Top Gainers by Change";
		case LOSERS_CHANGE_PC:
			return "Top Losers by Change %";
		case LOSERS:
			return "Top Losers by Change";
		case GAINERS_OICHANGEPC:
			return "Top Gainers by OIChange %";
		// Any command not named above, LOSERS_OICHANGEPC among them, gets this title.
		default:
			return "Top Losers by OIChange %";
		}
	}
}
