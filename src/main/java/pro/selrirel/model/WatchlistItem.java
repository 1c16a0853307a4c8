package pro.selrirel.model;

import pro.symbols.Symbols;

/**
 * One contract offered in the watchlist item dialogs. Its text is the contract's name, e.g.
 * "GUARSEED Jan25" or "GUARSEED Jan25 CE 5200"; items sort by that text and are equal by token.
 */
public class WatchlistItem implements Comparable<WatchlistItem> {

	private final int token;
	private final String name;

	public WatchlistItem(int token) {
		this.token = token;
		name = Symbols.getContractName(token);
	}

	public int getToken() {
		return token;
	}

	@Override
	public int compareTo(WatchlistItem o) {
		int c = name.compareTo(o.name);
		return c != 0 ? c : Integer.compare(token, o.token);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof WatchlistItem && ((WatchlistItem) obj).token == token;
	}

	@Override
	public int hashCode() {
		return token;
	}

	@Override
	public String toString() {
		return name;
	}
}
