/*
 * Continuous spot-price symbol whose data is the diff series instead of the plain one. It starts
 * the same background load; the inherited loadData calls the overridden loadEOD, so only the data
 * source and display name differ.
 */
package pro.app.charts.spotpx;

import pro.app.chartdata.SpotPxContinuousDiffData;
import pro.app.chartdata.SpotPxDataType;
import pro.app.charts.ChartLoader;
import pro.app.charts.DataNotifier;
import pro.symbols.Symbols;

public class SpotPxContinuousDiffSymbol extends SpotPxContinuousSymbol {

	public SpotPxContinuousDiffSymbol(int baseToken, SpotPxDataType spotPxDataType) {
		super(baseToken, spotPxDataType);
	}
	
	@Override
	public String getDisplayName() {
		return String.format("SpotPxDiff for %s and %s contract", Symbols.getName(baseToken), spotpxDataType.name());
	}
	
	@Override
	public void load(boolean isIntraDay, DataNotifier dataNotifier) {
		this.cv = dataNotifier;
		// false matches the parent: the data is end-of-day only, whatever isIntraDay says.
		ChartLoader loader = new ChartLoader(false) { public void load(boolean intraday) { loadData(); } };
		loader.start();
	}

	@Override
	protected void loadEOD() {
		data = SpotPxContinuousDiffData.getDiffData(baseToken, spotpxDataType);
	}

}
