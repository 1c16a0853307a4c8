/*
 * Charts one futures or options contract. load starts a ChartLoader thread that fills the shared
 * data and then reports to the notifier. Intraday data comes from the contract's stored intraday
 * bars plus today's trades; daily data comes from the asset's history with the contract's expiry.
 * While intraday data is loaded the contract stays registered with TradesNotifier, and each update
 * appends new trades as one-minute bars and reports again, until dispose unregisters it.
 */
package pro.app.charts;

import data.Trades;
import data.TradesData;
import data.TradesNotifier;
import data.TradesNotify;

import pro.app.chartdata.Data;
import pro.app.chartdata.HistoricalData;
import pro.app.chartdata.TData;
import pro.symbols.Symbols;

import symbols.SymbolsInventory;

public class Contract extends Symbol implements TradesNotify {
	
	private boolean intraDay;
	private boolean hooked = false;
	/**
	 * Index of the next trade fillToday reads. It is reset with the counters below whenever data
	 * is cleared, so trades are neither skipped nor counted twice.
	 */
	private int lastCount;
	private int lastTime;
	/**
	 * The minute bar being built. accVol is the previous trade's volume, treated as a running
	 * total.
	 */
	private int open, high, low, close, volume, accVol;
	
	public Contract(int token) {
		super(token);
	}

	@Override
	public String getDisplayName() {
		if (SymbolsInventory.checkIfOption(token)) return Symbols.getOptionName(token);
		String s = Symbols.getName(token);
		s += " " + Symbols.getExpiryString(token);
		return s;
	}
	
	@Override
	public void dispose() {
		if(hooked) {
			TradesNotifier.remove(this);
			hooked = false;
		}
	}
			
	@Override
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
		if(intraday) {
			loadIntraDay();
		} else {
			loadEOD();
		}
		data.setName(getDisplayName());
		cv.dataReady(this, intraday);
	}
	
	private void loadEOD() {
		// The history holds futures only: an option's one daily bar is made of today's trades.
		if (SymbolsInventory.checkIfOption(token)) {
			data.clear();
			lastCount = lastTime = accVol = 0;
			fillToday(data);
			return;
		}
		
		int atoken = Symbols.getAsset(token);

		HistoricalData hd = HistoricalData.getSymbol(atoken);
		hd.load();
		
		int exp = Symbols.getExpiryDate(token);
		
		data.clear();
		hd.fill(data, exp);
	}
	
	private void loadIntraDay() {
		
		TData td = TData.getSymbol(token);
		td.load();
		data.clear();
		lastCount = lastTime = accVol = 0;
		td.fill(data);
		fillToday(data);
		
		// Registers for trade updates only once across repeated intraday loads; dispose clears the
		// flag.
		if(!hooked) {
			hooked = true;
			TradesNotifier.add(this);
		}
	}

	/**
	 * Synchronized because the loader thread and the trade callback both extend the same data and
	 * counters.
	 */
	private synchronized void fillToday(Data d) {
		
		int n = TradesData.getTradesCount(token);
		if(n < 1) return;
		Trades t = TradesData.getTrades(token);
		if(t == null) return;
	
		// The bound is re-read on each pass, so trades that arrive during the loop are included.
		for(int i=lastCount; i<TradesData.getTradesCount(token) ; i++) {
		
			int time = t.getTime(i);
			int price = t.getPrice(i);
			int vol = t.getVolume(i);
			
			// Times are in seconds; this floors them to the minute, e.g. 37265 becomes 37260.
			time /= 60; time *= 60; // minute
			
			// A new minute starts a fresh bar at this price; later trades in the same minute widen
			// it.
			if(lastTime != time) {
				low = price;
				high = price;
				open = price;
				volume = 0;
				lastTime = time;
			}
			close = price;			
			if(price > high) high = price;
			if(price < low) low = price;
			// Only the growth of the running total is added. E.g. totals of 500 then 650 add 150
			// to the bar.
			volume += vol - accVol;
			accVol = vol;	
			lastCount++;
			// Prices are in hundredths. The bar for this minute is rewritten after every trade.
			d.edit(time, open/100.0f, high/100.0f, low/100.0f, close/100.0f, volume, 0);
		}
	}
	
	/** Symbols of one contract token chart the same. */
	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && ((Contract) other).token == token;
	}

	@Override
	public int hashCode() {
		return token;
	}

	@Override
	public void tradesDataChanged(int token) {
		if(token != this.token) return;
		// Updates that arrive while daily data is shown are ignored.
		if(intraDay) {
			fillToday(data);
			cv.dataReady(this, true);
		}
	}
}
