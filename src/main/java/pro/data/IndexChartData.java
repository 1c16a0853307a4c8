package pro.data;

import java.util.Arrays;

/**
 * Today's minute bars of the index, as the feed (data.PostData) reports them, in time order; time
 * in seconds since 1980 (start of the minute), prices in hundredths.
 * <p>
 * A bar line: {@code I,<time>,<open>,<high>,<low>,<close>}. A bar already held is replaced.
 */
public class IndexChartData
{
	private static int[] time = new int[0];
	private static int[][] ohlc = new int[0][];

	public synchronized static int getCount()
	{
		return time.length;
	}

	public synchronized static int getTime(int i)
	{
		return time[i];
	}

	public synchronized static int getOpen(int i)
	{
		return ohlc[i][0];
	}

	public synchronized static int getHigh(int i)
	{
		return ohlc[i][1];
	}

	public synchronized static int getLow(int i)
	{
		return ohlc[i][2];
	}

	public synchronized static int getClose(int i)
	{
		return ohlc[i][3];
	}

	/** Puts the bar of an I line, split at its commas, in its place. */
	public synchronized static void post(String[] f)
	{
		int t = Integer.parseInt(f[1]);
		int[] bar = { Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]) };
		int i = Arrays.binarySearch(time, t);
		if (i >= 0) {
			ohlc[i] = bar;
			return;
		}
		i = -i - 1;
		int n = time.length;
		int[] nt = new int[n + 1];
		int[][] nb = new int[n + 1][];
		System.arraycopy(time, 0, nt, 0, i);
		System.arraycopy(ohlc, 0, nb, 0, i);
		nt[i] = t;
		nb[i] = bar;
		System.arraycopy(time, i, nt, i + 1, n - i);
		System.arraycopy(ohlc, i, nb, i + 1, n - i);
		time = nt;
		ohlc = nb;
	}
}
