/*
 * Charts a daily-only series for the underlying asset of the token, filled by
 * HistoricalData.fillAverage. load hands the work to a ChartLoader thread, which clears the shared
 * data, refills it, names it and reports to the notifier with the intraday flag false.
 */
package pro.app.charts;

import pro.app.chartdata.HistoricalData;
import pro.symbols.Symbols;

public class Average extends Symbol {

	public Average(int token) {
		super(token);
		onlyEOD = true;
	}

	@Override
	public String getDisplayName() {
		String s = Symbols.getName(token);
		s += "-Continuous(Average)";
		return s;
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public void load( final boolean intraDay, DataNotifier cv) {
		this.cv = cv;		
		ChartLoader loader = new ChartLoader(intraDay) {			
			@Override
			public void load(boolean intraday) {
				loadData();
			}
		};
		loader.start();		
	}
		
	/**
	 * Whatever period was asked for, the result is always reported as daily data.
	 */
	public void loadData() {
		loadEOD();
		data.setName(getDisplayName());
		cv.dataReady(this, false);
	}
	
	private void loadEOD() {
		
		int atoken = Symbols.getAsset(token);

		HistoricalData hd = HistoricalData.getSymbol(atoken);
		hd.load();
					
		data.clear();
		hd.fillAverage(data);
	}
}
