package data;

/**
 * Holds the live quote table (TSymbol), which the snapshot puts in place.
 */
public class Symbol
{
	/** The lists the top-commodities window shows. */
	public static enum TopCommandsEnum {
		ACTIVE_COMMODITY, VOL_LEADERS, GAINERS_CHANGE_PC, GAINERS, LOSERS_CHANGE_PC, LOSERS, GAINERS_OICHANGEPC, LOSERS_OICHANGEPC
	}

	private static volatile TSymbol table;

	/** null until the snapshot is in place */
	public static TSymbol getTable()
	{
		return table;
	}

	static void setTable(TSymbol t)
	{
		table = t;
	}

	/** Sorts toks in place by description: by commodity name, then expiry, then strike. */
	public static void sortByDescription(int[] toks, boolean down)
	{
		TSymbol.sort(toks, down ? TSymbol.BY_DESCRIPTION.reversed() : TSymbol.BY_DESCRIPTION);
	}
}
