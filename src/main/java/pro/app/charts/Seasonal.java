/*
 * Splits a close series into one Series per year, each covering twelve months from a start month.
 * bias moves months before the start into the previous year, so a season starting in July runs
 * from July to June. countYears collects the distinct shifted years, then for each year
 * countPoints sizes the arrays and mkPoints fills them using the same filter.
 */
package pro.app.charts;

import pro.cchart.Series;
import pro.charts.ChartData;
import pro.charts.ChartTime;

public class Seasonal {
	private int[] datetime;
	private float[] values;
	private int[] years;
	private Series[] ss;
	/**
	 * Indexed by month 1 to 12; index 0 is never used.
	 */
	private int[] bias = new int[13];

	
	public Seasonal(ChartData d) {
		datetime = d.getDateTime();
		values = d.getClose();
		years = new int[datetime.length];
	}

	public void compute(int start) {
		for(int i = 0; i < bias.length; i++) bias[i] = 0;
		// months before the start month are shifted into the previous year (yyyymm - 88 = (yyyy-1)(mm+12))
		for(int i = 1; i < start; i++) bias[i] = -88;
		int n = countYears();
		ss = new Series[n];
		for(int i = 0; i < n; i++) {
			// The end month may exceed 12. With start 7 and year 2020 the range is 202007 to
			// 202018, and a February 2021 point shifts to 202102 - 88 = 202014, which falls inside
			// it.
			ss[i] = mkSeries(years[i], start, start + 11);
		}
	}

	public Series[] getSerii() {
		return ss;
	}
	
	private Series mkSeries(int year, int start, int end) {
		int s = year*100 + start;
		int e = year*100 + end;
		int n = countPoints(s, e);
		int[] t = new int[n];
		float[] v = new float[n];
		mkPoints(t, v, s, e);
		return new Series(year+"", t, v);
	}

	private void mkPoints(int[] dt, float[] v, int s, int e) {
		int i, n, t, m;
		n = 0;
		for(i = 0; i < datetime.length; i++) {
			t = ChartTime.cdate(datetime[i]);
			// Dropping the day digits leaves yyyymm, whose last two digits are the month that
			// indexes bias.
			t/=100;
			m = t%100;
			t += bias[m];
			// This filter must match countPoints exactly, or the arrays sized there will not fit
			// the points written here.
			if(t >= s && t <= e) {
				dt[n] = datetime[i];
				v[n] = values[i];
				n++;
			}
		}
	}

	private int countPoints(int s, int e) {
		int i, t, m;
		int n = 0;
		for(i = 0; i < datetime.length; i++) {
			t = ChartTime.cdate(datetime[i]);
			t/=100;
			m = t%100;
			t += bias[m];
			if(t >= s && t <= e) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Assumes datetime ascending; years has room for a year per point.
	 */
	private int countYears() {
		int i, n, t, m;
		int last = 0;
		n = 0;
		for(i = 0; i < datetime.length; i++) {
			t = ChartTime.cdate(datetime[i]);
			t/=100;
			m = t%100;
			t += bias[m];
			t /= 100;
			if(last != t) {
				last = t;
				years[n] = t;
				n++;
			}
		}
		return n;
	}
}
