/*
 * Builds a price-spread series between two futures contracts of one commodity, chosen by the leg
 * indices s1 and s2. load runs loadData on a ChartLoader, which fills data either from the
 * historical spread or from today's trades, then reports to the DataNotifier. The intraday path
 * resets the per-leg counters, seeds each leg with its consolidated close, merges both legs'
 * trades in time order, and registers with TradesNotifier so later trades extend the same data.
 * dispose unregisters that hook. fillToday is synchronized so the initial fill and trade-driven
 * refills cannot interleave on the shared counters and prices.
 */
package pro.app.charts;

import data.Trades;
import data.TradesData;
import data.TradesNotifier;
import data.TradesNotify;

import pro.app.chartdata.Data;
import pro.app.chartdata.HistoricalData;
import pro.data.ConsolidatedSymbolsData;
import pro.symbols.Commodity;
import pro.symbols.Symbols;

public class IntraSpread extends Symbol implements TradesNotify {
	private	boolean intraDay;
	/**
	 * Leg indices passed to getFutureToken; getDescription labels 0, 1 and 2 as Near, Next and
	 * Far.
	 */
	private int s1, s2;
	private int token1, token2;
	/**
	 * Trades already merged per leg; kept across refreshes so each processes only new trades, reset
	 * by each load.
	 */
	private int count1, count2;
	/**
	 * Last known price of each leg; a leg without a new trade keeps its previous price in the
	 * spread.
	 */
	private int close1, close2;
	private int price1, price2;
	private int lasttime1, lasttime2;
	private boolean hooked = false;
	
	public IntraSpread(int token, int s1, int s2) {
		super(token);
		this.s1 = s1;
		this.s2 = s2;
		Commodity com = Symbols.getCommodityByToken(token);
		token1 = com.getFutureToken(s1);
		token2 = com.getFutureToken(s2);
	}

	
	public String getDisplayName() {
		String s = Symbols.getName(token);
		s += "-Spread(" + getDescription(s1) + "," + getDescription(s2) + ")";
		return s;
	}


	public int getS1() {
		return s1;
	}


	public int getS2() {
		return s2;
	}


	/**
	 * Any other index gives an empty label in the display name.
	 */
	private String getDescription(int s) {
		switch(s) {
		case 0: return "Near"; 
		case 1: return "Next"; 
		case 2: return "Far"; 
		}
		return "";
	}
	
	public void dispose() {
		if (hooked) {
			TradesNotifier.remove(this);
			hooked = false;
		}
	}


	public void load(final boolean intraDay, DataNotifier cv) {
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


	private void loadData(boolean intraday) {
		if (intraday) {
			loadIntraDay();
		} else {
			loadEOD();
		}
		data.setName(getDisplayName());
		cv.dataReady(this, intraday);
	}

	private void loadEOD() {
		HistoricalData hd = HistoricalData.getSymbol(token);
		hd.load();
		data.clear();
		hd.fillSpread(data, s1, s2);
	}

	private void loadIntraDay() {
		data.clear();
		// Zeroed so fillToday replays every trade of both legs into the cleared data.
		count1 = count2 = 0;
		close1 = ConsolidatedSymbolsData.getClose(token1);
		close2 = ConsolidatedSymbolsData.getClose(token2);
		fillToday(data);
		// The flag keeps repeated intraday loads from registering this listener more than once.
		if (!hooked) {
			hooked = true;
			TradesNotifier.add(this);
		}
	}

	private synchronized void fillToday(Data d) {
		Trades t1 = TradesData.getTrades(token1);
		Trades t2 = TradesData.getTrades(token2);
		float c;
		int time;
		while(true) {
			int n1 = TradesData.getTradesCount(token1);
			int n2 = TradesData.getTradesCount(token2);
			// Trade counts are re-read on each pass, so trades that arrive during the loop are
			// merged before it exits.
			if (count1 >= n1 && count2 >= n2) break;
			if (count1 < n1) {
				lasttime1 = t1.getTime(count1);
				price1 = t1.getPrice(count1);
			}
			if (count2 < n2) {
				lasttime2 = t2.getTime(count2);
				price2 = t2.getPrice(count2);
			}
			time = 0;
			if (count1 < n1 && count2 >= n2) {
				time = lasttime1;
				close1 = price1;
				count1++;
			} else if (count2 < n2 && count1 >= n1) { 
				time = lasttime2;
				close2 = price2;
				count2++;
			} else {
				// When both legs have pending trades, the earlier one is consumed; equal times
				// consume both into one point. Example: leg 1 at 600 and leg 2 at 630 advance only
				// leg 1, giving a point at 600.
				if (lasttime1 <= lasttime2) {
					time = lasttime1;
					close1 = price1;
					count1++;
				}
				if (lasttime2 <= lasttime1) {
					time = lasttime2;
					close2 = price2;
					count2++;
				}
			}
			// Floors the time to a multiple of 60, so 125 becomes 120 and trades in the same
			// bucket edit one bar.
			time /= 60;
			time *= 60;
			// The spread is scaled by 1/100; closes 10050 and 9980 give 0.70.
			c = (close1 - close2) / 100F;
			d.edit(time,c,c,c,c,0,0);
		}
		
	}


	@Override
	public void tradesDataChanged(int token) {
		// The intraDay check keeps trade updates from overwriting a series loaded in end-of-day
		// mode.
		if (token != token1 && token != token2) return;
		if (intraDay) {
			fillToday(data);
			cv.dataReady(this, true);
		}
	}
}
