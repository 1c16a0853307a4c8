package pro.data;

import data.Symbol;
import data.TSymbol;

/**
 * The tokens the live market quotes, ascending; none before the snapshot.
 */
public class ActiveTokens
{
	public static int[] getTokens()
	{
		TSymbol t = Symbol.getTable();
		return t == null ? new int[0] : t.getTokens();
	}
}
