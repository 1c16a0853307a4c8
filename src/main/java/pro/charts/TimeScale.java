package pro.charts;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.Arrays;

public class TimeScale
{
	private IntArrayList	timePoints	= new IntArrayList();
	private int[] 			ts			= new int[0];
	
	/**
	 * Returns how many consecutive points fall on each day (time/86400); relies on the sorted
	 * order from add2Scale. Three points on one day, then two on the next, give [3, 2].
	 */
	private int[] computeRanges()
	{
		IntArrayList ranges = new IntArrayList();
		int n = -1;
		int last = 0;
		
		for(int i=0; i<timePoints.size(); i++)
		{		
			int d = timePoints.getInt(i)/ChartPeriods.DAY;
		
			if(d != last)
			{
				n++;
				last = d;
			}
			
			if(n < ranges.size()) 
			{
				ranges.set(n,ranges.getInt(n) + 1);
			}
			else ranges.add(n, 1);
		}
		
		return ranges.toIntArray();
	}

	/**
	 * For each day, makes a slot every periods seconds, from the start of the hour of its first
	 * point to the end of the hour of its last. Points from 09:30 to 16:10 give slots from 09:00
	 * up to 16:59:59.
	 */
	private void mkRTScale(int periods)						// real time scale, both dates and times
	{
		int ranges[] = computeRanges();
		int n = ranges.length;
		
		int b[] = new int[65536];
		int k = 0;
		int p = 0;

		for(int i=0; i<n; i++)
		{
			int first = timePoints.getInt(p)/3600;	// first hour of the day
			int last  = timePoints.getInt(p+ranges[i]-1)/3600;	// last hour of the day
			 
			first *= 3600;
			last *= 3600;
			last += 3599;
			
			// periods must be positive or j never advances.
			for(int j=first; j<last; j+=periods)
			{
				if(k == b.length) b = Arrays.copyOf(b, 2*k);	// many days of short periods
				b[k++] = j;
			}
				
			p += ranges[i];
		}
		
		ts = new int[k];
		
		for(int i=0; i<k; i++)
			ts[i] = b[i];
	}

	/**
	 * Adds the times of one series to the scale; every plot with times of its own (the main plot,
	 * compare lines) adds its own, and a time found in several is kept once.
	 */
	public void add2Scale(int[] dt)
	{
		for(int adt : dt)
		{
			// Zero and negative times are dropped.
			if(adt > 0) timePoints.add(adt);
		}
		
		int[] ar = timePoints.toIntArray();
		
		Arrays.sort(ar);
		ar = Arrays.stream(ar).distinct().toArray();
		
		timePoints = new IntArrayList(ar);
	}
	
	public void mk(int periods)
	{
		if(periods < ChartPeriods.DAY)
		{
			mkRTScale(periods);
		}
		else
		{
			ts = new int[timePoints.size()];
			
			for(int i=0; i<ts.length; i++)
				ts[i] = timePoints.getInt(i);
		}
	}

	public int[] getScale()
	{
		return ts;
	}
	
	/**
	 * For each scale slot, gives the index in dt whose time equals it exactly, else -1. dt is read
	 * in ascending order in one pass; if a time repeats, the later index wins.
	 */
	public int[] ComputePoints(int dt[])
	{
		int n = ts.length;
		int p = 0;

		int[] points = new int[n];

		for(int i=0; i<n; i++) points[i] = -1;
		
		for(int i=0; i<dt.length; i++)
		{
			int d = dt[i];
			
			while(p < n && ts[p] < d) p++;

			if(p >= n) break;

			if(ts[p] == d)
			{
				points[p] = i;
			}
		}

		return points;
	}

	public int[] getTimePoints()
	{
		return timePoints.toIntArray();
	}
}
