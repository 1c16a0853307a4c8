/*
 * Collects raw bars into fixed 65536-slot buffers through put and edit. Aggregate then rebuilds
 * the exposed output arrays by merging those bars into chart periods. Readers see only the output
 * arrays, so buffered bars become visible only after Aggregate runs. The output arrays start
 * empty.
 */
package pro.app.chartdata;

import pro.charts.ChartData;
import pro.charts.ChartPeriods;

public class Data implements ChartData {
  private String name = "";
    /**
     * Output arrays, replaced as a whole by mk on every Aggregate call; the getters return them
     * directly.
     */
    private int[] datetime = {};
	private float[] open = {};
	private float[] high = {};
	private float[] low = {};
	private float[] close = {};
	private float[] volume = {};
  private float[] oi = {};
    /**
     * Raw input buffers. Writing a 65537th bar through put or edit without a clear() fails with
     * ArrayIndexOutOfBoundsException.
     */
    private int[] _datetime = new int[65536];
	private float[] _open = new float[65536];
	private float[] _high = new float[65536];
	private float[] _low = new float[65536];
	private float[] _close = new float[65536];
  private int[] _volume = new int[65536];
  private int[] _oi = new int[65536];
  private int _count;

  @Override
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public int[] getDateTime() {
		return datetime;
	}

  @Override
  public float[] getOpen() {
		return open;
	}

  @Override
  public float[] getHigh() {
		return high;
	}

  @Override
  public float[] getLow() {
		return low;
	}

  @Override
  public float[] getClose() {
		return close;
	}
  
  @Override
  public float[] getVolume() {
    return volume;
  }

  @Override
  public float[] getOpenInterest() {
      return oi;
  }

	@Override
	public void Aggregate(int period) {
    // With no buffered bars, all outputs become zero-length arrays.
    int ncount = _count;
    if (ncount == 0) {
      mk(0);
      return;
    }

    // periods shorter than a day (86400 seconds) are intraday
    boolean intraDay = period < 86400;
    int[] counts = new int[ncount];
    // The loop below treats counts[i] as the number of consecutive raw bars merged into output bar
    // i, for i from 0 to n-1 after the increment.
    int n = ChartPeriods.Aggregate(_datetime, counts, ncount, period);
    ++n;
    mk(n);

    int k = 0;
    for (int i = 0; i < n; ++i) {
      // Open comes from the first raw bar of the bucket; high and low start from it and are
      // widened by the inner loop.
      open[i] = _open[k];
      high[i] = _high[k];
      low[i] = _low[k];
      volume[i] = 0;
      for (int j = 0; j < counts[i]; ++j, ++k) {
        // Intraday times are floored to the period start, for example period 300 and time 1000
        // give 1000/300*300 = 900. Daily or longer periods keep the last raw bar's own time.
        datetime[i] = intraDay ? _datetime[k] / period * period : _datetime[k];
        // Close and OI are overwritten on each pass, so they end as the bucket's last raw bar;
        // volume is summed.
        close[i] = _close[k];
        oi[i] = _oi[k];
        if (high[i] < _high[k])
          high[i] = _high[k];
        if (low[i] > _low[k])
          low[i] = _low[k];
        volume[i] += _volume[k];
      }
    }
  }

  /**
   * Allocates fresh output arrays of length n, all zeros.
   */
  private void mk(int n) {
    datetime = new int[n];
    open = new float[n];
    high = new float[n];
    low = new float[n];
    close = new float[n];
    volume = new float[n];
    oi = new float[n];
  }

	/**
	 * Only resets the count; buffer contents stay until overwritten, and the output arrays keep
	 * their last aggregated values.
	 */
	public void clear() {
		_count = 0;
	}

	public void put(int dt, float op, float hi, float lo, float cl, int vol, int opi) {
		int j = _count++;
		_datetime[j] = dt;
		_open[j] = op;
    _high[j] = hi;
    _low[j] = lo;
    _close[j] = cl;
    _volume[j] = vol;
    _oi[j] = opi;
  }

  public void edit(int dt, float op, float hi, float lo, float cl, int vol, int opi) {
    // Replaces the last bar when its time equals dt; otherwise appends, as put does.
    int j = _count;
    if (j <= 0 || _datetime[j - 1] != dt)
      ++_count;
    else
      --j;
    _datetime[j] = dt;
    _open[j] = op;
    _high[j] = hi;
    _low[j] = lo;
    _close[j] = cl;
    _volume[j] = vol;
    _oi[j] = opi;
  }
}
