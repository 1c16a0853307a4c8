/*
 * Merges the month-day dates of several timestamp arrays into one sorted axis, then maps each
 * array onto it. Dates are keyed as month*32+day in a presence table. bias adds 12 to the months
 * before the start month, so those sort after the later months and a span can wrap past year end.
 * Every add call must come before mk, and computePoints must use the same keying.
 */
package pro.cchart;

import pro.charts.ChartTime;

public class STimeScale {
	private byte[] days;
	private int count;
	private int[] bias;

	public STimeScale(int start) {
		days = new byte[32 * 25];
		bias = new int[13];
		
		for(int i = 0; i < bias.length; i++) bias[i] = 0;		//first month is 1
		// With start=7, January maps to month 13 and June to 18, both after December's 12.
		for(int i = 1; i < start; i++) bias[i] = 12;
	}
	
	public void add(int ts[]) {
		for (int i = 0; i < ts.length; i++) {
			int t = ChartTime.cdate(ts[i]) % 10000;
			int m = t / 100;
			m+= bias[m];
			int d = t % 100;
			if (days[m * 32 + d] == 0) {
				count++;
			}
			days[m * 32 + d] = 1;
		}
	}

	public int[] mk() {
		int[] ts = new int[count];
		int j = 0;
		for (int i = 32; i < days.length; i++) {
			if (days[i] != 0) {
				int m = i / 32;
				int d = i % 32;
				ts[j++] = m * 100 + d;
			}
		}
		return ts;
	}

	/**
	 * Walks both ascending lists together and returns, for each axis slot, the index into ts with
	 * that date, or -1 if there is none.
	 */
	public int[] computePoints(int[] tsx, int[] ts) {
		if (!(ts.length >= 1 && tsx.length >= 1)) {
			return new int[0];
		}
		int[] points = new int[tsx.length];
		int x = 0;
		int i = 0;
		int dt;
		while (true) {
			if (x >= tsx.length) {
				break;
			}
			if (i >= ts.length) {
				points[x++] = -1;
				continue;
			}

			dt = tsx[x];
			int t = ChartTime.cdate(ts[i]) % 10000;
			int m = t / 100;
			m += bias[m];
			int d = t % 100;
			t = m * 100 + d;
			if (t < dt) {
				i++;
				continue;
			}
			if (t > dt) {
				points[x++] = -1;
				continue;
			}
			if (t == dt) {
				points[x++] = i++;
				continue;
			}
		}
		return points;
	}
}
