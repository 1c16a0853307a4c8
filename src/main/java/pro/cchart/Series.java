/*
 * Holds one named series of timestamps in seconds and its values, together with a percent-change
 * copy measured against the first value. changeMode picks which array getValues returns. setPoints
 * stores the axis-slot-to-index mapping that computeMinMax scans. Timestamps become yyyymmdd
 * through a day count and Julian day arithmetic, which is used for lookup and labels.
 */
package pro.cchart;

public class Series {
	private String name;
	private int[] ts;
	private float[] values;
	private float[] dvalues;
	private float[] pvalues;
	private int[] points;
	private float min;
	private float max;
	private int color = 0;
	private boolean visible = true;

	private static int secsperday = 24 * 60 * 60;
	private static int epochJulianDay = 2444240;

	private static String[] mon = { "", "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	public Series(String name, int ts[], float values[]) {
		this.name = name;
		this.ts = ts;
		this.dvalues = values;
		// values starts aliased to the raw array, so raw mode is the default.
		this.values = dvalues;

		this.pvalues = new float[values.length];
		// Needs at least one value. For example, with base 50 a value of 55 gives (55-50)*100/50 =
		// 10.
		float base = dvalues[0];
		for (int i = 0; i < pvalues.length; i++) {
			pvalues[i] = (values[i] - base) * 100 / base;
		}
	}

	public void changeMode(boolean percent) {
		this.values = percent ? pvalues : dvalues;
	}

	public String getName() {
		return name;
	}

	public int[] getTs() {
		return ts;
	}

	public float[] getValues() {
		return values;
	}

	public int[] getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int c) {
		this.color = c;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setPoints(int[] p) {
		this.points = p;
	}

	public void computeMinMax() {
		// If no slot maps to data, the method returns with min above max.
		this.min = 1.0f;
		this.max = 0.0f;
		int i;
		int j;
		for (i = 0; i < points.length; i++) {
			if (points[i] >= 0) {
				break;
			}
		}
		if (i >= points.length) {
			return;
		}// no data in range
		j = points[i];
		min = values[j];
		max = values[j];
		i++;
		for (; i < points.length; i++) {
			j = points[i];
			if (j < 0) {
				continue;
			}
			if (values[j] < min) {
				min = values[j];
			}
			if (values[j] > max) {
				max = values[j];
			}
		}
	}

	public float getMin() {
		return min;
	}

	public float getMax() {
		return max;
	}

	public int getDateValue(int p) {
		return ts[p];
	}

	/**
	 * Binary search on the month-day part only, so ts must ascend by it. It returns the matching
	 * index, or else the insertion point clamped to the last index. For example, searching 0112
	 * among 0105, 0110 and 0120 ends with l=2.
	 */
	public int locate(int dt) {
		int l = 0;
		int h = ts.length - 1;
		int m, d;
		int s = cdate(dt) % 10000;
		while (l <= h) {
			m = (l + h) / 2;
			d = cdate(ts[m]) % 10000;
			if (d == s) {
				return m;
			}
			if (s > d) {
				l = m + 1;
			} else {
				h = m - 1;
			}
		}
		if (l >= ts.length) {
			l = ts.length - 1;
		}
		return l;
	}
	
	public String getDateString(int p) {
		return formatDate(cdate(ts[p]));
	}

	public String getValueString(int p) {
		return String.format("%.4f", values[p]);
	}

	private String formatDate(int ymd) {
		int y = ymd / 10000;
		int m = (ymd % 10000) / 100;
		// Slot 0 of mon is empty, so months 1..12 index the array directly.
		int d = ymd % 100;
		return d + "-" + mon[m] + "-" + y;
	}
	
	//convert julian to y/m/d
	private static int sdate(int j) {
		// ndays plus epochJulianDay is treated as a Julian day number and turned into a Gregorian
		// yyyymmdd in integer arithmetic.
		j += epochJulianDay;
		int p, q, r, s, t, u, v;
		p = j + 68569;
		q = (4 * p) / 146097;
		r = p - (146097 * q + 3) / 4;
		s = (4000 * (r + 1)) / 1461001;
		t = r - (1461 * s) / 4 + 31;
		u = (80 * t) / 2447;
		v = u / 11;
		int Y = 100 * (q - 49) + s + v;
		int M = u + 2 - 12 * v;
		int D = t - (2447 * u) / 80;
		return Y * 100 * 100 + M * 100 + D;
	}

	//seconds into yyyymmdd
	private static int cdate(int t) {
		// Integer division drops the time of day and keeps the whole-day count.
		int ndays = t / secsperday;
		return sdate(ndays);
	}
}
