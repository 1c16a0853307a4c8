/*
 * End-of-day spot-price symbol for one token. load stores the notifier and starts a ChartLoader
 * that runs loadData, which maps the token to its asset token, loads that asset's SpotPxData,
 * names the result with a " - Spot" suffix and reports it.
 */
package pro.app.charts.spotpx;

import pro.app.chartdata.SpotPxData;
import pro.app.charts.ChartLoader;
import pro.app.charts.DataNotifier;
import pro.app.charts.Symbol;
import pro.symbols.Symbols;

public class SpotPxSymbol extends Symbol {
	
	public SpotPxSymbol(int token) {
		super(token);
		this.onlyEOD = true;
	}

	@Override
	public String getDisplayName() {
		String s = Symbols.getName(token);
		s += " - Spot";
		return s;
	}
	
	@Override
	public void load(boolean intraDay, DataNotifier dataNotifier) {
		this.cv = dataNotifier;
		// intraDay is passed to the loader, but loadData always fetches end-of-day data and
		// reports intraDay false.
		ChartLoader loader = new ChartLoader(intraDay) { public void load(boolean intraday) { loadData(); } };
		loader.start();
	}

	public void loadData() {
		loadEOD();
		data.setName(getDisplayName());
		cv.dataReady(this, false);
	}

	private void loadEOD() {
		final int atoken = Symbols.getAsset(token);
		final SpotPxData spotPxData = SpotPxData.getSpotPxData(atoken);
		spotPxData.load();
		data = spotPxData.getDataToChart();
	}
	
	@Override
	public void dispose() {
	}
}
