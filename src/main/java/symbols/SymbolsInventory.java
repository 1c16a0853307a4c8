package symbols;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import pro.symbols.Commodity;
import pro.symbols.Symbols;

/**
 * Contract kinds and option lookups over today's symbol master. Tokens: 1..999 a commodity,
 * commodity*1000 + n a future, future*1000 + n an option.
 */
public class SymbolsInventory {

	private static final String[] OPTION_TYPES = { "CE", "PE" };

	/** Strikes (rupees) of the last getTokensExpOptTypeList list; null before the first. */
	private static volatile String[] strikes;

	public static boolean checkIfFuture(int token) {
		return token >= 1000 && token < 1000000;
	}

	public static boolean checkIfOption(int token) {
		return token >= 1000000;
	}

	public static int getFutTokenforOptionToken(int token) {
		return token / 1000;
	}

	public static String[] getOptionTypeList() {
		return OPTION_TYPES.clone();
	}

	public static String[] getStrikePrice() {
		return strikes;
	}

	/** -1 if unknown */
	public static int getCommodityTokenFromCommodityName(String name) {
		Commodity c = Symbols.getCommodityByName(name);
		return c == null ? -1 : c.getToken();
	}

	/** The distinct futures that have options, in master order. */
	public static int[] getAllFuturewithOptions() {
		IntArrayList l = new IntArrayList();
		for (Options o : ContractsInventory.options) {
			if (!l.contains(o.getFutToken()))
				l.add(o.getFutToken());
		}
		return l.toIntArray();
	}

	public static String getCommodityNameFromContractToken(int token) {
		return Symbols.getName(token);
	}

	/**
	 * The option tokens of the commodity last asked for through CSymbols.getFormattedOptExpList,
	 * with the expiry (dd-MMM-yyyy) and option type given, in master order.
	 */
	public static int[] getTokensExpOptTypeList(String expiry, int expIdx, String optType, int optTypeIdx) {
		int com = CSymbols.lastCommodity;
		IntArrayList l = new IntArrayList();
		for (Options o : ContractsInventory.options) {
			if (Symbols.getAsset(o.getToken()) == com && o.getOptionType().equals(optType)
					&& CSymbols.format(o.getExpiry()).equals(expiry))
				l.add(o.getToken());
		}
		String[] s = new String[l.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = Integer.toString(ContractsInventory.getOptContractByToken(l.getInt(i)).getStrikePrice());
		strikes = s;
		return l.toIntArray();
	}
}
