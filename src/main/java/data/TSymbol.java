package data;

import app.Trades.Format;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Arrays;
import java.util.Comparator;

import pro.symbols.Symbols;

/**
 * The live quote table: one row per contract, filled by the snapshot and kept current by the feed
 * (PostData). A field is asked for by its number, from FieldNumber(name). Prices are hundredths,
 * times seconds since 1980.
 * <p>
 * A quote line:
 * {@code Q,<token>,<ltp>,<ltq>,<ltt>,<open>,<high>,<low>,<prevclose>,<bid>,<bidqty>,<ask>,<askqty>,<totvol>,<totval>,<oi>,<prevoi>,<avg>}
 * (totval in rupees).
 */
public class TSymbol
{
	private static final String[] NAMES = { "SYMBOL_SDESC", "SYMBOL_CLOSE", "SYMBOL_TIME", "SYMBOL_BIDQTY",
			"SYMBOL_BID", "SYMBOL_ASK", "SYMBOL_ASKQTY", "SYMBOL_TPRICE", "SYMBOL_VOLUME", "SYMBOL_CHANGE",
			"SYMBOL_CHANGEPC", "SYMBOL_OI", "SYMBOL_CHANGE_OI", "SYMBOL_CHANGEOIPC", "SYMBOL_TICK", "SYMBOL_AVG",
			"SYMBOL_OPEN", "SYMBOL_HIGH", "SYMBOL_LOW", "SYMBOL_TOTVOL", "SYMBOL_TOTVAL" };
	private static final int SDESC = 0, CLOSE = 1, TIME = 2, BID = 4, ASK = 5, TPRICE = 7, CHANGE = 9,
			CHANGEPC = 10, CHANGE_OI = 12, CHANGEOIPC = 13, TICK = 14, AVG = 15, OPEN = 16, HIGH = 17, LOW = 18;
	/** For each field, its place in a quote line after the token; -1 for a field worked out. */
	private static final int[] QPOS = { -1, 6, 2, 8, 7, 9, 10, 0, 1, -1, -1, 13, -1, -1, -1, 15, 3, 4, 5, 11, 12 };
	private static final int LTP = 0, PREVCLOSE = 6, BIDPX = 7, ASKPX = 9, OIQ = 13, PREVOI = 14;

	/** By commodity name, then token: a commodity's futures by expiry, then its options by strike. */
	static final Comparator<Integer> BY_DESCRIPTION = Comparator
			.comparing((Integer t) -> String.valueOf(Symbols.getName(t))).thenComparing(Integer::intValue);

	private static class Row
	{
		long[] q;
		/** Move of the bid, ask and last price in the latest quote: '+', '-' or ' '. */
		char bidTick = ' ', askTick = ' ', priceTick = ' ';
		/** Direction of the last move of the last price: '+', '-' or ' ' before any. */
		char trend = ' ';
	}

	private final Int2ObjectOpenHashMap<Row> rows = new Int2ObjectOpenHashMap<Row>();

	/** -1 for an unknown name */
	public int FieldNumber(String name)
	{
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name))
				return i;
		}
		return -1;
	}

	/** Applies a quote line, split at its commas. */
	synchronized void post(String[] f)
	{
		int token = Integer.parseInt(f[1]);
		long[] q = new long[16];
		for (int i = 0; i < q.length; i++)
			q[i] = Long.parseLong(f[i + 2]);
		Row r = rows.get(token);
		if (r == null) {
			r = new Row();
			rows.put(token, r);
		} else {
			r.bidTick = tick(r.q[BIDPX], q[BIDPX]);
			r.askTick = tick(r.q[ASKPX], q[ASKPX]);
			r.priceTick = tick(r.q[LTP], q[LTP]);
			if (r.priceTick != ' ')
				r.trend = r.priceTick;
		}
		r.q = q;
	}

	private static char tick(long was, long now)
	{
		return now > was ? '+' : now < was ? '-' : ' ';
	}

	/** The tokens of all rows, ascending. */
	public synchronized int[] getTokens()
	{
		int[] t = rows.keySet().toIntArray();
		Arrays.sort(t);
		return t;
	}

	/**
	 * The value of a numeric field (0 for an unknown token or field, and for the description). The
	 * change in percent is in hundredths of a percent; the trend is 1 up, -1 down, 0 none.
	 */
	public synchronized long get(int token, int fn)
	{
		Row r = rows.get(token);
		if (r == null || fn < 0 || fn >= NAMES.length)
			return 0;
		long[] q = r.q;
		switch (fn) {
		case SDESC:
			return 0;
		case CHANGE:
			return q[LTP] - q[PREVCLOSE];
		case CHANGEPC:
			return q[PREVCLOSE] == 0 ? 0 : (q[LTP] - q[PREVCLOSE]) * 10000 / q[PREVCLOSE];
		case CHANGE_OI:
			return q[OIQ] - q[PREVOI];
		case CHANGEOIPC:
			return q[PREVOI] == 0 ? 0 : (q[OIQ] - q[PREVOI]) * 10000 / q[PREVOI];
		case TICK:
			return r.trend == '+' ? 1 : r.trend == '-' ? -1 : 0;
		default:
			return q[QPOS[fn]];
		}
	}

	/**
	 * How the bid, ask or last price moved in the token's latest quote: '+', '-', or ' ' when it
	 * did not move. Other fields give ' '.
	 */
	public synchronized char Tick(int token, int fn)
	{
		Row r = rows.get(token);
		if (r == null)
			return ' ';
		switch (fn) {
		case BID:
			return r.bidTick;
		case ASK:
			return r.askTick;
		case TPRICE:
			return r.priceTick;
		default:
			return ' ';
		}
	}

	/**
	 * A field as shown: prices and percentages with 2 decimals, the time as HH:mm:ss, quantities as
	 * whole numbers, the trend as "+", "-" or "". "" for an unknown token or field.
	 */
	public synchronized String Value(int token, int fn)
	{
		Row r = rows.get(token);
		if (r == null || fn < 0 || fn >= NAMES.length)
			return "";
		long v = get(token, fn);
		switch (fn) {
		case SDESC:
			return Symbols.getContractName(token);
		case TIME:
			return v == 0 ? "" : String.format("%02d:%02d:%02d", v % 86400 / 3600, v % 3600 / 60, v % 60);
		case TICK:
			return r.trend == ' ' ? "" : String.valueOf(r.trend);
		case CLOSE:
		case BID:
		case ASK:
		case TPRICE:
		case CHANGE:
		case CHANGEPC:
		case CHANGEOIPC:
		case AVG:
		case OPEN:
		case HIGH:
		case LOW:
			return Format.formatValue(v);
		default:
			return Long.toString(v);
		}
	}

	/** Sorts toks in place by the field, ascending or (down) descending; equal values by description. */
	public void sort(int fn, int[] toks, boolean down)
	{
		Comparator<Integer> c = fn == SDESC ? BY_DESCRIPTION
				: Comparator.comparingLong((Integer t) -> get(t, fn)).thenComparing(BY_DESCRIPTION);
		sort(toks, down ? c.reversed() : c);
	}

	static void sort(int[] toks, Comparator<Integer> c)
	{
		Integer[] t = new Integer[toks.length];
		for (int i = 0; i < t.length; i++)
			t[i] = toks[i];
		Arrays.sort(t, c);
		for (int i = 0; i < t.length; i++)
			toks[i] = t[i];
	}
}
