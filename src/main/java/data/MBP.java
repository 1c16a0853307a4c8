package data;

import app.AppParams;

import io.WebReader;

import java.nio.charset.StandardCharsets;

/**
 * Market by price of one token: the best 5 bids and 5 asks (level 0 best), each with its price in
 * hundredths, quantity and number of orders. SetToken chooses the token and reads its depth;
 * refresh reads it again.
 * <p>
 * GET {@code mbpurl/<token>} answers 5 lines {@code B,<price>,<qty>,<orders>}, best first, then 5
 * lines {@code A,<price>,<qty>,<orders>}.
 */
public class MBP
{
	public static final int LEVELS = 5;
	private static int token;
	/** [level][price, qty, orders] */
	private static int[][] bid = new int[LEVELS][3];
	private static int[][] ask = new int[LEVELS][3];

	/** Shows the token's depth from now on; empty until it is read. */
	public synchronized static void SetToken(int t)
	{
		token = t;
		bid = new int[LEVELS][3];
		ask = new int[LEVELS][3];
		refresh();
	}

	public synchronized static int getToken()
	{
		return token;
	}

	/** Reads the depth of the token again; false (the depth unchanged) when the server does not answer. */
	public synchronized static boolean refresh()
	{
		byte[] b = WebReader.readUrlAndGetResponseBytes(AppParams.mbpurl + "/" + token);
		if (b == null)
			return false;
		int[][] nb = new int[LEVELS][3], na = new int[LEVELS][3];
		int nbid = 0, nask = 0;
		for (String line : new String(b, StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.trim().split(",");
			if (f.length < 4)
				continue;
			int[] level;
			if (f[0].equals("B") && nbid < LEVELS)
				level = nb[nbid++];
			else if (f[0].equals("A") && nask < LEVELS)
				level = na[nask++];
			else
				continue;
			for (int i = 0; i < 3; i++)
				level[i] = Integer.parseInt(f[i + 1]);
		}
		bid = nb;
		ask = na;
		return true;
	}

	public synchronized static int getBidPrice(int level)
	{
		return bid[level][0];
	}

	public synchronized static int getBidQty(int level)
	{
		return bid[level][1];
	}

	public synchronized static int getBidOrders(int level)
	{
		return bid[level][2];
	}

	public synchronized static int getAskPrice(int level)
	{
		return ask[level][0];
	}

	public synchronized static int getAskQty(int level)
	{
		return ask[level][1];
	}

	public synchronized static int getAskOrders(int level)
	{
		return ask[level][2];
	}
}
