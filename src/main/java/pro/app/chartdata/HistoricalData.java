/*
 * Keeps one lazily created HistoricalData per token in a cache, plus a separate token-0 index
 * instance. load() copies that token's multi-contract rows (expiry, time, OHLC, volume, OI) from
 * HCache once. The fill methods then write a derived single series into a Data through put: one
 * expiry, a rolling continuous series, a standard roll, near/next/far spot, a per-date average, or
 * a spread. The fill methods read rows grouped by date, with consecutive rows sharing a datetime.
 * Before load() runs, count is 0 and every fill method adds nothing.
 */
package pro.app.chartdata;

import app.CTime;

import cachedata.HCache;
import cachedata.HData;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoricalData{

    private static final Logger logger = LoggerFactory.getLogger(HistoricalData.class);

	/**
	 * Each new token builds an instance on first getSymbol; the instance's data still needs
	 * load().
	 */
	private static final LoadingCache<Integer, HistoricalData> dataMap = CacheBuilder.newBuilder().build(new CacheLoader<Integer, HistoricalData>() {
		@Override
		public HistoricalData load(Integer token) throws Exception {
			return new HistoricalData(token, false);
		}
	});

	/**
	 * Created at class load with token 0; it is not stored in dataMap, so getSymbol(0) returns a
	 * different instance.
	 */
	private static HistoricalData index = new HistoricalData(0, true);

	/**
	 * Returns null, after logging, when the cache loader fails.
	 */
	public static HistoricalData getSymbol(int token) {
		try {
			return dataMap.get(token);
		} catch (ExecutionException e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}

	public static HistoricalData getIndex() {
		return index;
	}

	private volatile boolean isDataLoaded = false;

	private int token;

	private int[] exp;
	private int[] datetime;
	private float[] open;
	private float[] high;
	private float[] low;
	private float[] close;
	private int[] volume;
	private int[] oi;
	private int count;

	private HistoricalData(int token, boolean index) {
		this.token = token;
	}

	/**
	 * Synchronized with a volatile flag, so concurrent callers load at most once and later calls
	 * return at once.
	 */
	public synchronized void load() {
		if(isDataLoaded) return;

		HData hd = HCache.get(token);

		hd.load();
		count = hd.getCount();

		// Trims each source array to its first count entries.
		exp = ArrayUtils.subarray(hd.getExp(), 0, count);
		datetime = ArrayUtils.subarray(hd.getDateTime(), 0, count);
		open = ArrayUtils.subarray(hd.getOpen(), 0, count);
		high = ArrayUtils.subarray(hd.getHigh(), 0, count);
		low = ArrayUtils.subarray(hd.getLow(), 0, count);
		close = ArrayUtils.subarray(hd.getClose(), 0, count);
		volume = ArrayUtils.subarray(hd.getVolume(), 0, count);
		oi = ArrayUtils.subarray(hd.getOi(), 0, count);

		// Waiters on this monitor resume only after this method releases the lock, by which time
		// isDataLoaded is already true.
		notifyAll();

		isDataLoaded = true;
	}

	/**
	 * Copies, in stored order, only rows whose expiry equals exp.
	 */
	public void fill(Data d, int exp) {
		for (int i = 0; i < count; ++i) {
			if (this.exp[i] == exp)
				d.put(datetime[i], open[i], high[i], low[i], close[i], volume[i], oi[i]);
		}
	}

	/**
	 * Builds a continuous series that switches contracts near each expiry. First, it takes the
	 * first row of each date until 2*numDays days before the current row's expiry. Next, over
	 * numDays-1 dates, it blends that row with the following row. Last, it takes the second row of
	 * each date up to the expiry. For example, numDays 3 gives weights 2/3 then 1/3 on the first
	 * row.
	 */
	public void fillRolling(Data d, int numDays) {
		int i = 0;
		// numDays stays a day count (weights and divisors); secs is the same span in seconds.
		int secs = numDays * 86400;
		while (i < count) {
			int last = CTime.getSecondsFromYYYYMMDD(exp[i]) - (secs * 2);
			int dt = datetime[i];
			while (dt < last) {
				d.put(dt, open[i], high[i], low[i], close[i], volume[i], oi[i]);
				i++;

				while (i < count && datetime[i] == dt) i++;
				if (i >= count) break;
				dt = datetime[i];
			}

			// near-next transfer
			int j = numDays - 1;
			int k = 1;
			while (j > 0 && i + 1 < count) {
				dt = datetime[i];

				// With numDays 3 and j 2, k 1: opens 100 and 106 give (200+106)/3 = 102.
				float op = ((j * open[i]) + (k * open[i + 1])) / numDays;
				float hi = ((j * high[i]) + (k * high[i + 1])) / numDays;
				float lo = ((j * low[i]) + (k * low[i + 1])) / numDays;
				float cl = ((j * close[i]) + (k * close[i + 1])) / numDays;
				// Volume and OI use int division and truncate: (2*100+51)/3 = 83.
				int vl = ((j * volume[i]) + (k * volume[i + 1])) / numDays;
				int oi2 = ((j * oi[i]) + (k * oi[i + 1])) / numDays;

				d.put(dt, op, hi, lo, cl, vl, oi2);

				i++;
				j--;
				k++;

				while (i < count && datetime[i] == dt) i++;
			}
			if (i >= count) return;

			// Moves last back to the expiry in seconds, so this phase runs through the expiry date
			// inclusive.
			last += secs * 2;
			dt = datetime[i];
			while (dt <= last) {
				// Uses the date's second row when one exists; otherwise the single row.
				if (i + 1 < count && datetime[i + 1] == dt) i++;
				d.put(dt, open[i], high[i], low[i], close[i], volume[i], oi[i]);
				i++;
				while (i < count && datetime[i] == dt) i++;
				if (i >= count) break;
				dt = datetime[i];
			}
		}
	}

	/**
	 * Builds a series that, for each expiry group, takes the first row of each date until p days
	 * before the roll point. Up to and including the roll point, it takes each date's second row.
	 * The roll point is the expiry in seconds, or the group's last date when that is later and
	 * more rows follow.
	 */
	public void fillStandard(Data d, int p) {
		int i = 0;
		// Converts days to seconds, for example p 2 gives 172800.
		p *= 86400;
		while (i < count) {
			int e, last, dt, j;
			e = exp[i];
			last = CTime.getSecondsFromYYYYMMDD(exp[i]);
			j = i;
			// Advances j past every whole date whose first row still has expiry e, so
			// datetime[j-1] is the group's last date.
			while (j < count && exp[j] == e) {
				int date = datetime[j];
				while (j < count && datetime[j] == date) {
					j++;
				}
			}// while
			if (j < count && last < datetime[j - 1])
				last = datetime[j - 1];
			last -= p;
			dt = datetime[i];
			while (dt < last) {
				d.put(dt, open[i], high[i], low[i], close[i], volume[i], oi[i]);
				i++;
				while (i < count && datetime[i] == dt) i++;
				// Ends the whole fill once rows run out, not just this phase.
				if (i >= count) return;
				dt = datetime[i];
			}

			last += p;
			dt = datetime[i];
			while (dt <= last) {
				if (i + 1 < count && datetime[i + 1] == dt) i++;
				d.put(dt, open[i], high[i], low[i], close[i], volume[i], oi[i]);
				i++;
				while (i < count && datetime[i] == dt) i++;
				if (i >= count)
					return;
				dt = datetime[i];
			}
		}
	}

	/**
	 * For each date, writes row i, i+1 or i+2 of that date (NEAR, NEXT or FAR) under row i's date.
	 * A null or other type writes nothing but still advances.
	 */
	public void fillStandardForSpot(Data data, SpotPxDataType spotPxDataType) {
		int i = 0;
		// Keeps i+2 within bounds; with fewer than three rows nothing is written.
		int upperLimit = count - 2;
		while (i < upperLimit) {
			int dt = datetime[i];
			if (spotPxDataType == SpotPxDataType.NEAR) {
				data.put(dt, open[i], high[i], low[i], close[i], volume[i], oi[i]);
			} else if (spotPxDataType == SpotPxDataType.NEXT) {
				data.put(dt, open[i + 1], high[i + 1], low[i + 1], close[i + 1], volume[i + 1], oi[i + 1]);
			} else if (spotPxDataType == SpotPxDataType.FAR) {
				data.put(dt, open[i + 2], high[i + 2], low[i + 2], close[i + 2], volume[i + 2], oi[i + 2]);
			}

			i++;
			while (i < upperLimit && datetime[i] == dt) i++;
			if (i >= upperLimit) return;
		}
	}

  /**
   * Writes one bar per date whose fields are the averages of that date's non-zero values. Zeros
   * are left out of both sum and divisor. For example, opens 100, 0 and 110 give 105. A field that
   * is zero on every row stays 0.
   */
  public void fillAverage(Data d) {
    int i = 0;
    while (i < count) {
      int dt = datetime[i];
      int no = 0, nh = 0, nl = 0, nc = 0, nv = 0, ni = 0;
      float o = 0, h = 0, l = 0, c = 0;
      int v = 0, opi = 0;
      while (i < count && datetime[i] == dt) {
        if (open[i] != 0.0f) {
          o += open[i];
          no++;
        }
        if (high[i] != 0.0f) {
          h += high[i];
          nh++;
        }
        if (low[i] != 0.0f) {
          l += low[i];
          nl++;
        }
        if (close[i] != 0.0f) {
          c += close[i];
          nc++;
        }
        if (volume[i] != 0) {
          v += volume[i];
          nv++;
        }
        if (oi[i] != 0) {
          opi += oi[i];
          ni++;
        }
        i++;
      }
      if (no > 0)
        o /= no;
      if (nh > 0)
        h /= nh;
      if (nl > 0)
        l /= nl;
      if (nc > 0)
        c /= nc;
      // Volume and OI are ints, so their averages truncate.
      if (nv > 0)
        v /= nv;
      if (ni > 0)
        opi /= ni;
      d.put(dt, o, h, l, c, v, opi);
    }// while
  }

  /**
   * Writes, for each date, the close at offset s1 within the date's rows minus the close at offset
   * s2. An offset past the date's last row counts as 0. For example, closes 50, 52, 55 with s1 1
   * and s2 0 give 2. All four prices are set to the spread, and volume and OI are 0.
   */
  public void fillSpread(Data d, int s1, int s2) {
    int i = 0;
    while (i < count) {
      int dt = datetime[i];
      int j = i;
      float spread = 0;

      while (j < count && datetime[j] == dt)
        j++;

      if ((i + s1) < j) {
        spread = close[i + s1];
      }

      if ((i + s2) < j) {
        spread -= close[i + s2];
      }
      i = j;
      d.put(dt, spread, spread, spread, spread, 0, 0);
    }// while
  }

  /**
   * These getters return the internal arrays themselves, so writes through them change what every
   * fill method reads; all are null before load().
   */
  public int[] getExp() {
    return exp;
  }

  public int[] getDatetime() {
    return datetime;
  }

  public float[] getOpen() {
    return open;
  }

  public float[] getHigh() {
    return high;
  }

  public float[] getLow() {
    return low;
  }

  public float[] getClose() {
    return close;
  }
}
