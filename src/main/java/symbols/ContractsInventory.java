package symbols;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

/**
 * The option contracts of today's symbol master (set by pro.symbols.Symbols.mkLists).
 */
public class ContractsInventory {

	/** In master order: by future, then strike. */
	static volatile Options[] options = new Options[0];
	private static volatile Int2ObjectOpenHashMap<Options> byToken = new Int2ObjectOpenHashMap<>();

	public static void setOptContracts(Options[] opts) {
		Int2ObjectOpenHashMap<Options> m = new Int2ObjectOpenHashMap<>();
		for (Options o : opts)
			m.put(o.getToken(), o);
		byToken = m;
		options = opts;
	}

	/** null if the token is not a live option */
	public static Options getOptContractByToken(int token) {
		return byToken.get(token);
	}
}
