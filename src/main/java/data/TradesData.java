package data;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

/**
 * Today's trades of every token, as the feed (PostData) reports them.
 * <p>
 * A trade line: {@code R,<token>,<time>,<price>,<cumvol>} (time in seconds since 1980, price in
 * hundredths, cumvol the day's cumulative volume), in time order.
 */
public class TradesData
{
	private static final Int2ObjectOpenHashMap<Trades> map = new Int2ObjectOpenHashMap<Trades>();

	public synchronized static int getTradesCount(int token)
	{
		Trades t = map.get(token);
		return t == null ? 0 : t.getCount();
	}

	/** null while the token has no trade today */
	public synchronized static Trades getTrades(int token)
	{
		return map.get(token);
	}

	/** Adds the trade of an R line; returns its token. */
	synchronized static int post(String[] f)
	{
		int token = Integer.parseInt(f[1]);
		Trades t = map.get(token);
		if (t == null) {
			t = new Trades();
			map.put(token, t);
		}
		t.add(Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]));
		return token;
	}
}
