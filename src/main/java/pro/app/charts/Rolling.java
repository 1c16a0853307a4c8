/*
 * End-of-day continuous series built by the rolling method with a days setting. load runs loadData
 * on a ChartLoader, which loads the underlying asset's history, fills data through fillRolling,
 * names it and notifies the caller.
 */
package pro.app.charts;

import pro.app.chartdata.HistoricalData;
import pro.symbols.Symbols;

public class Rolling extends Symbol {
	private int days;

	public Rolling(int token, int days) {
		super(token);
		this.days = days;
		this.onlyEOD = true;
	}

	public int getDays() {
		return days;
	}
	
	public String getDisplayName() {
		String s = Symbols.getName(token);
		s += "-Continuous(Rolling," + days + ")";
		return s;
	}

	public void dispose() {
	}

	/**
	 * The intraDay flag only reaches ChartLoader; loadData always reports false.
	 */
	public void load(boolean intraDay, DataNotifier cv) {
		this.cv = cv;
		ChartLoader loader = new ChartLoader(intraDay) {
			@Override
			public void load(boolean intraday) {
				loadData();
			}
		};
		loader.start();
	}
	
	public void loadData() {
		loadEOD();
		data.setName(getDisplayName());
		cv.dataReady(this, false);
	}
	
	private void loadEOD() {
		// History is looked up by the asset token, not by this symbol's own token.
		int atoken = Symbols.getAsset(token);
		HistoricalData hd = HistoricalData.getSymbol(atoken);
		hd.load();
		data.clear();
		hd.fillRolling(data, days);
	}

}
