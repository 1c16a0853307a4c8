package pro.data;

import data.Symbol;
import data.TSymbol;

/**
 * The live quote of a token from the quote table (data.Symbol): prices in hundredths, the change in
 * percent in hundredths of a percent, ticks '+', '-' or ' '. All 0 (or ' ') before the snapshot and
 * for a token the table does not hold.
 */
public class ConsolidatedSymbolsData
{
	private static long get(int token, String field)
	{
		TSymbol t = Symbol.getTable();
		return t == null ? 0 : t.get(token, t.FieldNumber(field));
	}

	private static char tick(int token, String field)
	{
		TSymbol t = Symbol.getTable();
		return t == null ? ' ' : t.Tick(token, t.FieldNumber(field));
	}

	/** last traded price */
	public static int getPrice(int token)
	{
		return (int) get(token, "SYMBOL_TPRICE");
	}

	/** previous close */
	public static int getClose(int token)
	{
		return (int) get(token, "SYMBOL_CLOSE");
	}

	public static int getBidPrice(int token)
	{
		return (int) get(token, "SYMBOL_BID");
	}

	public static int getAskPrice(int token)
	{
		return (int) get(token, "SYMBOL_ASK");
	}

	/** last price minus previous close */
	public static int getChange(int token)
	{
		return (int) get(token, "SYMBOL_CHANGE");
	}

	public static int getChangePC(int token)
	{
		return (int) get(token, "SYMBOL_CHANGEPC");
	}

	public static char getpricetick(int token)
	{
		return tick(token, "SYMBOL_TPRICE");
	}

	public static char getbidtick(int token)
	{
		return tick(token, "SYMBOL_BID");
	}

	public static char getasktick(int token)
	{
		return tick(token, "SYMBOL_ASK");
	}
}
