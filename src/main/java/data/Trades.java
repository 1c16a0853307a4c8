package data;

import java.util.Arrays;

/**
 * Today's trades of one token, in time order: time in seconds since 1980, price in hundredths,
 * volume the cumulative volume of the day. The list only grows.
 */
public class Trades
{
	private int[] time = new int[256];
	private int[] price = new int[256];
	private int[] volume = new int[256];
	private int count;

	synchronized void add(int t, int p, int v)
	{
		if (count == time.length) {
			time = Arrays.copyOf(time, count * 2);
			price = Arrays.copyOf(price, count * 2);
			volume = Arrays.copyOf(volume, count * 2);
		}
		time[count] = t;
		price[count] = p;
		volume[count] = v;
		count++;
	}

	synchronized int getCount()
	{
		return count;
	}

	public synchronized int getTime(int i)
	{
		return time[i];
	}

	public synchronized int getPrice(int i)
	{
		return price[i];
	}

	public synchronized int getVolume(int i)
	{
		return volume[i];
	}
}
