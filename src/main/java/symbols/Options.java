/*
 * Immutable record of one "O" line of the symbol master, built by Symbols.mkLists and indexed by
 * token in ContractsInventory.
 */
package symbols;

/**
 * An option contract of the symbol master.
 */
public class Options {

	private final int token;
	/**
	 * The underlying future; by the master's token scheme, the option's token is this times 1000
	 * plus n, e.g. 5001 and 5001003.
	 */
	private final int futToken;
	/** yyyymmdd */
	private final int expiry;
	/** CE or PE */
	private final String optionType;
	/** rupees */
	private final int strikePrice;

	public Options(int token, int futToken, int expiry, String optionType, int strikePrice) {
		this.token = token;
		this.futToken = futToken;
		this.expiry = expiry;
		this.optionType = optionType;
		this.strikePrice = strikePrice;
	}

	public int getToken() {
		return token;
	}

	public int getFutToken() {
		return futToken;
	}

	public int getExpiry() {
		return expiry;
	}

	public String getOptionType() {
		return optionType;
	}

	public int getStrikePrice() {
		return strikePrice;
	}
}
