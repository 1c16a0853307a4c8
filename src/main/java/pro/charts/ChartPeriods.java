package pro.charts;

import java.util.Arrays;

/**
 * Bar periods in seconds, with their names. Periods under 86400 are intraday.
 */
public class ChartPeriods {

	static final int DAY = 86400;
	private static final int WEEK = 7 * DAY;
	private static final int MONTH = 30 * DAY;

	// The end-of-day periods come first, daily at index 0; getHistory lists only those.
	private static final String[] names = { "Daily", "Weekly", "Monthly", "1 Min", "5 Min", "15 Min", "30 Min", "60 Min" };
	private static final int[] periods = { DAY, WEEK, MONTH, 60, 300, 900, 1800, 3600 };
	private static final String[] hnames = Arrays.copyOf(names, 3);

	public static String[] getPeriods() {
		return names;
	}

	public static String[] getHistory() {
		return hnames;
	}

	public static int getPeriod(int idx) {
		return periods[idx];
	}

	public static int getPeriod(int idx, boolean intraday) {
		// Both lists start alike, so an index means the same period in either.
		return periods[idx];
	}

	public static String getPeriodName(int seconds) {
		for (int i = 0; i < periods.length; i++)
			if (periods[i] == seconds)
				return names[i];
		return null;
	}

	/**
	 * Groups the first n sorted times into bars of the period: intraday by time/period, daily by
	 * day, weekly by week, monthly by month. counts[g] gets the number of times in group g; the
	 * index of the last group is returned.
	 */
	public static int Aggregate(int[] dt, int[] counts, int n, int period) {
		int g = -1;
		int last = 0;
		for (int i = 0; i < n; i++) {
			int k = group(dt[i], period);
			if (g < 0 || k != last) {
				g++;
				last = k;
			}
			counts[g]++;
		}
		return g;
	}

	private static int group(int t, int period) {
		if (period < DAY)
			return t / period;
		if (period < WEEK)
			return t / DAY;
		if (period < MONTH)
			return ChartTime.wkNumber(t);
		return ChartTime.monthNumber(t);
	}
}
