/*
 * Per-token counterpart of IndexData: getSymbol creates and registers a TData on first request for
 * a token, read fetches tick files for up to four of the latest trade dates, and fill replays them
 * oldest first.
 */
package pro.app.chartdata;

import charts.data.TradeDates;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

public class TData {
	private static final Int2ObjectMap<TData> dataMap = Int2ObjectMaps.synchronize(
			new Int2ObjectOpenHashMap<TData>()
			);
	private int token;
	private Ticks[] days = new Ticks[4];
	private int ndays;

	public static TData getSymbol(int token) {
		TData td = dataMap.get(token);
		if (td == null) {
			td = new TData(token);
			dataMap.put(token, td);
		}
		return td;
	}
	private TData(int token) { this.token = token;  ndays = 0; }
	public synchronized void load() {
		read();
	}
	public void read() {
		if (ndays > 0) return;
		int n = TradeDates.getCount();
		for (int max=0;ndays < days.length && max < 10;max++) {
			Ticks ticks = new Ticks(token);	
			// n walks back from the last trade date; a date with no file is skipped but still
			// counts toward the ten tries.
			int date = TradeDates.getDate(--n);			
			if (TDataReader.read(date, ticks))
				days[ndays++] = ticks;
		}
	}
	public void fill(Data d) {
		for (int i=ndays-1;i >= 0;i--) 
			days[i].fill(d);
	}
}
