package pro.symbols;

/**
 * A commodity of the symbol master with its live futures, nearest expiry first.
 */
public class Commodity {

	private final int token;
	private final String name;
	private final String category;
	private final int[] futTokens;
	/** yyyymmdd, parallel to futTokens */
	private final String[] expList;

	Commodity(int token, String name, String category, int[] futTokens, String[] expList) {
		this.token = token;
		this.name = name;
		this.category = category;
		this.futTokens = futTokens;
		this.expList = expList;
	}

	public int getToken() {
		return token;
	}

	public String getCategory() {
		return category;
	}

	public int getFuturesCount() {
		return futTokens.length;
	}

	/** 0 is the nearest expiry. */
	public int getFutureToken(int i) {
		return futTokens[i];
	}

	/** Expiries as yyyymmdd, index i belongs to getFutureToken(i). */
	public String[] getExpList() {
		return expList;
	}

	/** The index of the future expiring on yyyymmdd, or -1. */
	public int matchExpiry(String yyyymmdd) {
		for (int i = 0; i < expList.length; i++) {
			if (expList[i].equals(yyyymmdd))
				return i;
		}
		return -1;
	}

	/** The expiry month of future i, e.g. Jan25. */
	public String getDDEExpiry(int i) {
		return Symbols.getExpiryMonth(futTokens[i]);
	}

	@Override
	public String toString() {
		return name;
	}
}
