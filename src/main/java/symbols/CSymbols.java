package symbols;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pro.symbols.Symbols;

/**
 * Option expiries of a commodity.
 */
public class CSymbols {

	private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

	/** The commodity of the last getFormattedOptExpList call; SymbolsInventory lists its options. */
	static volatile int lastCommodity = -1;

	/**
	 * The distinct option expiries of the commodity as dd-MMM-yyyy, nearest first (empty if none).
	 */
	public static String[] getFormattedOptExpList(int commodityToken) {
		lastCommodity = commodityToken;
		List<String> l = new ArrayList<>();
		for (Options o : ContractsInventory.options) {
			if (Symbols.getAsset(o.getToken()) != commodityToken)
				continue;
			String s = format(o.getExpiry());
			if (!l.contains(s))
				l.add(s);
		}
		return l.toArray(new String[0]);
	}

	static String format(int yyyymmdd) {
		return LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100).format(EXPIRY);
	}
}
