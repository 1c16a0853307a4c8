package app.spreadwatch;

import java.util.ArrayList;
import java.util.List;

import pro.symbols.Symbols;

/**
 * The calendar spreads of today's symbol master (set by pro.symbols.Symbols.mkLists): each a
 * commodity's near leg and far leg, named by the commodity and labelled by the legs' months,
 * e.g. "Jan & Feb".
 */
public class SpreadSymbolsData {

	/** {near future token, far future token}, in master order */
	private static volatile int[][] spreads = new int[0][];

	public static void setSpreads(int[][] legs) {
		spreads = legs;
	}

	/** The commodity name of every spread, in master order (a name repeats for each of its spreads). */
	public static String[] getSpreadsymbolList() {
		int[][] s = spreads;
		String[] names = new String[s.length];
		for (int i = 0; i < s.length; i++)
			names[i] = Symbols.getName(s[i][0]);
		return names;
	}

	/** The labels of the commodity's spreads, e.g. "Jan & Feb", in master order (empty if none). */
	public static String[] getSpreadExpListByName(String name) {
		List<String> l = new ArrayList<>();
		for (int[] legs : byName(name))
			l.add(month(legs[0]) + " & " + month(legs[1]));
		return l.toArray(new String[0]);
	}

	/** The legs {near, far} of the commodity's spread i, parallel to getSpreadExpListByName. */
	public static int[] getSpreadLegs(String name, int i) {
		return byName(name).get(i);
	}

	private static List<int[]> byName(String name) {
		List<int[]> l = new ArrayList<>();
		for (int[] legs : spreads) {
			if (name.equals(Symbols.getName(legs[0])))
				l.add(legs);
		}
		return l;
	}

	/** e.g. Jan */
	private static String month(int token) {
		return Symbols.getExpiryMonth(token).substring(0, 3);
	}
}
