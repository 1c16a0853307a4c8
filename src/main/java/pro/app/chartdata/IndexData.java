/*
 * Keeps one shared set of index tick days. read fetches tick files for the latest trade dates
 * until four days have loaded or ten dates have been tried, and fill replays them into a Data.
 * load runs read under the object's lock, and read does nothing once any day is held.
 */
package pro.app.chartdata;

import charts.data.TradeDates;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndexData {
	private static final Logger logger =  LoggerFactory.getLogger(IndexData.class);
	private static IndexData index = new IndexData();
	private IndexTicks[] days = new IndexTicks[4];
	private int ndays;
	private volatile boolean inProgress = false;
	
	public static IndexData getIndex() {
		return index;
	}
	
	public IndexData() { ndays = 0; }
	public synchronized void load() {
		try {
			while (inProgress)
				wait();
		} catch (Exception e) {
			logger.error("Unable to load index data", e);			
		}
		inProgress = true;
		read();
		this.notifyAll();
		inProgress = false;
	}
	public void read() {
		if (ndays > 0) return;
		int n = TradeDates.getCount();
		for (int max=0;ndays < days.length && max < 10;max++) {
			IndexTicks ticks = new IndexTicks();
			int date = TradeDates.getDate(--n);			
			if (TDataReader.read(date, ticks))
				days[ndays++] = ticks;
		}
	}
	public void fill(Data d) {
		// days[0] holds the newest date, so filling from the end adds the days oldest first.
		for (int i=ndays-1;i >= 0;i--) 
			days[i].fill(d);
	}
}
