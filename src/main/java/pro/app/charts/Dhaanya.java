/*
 * Charts the index as token 0 under the name NKrishi, using the same loader pattern as Contract.
 * Daily bars come from HistoricalData.getIndex; intraday bars come from IndexData, followed by
 * today's bars from IndexChartData. While intraday data is loaded it stays registered with
 * IndexChartNotifier and re-reads from its last bar on each change; dispose unregisters it.
 * Instances come only from getSymbol, and all of them compare equal.
 */
package pro.app.charts;

import pro.app.chartdata.Data;
import pro.app.chartdata.HistoricalData;
import pro.app.chartdata.IndexData;
import pro.data.IndexChartData;
import pro.data.notifiers.IndexChartNotifier;
import pro.data.notifiers.IndexChartNotify;

public class Dhaanya extends Symbol implements IndexChartNotify {
	private boolean intraDay;
	private boolean hooked = false;
	/**
	 * Count of IndexChartData bars already copied; it is reset when data is cleared.
	 */
	private int lastCount;

	public static Dhaanya getSymbol() {
		return new Dhaanya();
	}
	
	private Dhaanya() {
		super(0);
	}

	@Override
	public String getName() {		
		return "NKrishi";
	}
	
	@Override
	public String getDisplayName() {
		return getName();
	}
	
	@Override
	public void dispose() {
		if(hooked) {
			IndexChartNotifier.remove(this);
			hooked = false;
		}
	}

	@Override
	public void load(final boolean intraDay,  DataNotifier cv) {
		this.intraDay = intraDay;
		this.cv = cv;
		ChartLoader loader = new ChartLoader(intraDay) {			
			@Override
			public void load(boolean intraday) {
				loadData(intraday);			
			}
		};
		loader.start();
	}
	
	public void loadData(boolean intraday) {
		if(intraday) {
			loadIntraDay();
		} else {
			loadEOD();
		}
		data.setName(getDisplayName());
		cv.dataReady(this, intraday);
	}
	
	private void loadEOD() {

		HistoricalData hd = HistoricalData.getIndex();
		hd.load();
		data.clear();
		hd.fill(data, 20000000);
	}
	
	private void loadIntraDay() {
		
		IndexData td = IndexData.getIndex();
		td.load();
		data.clear();
		lastCount = 0;
		td.fill(data);
		fillToday(data);
		
		// Registers for index updates only once; dispose clears the flag.
		if(!hooked) {
			hooked = true;
			IndexChartNotifier.add(this);
		}
	}
	

	private synchronized void fillToday(Data d) {
		
		int n = IndexChartData.getCount();
		if(n < 1) return;
		// step back one bar so the last, possibly still open, bar is refreshed
		if(lastCount > 0)lastCount--;
	
		// E.g. with 10 bars copied and 12 available, the loop rewrites bar 9, adds bars 10 and 11,
		// and leaves lastCount at 12.
		for(int i=lastCount; i<IndexChartData.getCount() ; i++) {
		
			int time  = IndexChartData.getTime(i);
			int open  = IndexChartData.getOpen(i);
			int high  = IndexChartData.getHigh(i);
			int low   = IndexChartData.getLow(i);
			int close = IndexChartData.getClose(i);
			
			lastCount++;

			// Index bars carry no volume, so 0 is passed; prices are in hundredths.
			d.edit(time, open/100.0f, high/100.0f, low/100.0f, close/100.0f, 0, 0);
		}
	}

	@Override
	public void indexChartDataChanged() {
		// Live bars are applied only while intraday data is loaded.
		if(intraDay) {
			fillToday(data);
			cv.dataReady(this, true);
		}
	}
	
	@Override
	public int hashCode() {
		// A constant hash fits equals, which treats every Dhaanya as equal.
		return 199;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Dhaanya)) {
			return false;
		}
		return true;
	}

}
